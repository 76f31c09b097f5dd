/*
 * Binds a load-more footer from two LiveData<Integer> values. The one given to setProgress() is
 * stored as countState, observed in slot 0, and sets the container's bottom padding. The one given
 * to setCount() is stored as progressState, observed in slot 1, and chooses the progress bar's
 * visibility plus the footer text and its visibility. Each setter swaps its observed LiveData,
 * sets its bit and requests a rebind; executeBindings() reads the current values and updates only
 * the views whose mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;

import com.jaltatia.tpmifi.R;

/**
 * Binds the load-more footer. Dirty bits: 0x1 and 0x2 are the two LiveData slots and 0x4 is a full
 * rebind, so invalidateAll() sets 4.
 */
public class LoadMoreBinding extends MsgListFooterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final LinearLayout loadMoreContainer;
  // dirty flag
  private long dirtyFlags = -1L;

  public LoadMoreBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: the container at 0, the text at 1 and the progress bar at 2. No views are
    // looked up by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LoadMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, one for each observed LiveData slot.
    super(bindingComponent, root, 2,
        (ProgressBar) bindings[2],
        (TextView) bindings[1]
        );
    this.loadMoreContainer = (LinearLayout) bindings[0];
    this.loadMoreContainer.setTag(null);
    this.progressBar.setTag(null);
    this.emptyText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Case 0 is the LiveData registered by setProgress(), and case 1 is the one registered by
    // setCount().
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onTextChanged((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingChanged(MutableLiveData<Integer> loadingState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onTextChanged(MutableLiveData<Integer> dataSource, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // A variable that is not a MutableLiveData fails the cast with ClassCastException.
    if (29 == variableId) {
      setProgress((MutableLiveData<Integer>) variable);
    }
    else if (39 == variableId) {
      setCount((MutableLiveData<Integer>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProgress(LiveData<Integer> Progress) {
    // updateLiveDataRegistration starts observing the new LiveData in slot 0 before the field is
    // stored and the bit is set.
    updateLiveDataRegistration(0, Progress);
    this.countState = Progress;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }
  @Override
  public void setCount(LiveData<Integer> Count) {
    // The LiveData given here is stored as progressState in slot 1, which executeBindings() uses
    // for the progress bar and the text.
    updateLiveDataRegistration(1, Count);
    this.progressState = Count;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LiveData countStateData = countState;
    LiveData progressStateData = progressState;
    java.lang.String emptyTextandroidStringSmsLoadMoreReleaseemptyTextemptyText4 = null;
    // countState is read only when 0x5 matches, meaning slot 0 changed or a full rebind is
    // pending. Otherwise it stays null and goes unused, because the padding step checks the same
    // mask.
    java.lang.Integer countStatedefault1 = ((dirtyFlags & 0x5L) != 0 && countStateData != null) ? (java.lang.Integer) countStateData.getValue() : null;
    boolean progressBarVisible = false;
    boolean emptyTextVisible;

    final long dirtyFlagsOrZero1 = (dirtyFlags & 0x6L);
    if (dirtyFlagsOrZero1 != 0) {
      // safeUnbox turns a null Integer into 0, so an unset state counts as 0, the pull-up state.
      int progressStatedefaultint2 = ViewDataBinding.safeUnbox(progressStateData != null ? (java.lang.Integer) progressStateData.getValue() : null);
      // Cases: 2 shows the bar and hides the text. 0 shows the pull-up string. Any other value,
      // such as 1, shows the release string with the bar hidden.
      emptyTextVisible = progressStatedefaultint2 != 2;
      boolean pullUp = progressStatedefaultint2 == 0;
      if (progressStatedefaultint2 == 2) {
        progressBarVisible = true;
      }
      dirtyFlags |= pullUp ? 0x10L : 0x8L;
      // Example: with a value of 2, pullUp is false, so the release string is loaded into the text
      // but the text stays hidden.
      emptyTextandroidStringSmsLoadMoreReleaseemptyTextemptyText4 = emptyText.getResources().getString(pullUp ? R.string.sms_load_more_pull_up : R.string.sms_load_more_release);
    } else {
      // This value is never applied, because the view updates below need the same 0x6 mask.
      emptyTextVisible = false;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      BindingAdapters.setPaddingBottom(this.loadMoreContainer, countStatedefault1);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      BindingAdapters.setVisible(this.progressBar, progressBarVisible);
      TextViewBindingAdapter.setText(this.emptyText, emptyTextandroidStringSmsLoadMoreReleaseemptyTextemptyText4);
      BindingAdapters.setVisible(this.emptyText, emptyTextVisible);
    }
  }
}
