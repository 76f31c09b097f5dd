package app.devicedetail;

import android.app.Application;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import accessibility.ClickBinder;
import app.popup.PopupBuilder;
import app.popup.PopupItemAdapter;
import app.popup.PopupMenuItem;
import app.icon.SpannedLabelFactory;
import app.util2.DataFormatter;
import kotlin.jvm.internal.Intrinsics;

/**
 * The SuffixUnitController class will be used to manage a TPTextField,
 * changing the units displayed in the TextField to match the requested unit of volume or bandwidth.
 */
public class SuffixUnitController extends BaseViewModel {
  private final ArrayList<CharSequence> sizeLabels = new ArrayList<>();
  private final ArrayList<CharSequence> rateLabels = new ArrayList<>();
  private final ArrayList<CharSequence> sizeUnits = new ArrayList<>();
  private final ArrayList<CharSequence> rateUnits = new ArrayList<>();

  public SuffixUnitController(Application application) {
    super(application);
  }

  /**
   * Finds the unit contained in the suffix text of a TPTextField.
   *
   * @param view The TPTextField whose suffix we are to read.
   * @param sizeOrRate The value true if we are looking for the rate unit or false if we are looking for the size unit.
   * @return The matching unit, or an empty string if there is none.
   */
  public final String findSuffixUnit(TPTextField view, boolean sizeOrRate) {
    // This stays empty when the suffix has text but no known unit, the same result as a null
    // suffix.
    String text = "";
    if (view.getSuffixText() != null) {
      if (sizeOrRate) {
        Iterator<CharSequence> it = rateUnits.iterator();
        while (true) {
          if (!it.hasNext()) {
            break;
          }
          CharSequence next = it.next();
          // The first unit found anywhere in the suffix text wins, so list order decides between
          // overlapping unit strings. The call passes the flag false and the default mask 2, and
          // the suffix is read through String.valueOf each time.
          if (kotlin.text.StringsKt.contains(String.valueOf(view.getSuffixText()), next.toString(), false)) {
            text = next.toString();
            break;
          }
        }
      } else {
        Iterator<CharSequence> it2 = sizeUnits.iterator();
        while (true) {
          if (!it2.hasNext()) {
            break;
          }
          CharSequence next2 = it2.next();
          if (kotlin.text.StringsKt.contains(String.valueOf(view.getSuffixText()), next2.toString(), false)) {
            text = next2.toString();
            break;
          }
        }
      }
      return text;
    } else {
      return "";
    }
  }

  /**
   * Finds the index of the unit shown in the suffix of a TPTextField.
   *
   * @param view The TPTextField whose suffix we are to find the index of.
   * @param sizeOrRate The value true for the rate units or false for the size units.
   * @return The index of the unit in the list of units, or -1 if it is not found.
   */
  public final int indexOfSuffixUnit(TPTextField view, boolean sizeOrRate) {
    // An empty result never equals a loaded unit, so the loop runs to the end and -1 is returned.
    // It also returns -1 before loadData has been called.
    String findSuffixUnit = findSuffixUnit(view, sizeOrRate);
    int i = -1;
    int i2 = 0;
    if (sizeOrRate) {
      Iterator<CharSequence> it = rateUnits.iterator();
      while (true) {
        if (!it.hasNext()) {
          break;
        } else if (Intrinsics.areEqual(it.next(), findSuffixUnit)) {
          i = i2;
          break;
        } else {
          i2++;
        }
      }
    } else {
      Iterator<CharSequence> it2 = sizeUnits.iterator();
      while (true) {
        if (!it2.hasNext()) {
          break;
        } else if (Intrinsics.areEqual(it2.next(), findSuffixUnit)) {
          i = i2;
          break;
        } else {
          i2++;
        }
      }
    }
    return i;
  }

  /**
   * Returns one of the unit lists.
   *
   * @param sizeOrRate The value true for the rate units or false for the size units.
   * @param textOrLabel The value true for the labels with the arrow icon or false for the plain unit texts.
   */
  public final ArrayList<CharSequence> getUnitLabels(boolean sizeOrRate, boolean textOrLabel) {
    // The live lists are returned, not copies, so callers that change them change this
    // controller's state.
    if (sizeOrRate) {
      if (textOrLabel) {
        return rateLabels;
      }
      return rateUnits;
    } else if (textOrLabel) {
      return sizeLabels;
    } else {
      return sizeUnits;
    }
  }

  /**
   * Fills the unit lists with the plain unit texts and the labels with the arrow icon.
   */
  public final void loadData(Context context) {
    // Each call appends, so calling loadData twice doubles every list. For example sizeUnits
    // becomes MB, GB, MB, GB.
    sizeUnits.add(getString(R.string.common_mb));
    sizeUnits.add(getString(R.string.common_gb));
    rateUnits.add(getString(R.string.common_kb_per_second));
    rateUnits.add(getString(R.string.common_mb_per_second));
    // The labels carry the down-arrow icon and are shown in the suffix. The plain unit lists hold
    // the matching text that is compared and spoken.
    SpannedLabelFactory spannedLabelFactory = SpannedLabelFactory.getInstance();
    String string = getString(R.string.common_mb);
    SpannableStringBuilder label = spannedLabelFactory.createIconText(context, string, R.drawable.mp_svg_arrow_down, false);
    if (label != null) {
      sizeLabels.add(label);
    }
    SpannedLabelFactory spannedLabelFactory2 = SpannedLabelFactory.getInstance();
    String string2 = getString(R.string.common_gb);
    SpannableStringBuilder label2 = spannedLabelFactory2.createIconText(context, string2, R.drawable.mp_svg_arrow_down, false);
    if (label2 != null) {
      sizeLabels.add(label2);
    }
    SpannedLabelFactory spannedLabelFactory3 = SpannedLabelFactory.getInstance();
    String string3 = getString(R.string.common_kb_per_second);
    SpannableStringBuilder label3 = spannedLabelFactory3.createIconText(context, string3, R.drawable.mp_svg_arrow_down, false);
    if (label3 != null) {
      rateLabels.add(label3);
    }
    SpannedLabelFactory spannedLabelFactory4 = SpannedLabelFactory.getInstance();
    String string4 = getString(R.string.common_mb_per_second);
    SpannableStringBuilder label4 = spannedLabelFactory4.createIconText(context, string4, R.drawable.mp_svg_arrow_down, false);
    if (label4 != null) {
      rateLabels.add(label4);
    }
  }

  /**
   * Shows the unit at the given index as the suffix of a TPTextField.
   *
   * @param context the context used to build the talkback description
   * @param sizeOrRate The value true for the rate units or false for the size units.
   * @param i The index it is to read.
   * @param view The TPTextField whose suffix we are to apply.
   */
  public final void applySuffixUnit(Context context, boolean sizeOrRate, int i, TPTextField view) {
    // The index must be valid for both the label list and the plain unit list of the same kind.
    // Both are filled in the same order by loadData, so index 0 is MB or KB/s and index 1 is GB or
    // MB/s. If a label build returned null, the label list is shorter and the indices drift apart.
    view.setSuffixText(getUnitLabels(sizeOrRate, true).get(i));
    String charSequence = getUnitLabels(sizeOrRate, false).get(i).toString();
    view.setSuffixTextDescription(DataFormatter.toTalkbackUnit(charSequence, context));
  }

  /**
   * Installs an accessibility delegate on the edit text of the field.
   *
   * @param binding The TPTextField to be set up.
   */
  public final void installAccessibilityDelegate(TPTextField binding) {
    EditText editText = binding.getEditText();
    // A field with no EditText gets no delegate, and its suffix stays unannounced.
    if (editText != null) {
      ViewCompat.setAccessibilityDelegate(editText, new SuffixAccessibilityDelegate(binding));
    }
  }

  /**
   * Shows a popup from which a unit can be picked for the suffix.
   *
   * @param unitArray The array we are attempting to display
   * @param editText The TPTextField for whom we are showing the popup.
   * @param sizeOrRate The value true for the rate units or false for the size units.
   * @param context The Context the popup is running in.
   */
  public final void showUnitPopup(ArrayList<CharSequence> unitArray, TPTextField editText, boolean sizeOrRate, Context context) {
    EditText textView = editText.getEditText();
    // Without an inner EditText the popup has no anchor, so nothing is shown.
    if (textView != null) {
      ArrayList arrayList2 = new ArrayList();
      Iterator<CharSequence> it = unitArray.iterator();
      while (true) {
        if (!it.hasNext()) {
          break;
        }
        CharSequence next = it.next();
        // Each popup row is spoken with the talkback form of its unit. The row's position is
        // passed to applySuffixUnit as the index into the lists for sizeOrRate. The caller's
        // unitArray must therefore follow that same order.
        String talkbackLabel = DataFormatter.toTalkbackUnit(next.toString(), context);
        arrayList2.add(new PopupMenuItem(next.toString(), 0, talkbackLabel));
      }
      // 8388613 is Gravity.END. The negative horizontal offset moves the popup toward the card
      // margin.
      new PopupBuilder(context, textView).setAdapter(new PopupItemAdapter(context, arrayList2)).setGravity(8388613)
              .setOnItemClickListener((parent, view, pos, id) -> applySuffixUnit(context, sizeOrRate, pos, editText))
              .setHorizontalOffset(-context.getResources().getDimensionPixelSize(R.dimen.tpds_card_view_margin_horizontal)).build().show();
    }
  }

  /**
   * The delegate is re-run on every node-info request, so the suffix setup below happens each time
   * the EditText is inspected.
   */
  public final class SuffixAccessibilityDelegate extends AccessibilityDelegateCompat {
    private final TPTextField textField;

    public SuffixAccessibilityDelegate(TPTextField textField) {
      super();
      this.textField = textField;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES and 0 is ACCESSIBILITY_LIVE_REGION_NONE. They make
      // the suffix focusable without announcing every change to it.
      textField.getSuffixTextView().setImportantForAccessibility(1);
      textField.getSuffixTextView().setAccessibilityLiveRegion(0);
      TextView suffixTextView = textField.getSuffixTextView();
      ClickBinder.of(suffixTextView).clickable().onNodeInfo(SuffixNodeInfoClearer.runSuffixNodeInfoClear).withDescription(new SwitchUnitsDescription(host));
      // The field's own node-info setup runs after the suffix is configured and adds to the same
      // info object.
      textField.initializeAccessibilityNodeInfo(host, info);
    }
  }
}
