/*
 * A named group of TrafficStats items with an expanded flag, built either from an existing list or
 * as an empty group with just a name.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import model.TrafficStats;

public class AlbumGroup {
    private List<TrafficStats> items;
    private String name;
    private boolean expanded; //to judge whether the album is expanded

    public AlbumGroup(String name, ArrayList<TrafficStats> items, boolean expanded) {
        // The passed list is copied, so the group never shares the caller's list.
        this.items = new ArrayList<TrafficStats>();
        this.name = name;
        this.items.addAll(items);
        this.expanded = expanded;
    }

    public void addItem(TrafficStats item) {
        if (this.items == null) {
            this.items = new ArrayList<TrafficStats>();
        } else {
            this.items.add(item);
        }
    }

    public String getName() {
        return name;
    }

    public List<TrafficStats> getItems() {
        return items;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Starts with an empty item list and with expanded left at its field default of false.
     */
    public AlbumGroup(String name) {
        this.items = new ArrayList<TrafficStats>();
        this.name = name;
    }
}
