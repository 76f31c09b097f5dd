/*
 * Abstract data-binding base that exposes a form's views as public final fields: three label
 * TextViews, each paired with a LinearLayout row, and four TPTextField inputs. The constructor
 * hands the binding component, root view and observable slot count to ViewDataBinding, then stores
 * each view once so callers can read the views directly. A subclass implements setViewModel and
 * setClickListener to fill mViewModel and mClickListener and to drive updates.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.viewmodel.internetsetting.ApnEditViewModel;

public abstract class InternetSettingBinding extends ViewDataBinding {

  public final TextView firstLabel;

  public final LinearLayout firstRow;

  public final TextView secondLabel;

  public final LinearLayout secondRow;

  public final TPTextField firstField;

  public final TextView thirdLabel;

  public final LinearLayout thirdRow;

  public final TPTextField secondField;

  public final TPTextField thirdField;

  public final TPTextField fourthField;

  protected ApnEditViewModel mViewModel;

  protected View.OnClickListener mClickListener;

  /**
   * Each view argument is stored in the field of the same name, and none of them is null-checked
   * here.
   */
  protected InternetSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstLabel, LinearLayout firstRow, TextView secondLabel, LinearLayout secondRow,
      TPTextField firstField, TextView thirdLabel, LinearLayout thirdRow, TPTextField secondField,
      TPTextField thirdField, TPTextField fourthField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLabel = firstLabel;
    this.firstRow = firstRow;
    this.secondLabel = secondLabel;
    this.secondRow = secondRow;
    this.firstField = firstField;
    this.thirdLabel = thirdLabel;
    this.thirdRow = thirdRow;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
  }

  /**
   * Abstract, so the subclass decides how a new ApnEditViewModel is stored and when the views are
   * refreshed from it.
   */
  public abstract void setViewModel(ApnEditViewModel viewModel);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
