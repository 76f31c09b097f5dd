/*
 * Each call returns the title at a fixed position in the fragment's current title list, so the
 * label follows later list rebuilds.
 */
package ui.home;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class ItemTitleSupplier extends Lambda<String> implements Function0<String> {

    final MainToolsFragment fragment;
    final int index;

    ItemTitleSupplier(MainToolsFragment fragment, int index) {
        super(0);
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final String invoke() {
        ArrayList titles = MainToolsFragment.getTitles(this.fragment);
        // A position past the end gives an empty string instead of an exception.
        String title = (String) CollectionsKt.getOrNull(titles, this.index);
        return title != null ? title : "";
    }
}
