/*
 * Abstract data-binding base for a list row with no view fields, only protected binding variables:
 * title and subtitle strings, a selected position, a LiveData position and an item click listener.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;

public abstract class ListItemBinding extends ViewDataBinding {

  protected String mTitle;

  protected Integer mSelectedPosition;

  protected String mSubtitle;

  protected androidx.lifecycle.MutableLiveData<Integer> mPositionLiveData;

  protected OnItemClickListener mItemClickListener;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
