/*
 * Data-binding mapper for this module that chains three other mappers. Because its own lookup
 * tables start empty, it produces no binding itself and leaves layout resolution to the chained
 * mappers.
 */
package com.jaltatia.apps.feature.account.accessibility;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout ids to ids of their own. It is created empty, and SparseIntArray.get returns 0 for
   * an absent key.
   */
  private static final SparseIntArray tagIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the library, architecture and design mappers so lookups can fall through to them; the
    // capacity of 3 matches the three added.
    final List<DataBinderMapper> binderMappers = new ArrayList<DataBinderMapper>(3);
    binderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    binderMappers.add(new com.jaltatia.apps.architecture.DataBinderMapperImpl());
    binderMappers.add(new com.jaltatia.apps.design.DataBinderMapperImpl());
    return binderMappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutResId) {
    int localizedLayoutId = tagIds.get(layoutResId);
    // Only a layout mapped to a positive id needs a tagged root view, and a view without a tag
    // then throws.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returns null for every layout once the tag check passes.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutResId) {
    // Null or empty arrays return null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagIds.get(layoutResId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same as a null tag.
    Integer tmpVal = ViewIdCache.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeping the tag-to-layout table in a nested class means the table is created on the first call
   * to getLayoutId.
   */
  private static class ViewIdCache {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
