/*
 * Declares a binding for a list footer that holds a progress bar and an empty-state text, with two
 * LiveData<Integer> inputs a subclass receives through the abstract setters. The static inflate
 * methods create it from R.layout.msg_list_footer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jaltatia.tpmifi.R;

public abstract class MsgListFooterBinding extends ViewDataBinding {
  /**
   * Uses DataBindingUtil's default binding component. paramBoolean says whether to attach the
   * inflated view to paramViewGroup.
   */
  public static MsgListFooterBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static MsgListFooterBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, Object paramObject) {
    // inflateInternal inflates the layout and returns its binding; the cast relies on that
    // layout's binding class extending this one.
    return (MsgListFooterBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.msg_list_footer, paramViewGroup, paramBoolean, paramObject);
  }
  
  protected MsgListFooterBinding(Object paramObject, View paramView, int paramInt, ProgressBar paramProgressBar, TextView paramTextView) {
    super(paramObject, paramView, paramInt);
    this.progressBar = paramProgressBar;
    this.emptyText = paramTextView;
  }
  
  public final ProgressBar progressBar;
  
  public final TextView emptyText;
  
  protected LiveData<Integer> progressState;
  
  public abstract void setProgress(LiveData<Integer> paramLiveData);
  
  protected LiveData<Integer> countState;
  
  public abstract void setCount(LiveData<Integer> paramLiveData);
}
