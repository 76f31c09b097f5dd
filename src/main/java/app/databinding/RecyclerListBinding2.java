/*
 * Declares a binding for a list layout. It keeps final references to an add button, a
 * RecyclerView, a loading bar, empty and error panels with their texts, a bottom button row and an
 * edit bar. It also holds the SdShareViewModel2 and click listener that subclasses store through
 * the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.velrero.SdShareViewModel2;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
  /**
   * The nine views arrive in a fixed order and are stored one per final field. The int is
   * ViewDataBinding's count of local observable fields.
   */
  protected RecyclerListBinding2(Object paramObject, View paramView, int paramInt, AppCompatImageButton paramAppCompatImageButton, RecyclerView paramRecyclerView, ProgressBar paramProgressBar, LinearLayout paramLinearLayout1, TextView paramTextView1, LinearLayout paramLinearLayout2, TextView paramTextView2, LinearLayout paramLinearLayout3, LinearLayout paramLinearLayout4) {
    super(paramObject, paramView, paramInt);
    this.addButton = paramAppCompatImageButton;
    this.fileList = paramRecyclerView;
    this.loadingBar = paramProgressBar;
    this.emptyLayout = paramLinearLayout1;
    this.emptyText = paramTextView1;
    this.errorLayout = paramLinearLayout2;
    this.errorText = paramTextView2;
    this.bottomButton = paramLinearLayout3;
    this.editBar = paramLinearLayout4;
  }
  
  public final AppCompatImageButton addButton;
  
  public final RecyclerView fileList;
  
  public final ProgressBar loadingBar;
  
  public final LinearLayout emptyLayout;
  
  public final TextView emptyText;
  
  public final LinearLayout errorLayout;
  
  public final TextView errorText;
  
  public final LinearLayout bottomButton;
  
  public final LinearLayout editBar;
  
  protected SdShareViewModel2 viewModel;
  
  protected View.OnClickListener onClick;
  
  public abstract void setOnClick(View.OnClickListener paramOnClickListener);
  
  public abstract void setViewModel(SdShareViewModel2 paramSdShareViewModel2);
}
