package com.jaltatia.tpmifi.ui.custom.tpwheelview;

import androidx.recyclerview.widget.DiffUtil;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Objects;

/**
 * Diffs the rows of a RecyclerBindingAdapter. Each source is a list or an array (one value per row)
 * or a single value bound to every row; row i holds element i of each source. Two rows are the
 * same item when the sources picked by idMapping agree (-1 entries are skipped), and have the same
 * contents when every source agrees.
 */
public class DataBindingListDiffCallBack extends DiffUtil.Callback {
    private final List<?> oldSources;
    private final List<?> newSources;
    private final int[] idMapping;

    public DataBindingListDiffCallBack(List<?> oldSources, List<?> newSources, int[] idMapping) {
        this.oldSources = oldSources;
        this.newSources = newSources;
        this.idMapping = idMapping;
    }

    @Override
    public int getOldListSize() {
        return rowCount(oldSources);
    }

    @Override
    public int getNewListSize() {
        return rowCount(newSources);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An empty idMapping makes every pair of rows the same item.
        for (int index : idMapping) {
            // Each non-negative entry must be a valid index into both source lists.
            if (index >= 0 && !Objects.equals(valueAt(oldSources.get(index), oldItemPosition),
                    valueAt(newSources.get(index), newItemPosition))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the sources both lists have are compared; extra sources in the longer one are
        // ignored.
        int count = Math.min(oldSources.size(), newSources.size());
        for (int i = 0; i < count; i++) {
            if (!Objects.equals(valueAt(oldSources.get(i), oldItemPosition), valueAt(newSources.get(i), newItemPosition))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only lists and arrays count toward rows, and the longest one wins. Sources [list of 3, array
     * of 5, "x"] give 5 rows.
     */
    private static int rowCount(List<?> sources) {
        int rows = 0;
        for (Object source : sources) {
            if (source instanceof List) {
                rows = Math.max(rows, ((List<?>) source).size());
            } else if (source != null && source.getClass().isArray()) {
                rows = Math.max(rows, Array.getLength(source));
            }
        }
        return rows;
    }

    private static Object valueAt(Object source, int position) {
        if (source instanceof List) {
            List<?> list = (List<?>) source;
            // A position past a shorter list reads as null.
            return position < list.size() ? list.get(position) : null;
        }
        if (source != null && source.getClass().isArray()) {
            return position < Array.getLength(source) ? Array.get(source, position) : null;
        }
        // A single value, null included, is the same for every row.
        return source;
    }
}
