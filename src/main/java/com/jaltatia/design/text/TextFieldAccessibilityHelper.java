/*
 * Builds accessibility text for a text field made of a container view and an inner EditText, and
 * announces error changes aloud. populateAccessibilityInfo composes the node text from label,
 * helper text, counter overflow and previous text, and adds a character count for masked
 * passwords. It stores the label and helper part in lastDescription, which announceChange later
 * places before unfocused error announcements. Announcements are AnnounceRunnable tasks posted on
 * the field view with a delay, and nothing is announced when accessibility is off. Hint, showHint
 * and appendDescription come from loadAttributes or the setters.
 */
package com.jaltatia.design.text;

import accessibility.ClickBinder;
import helpers.AnnounceRunnable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import textresources.StyleableIds;

import switchmaterial.MaterialUtils;

import formatter.InputTextFormatter;

import kotlin.text.StringsKt;

import textresources.StringIds;
import resources.ContentIds;

public final class TextFieldAccessibilityHelper {
    private final Context context;
    private boolean appendDescription;
    private final ViewGroup fieldView;
    private final EditText innerEditText;
    private CharSequence hint;
    private boolean showHint;
    private CharSequence lastDescription;

    public TextFieldAccessibilityHelper(ViewGroup textFieldView, EditText textFieldInnerEditText) {
        this.fieldView = textFieldView;
        this.innerEditText = textFieldInnerEditText;
        Context context = textFieldView.getContext();
        this.context = context;
        // Appending defaults to on, matching the default in loadAttributes.
        this.appendDescription = true;
    }

    private final CharSequence passThrough(CharSequence s) {
        return s;
    }

    public final void announceChange(EditText internalEditText,
                                     CharSequence previousText,
                                     boolean lastError,
                                     CharSequence text) {

        if (!ClickBinder.isAccessibilityEnabled(this.context)) {
            return;
        }
        // Compared with lastError below: a non-empty previousText counts as an earlier error.
        boolean is_error = !TextUtils.isEmpty(previousText);
        if (!internalEditText.isFocused()) {
            // An unfocused field announces only a changed, non-empty error after 500 ms. The
            // prefix and error text are joined by ': ', and the result follows lastDescription
            // after ', '.
            if (lastError && !TextUtils.isEmpty(text)) {
                if (!TextUtils.equals(previousText, text)) {
                    CharSequence announcementText = MaterialUtils.joinIfNotEmpty(this.context.getString(ContentIds.errorPrefix),
                            text,
                            ": ");

                    announcementText = MaterialUtils.joinIfNotEmpty(lastDescription, announcementText, ", ");
                    fieldView.postDelayed(new AnnounceRunnable(fieldView, announcementText), 500);
                } else {
                    return;
                }
            }

        } else if (lastError != is_error) {
            if (lastError) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                CharSequence announcementNtt = MaterialUtils.joinIfNotEmpty(
                        this.context.getString(ContentIds.errorPrefix),
                        text,
                        ": ");

                fieldView.postDelayed(new AnnounceRunnable(fieldView,
                        announcementNtt), 250);
            } else {
                String content = context.getString(StringIds.errorCleared);
                fieldView.postDelayed(new AnnounceRunnable(fieldView, content), 250);
            }
        } else if (!TextUtils.equals(previousText,text) && lastError) {
            fieldView.postDelayed(new AnnounceRunnable(fieldView, text), 250);
        }

    }

    /**
     * Returns the hint alone when it equals text. Otherwise it joins hint and text with ', ' when
     * appendDescription is set, or returns just the hint. With appending on, hint Name and text
     * Ann give Name, Ann; with an empty hint, the hint part is null.
     */
    public final CharSequence getAnnouncementText(CharSequence text) {
        boolean has = false;
        CharSequence charSequence = null;
        if (!TextUtils.isEmpty(this.hint)) {
            charSequence = this.hint;
            has = TextUtils.equals(charSequence, text);
        }
        if (has) {
            return charSequence;
        }
        if (this.appendDescription) {
            return MaterialUtils.joinIfNotEmpty(charSequence, text, ", ");
        }
        return charSequence;
    }

    @SuppressLint("ResourceType")
    public final void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = this.context;
        // Array order fixes the TypedArray indexes 0, 1 and 2 read below.
        int[] attributeSet = new int[]{StyleableIds.appendDescription, StyleableIds.showHint, StyleableIds.hint};

        TypedArray a = context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, defStyleRes);

        // Absent attributes leave appending on, showHint off and the hint null.
        this.appendDescription = a.getBoolean(0, true);
        this.showHint = a.getBoolean(1, false);
        this.hint = a.getText(2);
        a.recycle();
    }

    public final void requestInnerFocus() {
        // Clearing focus first means focus is requested afresh even if the field already had it.
        // The cursor then moves to the end of the text before the accessibility event is sent.
        this.innerEditText.clearFocus();
        this.innerEditText.requestFocus();
        EditText editText = this.innerEditText;
        editText.setSelection(editText.getText().length());
        this.innerEditText.sendAccessibilityEvent(8);
    }

    public final void updateState(InputTextFormatter state) {
    }

    public final void populateAccessibilityInfo(AccessibilityNodeInfoCompat info,
                                                EditText internalEditText,
                                                CharSequence hint,
                                                CharSequence key,
                                                CharSequence helperText,
                                                CharSequence counterOverflowDescription,
                                                CharSequence previousText,
                                                CharSequence text,
                                                CharSequence errorText,
                                                boolean lastError
    ) {
        CharSequence str;
        boolean is_expand = false;
        // Starts as the hint and becomes a character-count string for masked passwords. It is
        // appended to the node text only when the field has text.
        CharSequence item = passThrough(hint);

        CharSequence contentDesc = internalEditText.getText();
        boolean is_text_empty = TextUtils.isEmpty(contentDesc);
        internalEditText.isFocused();
        // True when errorText and key are both non-empty and errorText equals or contains key,
        // case-sensitively. For example, error Password required with key Password gives true.
        boolean hint_visi = errorText != null && errorText.length() != 0 && key != null && key.length() != 0 &&
                (TextUtils.equals(errorText, key) || StringsKt.contains(errorText, key,
                        false));

        // is_expand suppresses the tooltip at the end. It is set when text equals key, or when an
        // error names the key.
        if(TextUtils.equals(text, key) || (lastError && hint_visi)){
            is_expand = true;
        }
        info.setPassword(false);

        // Password fields start from the default label and switch to text only when text is
        // non-empty. Other fields use text directly, even when it is empty.
        str = context.getString(StringIds.defaultLabel);
        if(MaterialUtils.isPasswordInput(internalEditText)) {
            if(TextUtils.isEmpty(text)) {
                // Overwrites the earlier is_expand, using only whether the default label equals
                // key.
                is_expand = TextUtils.equals(str, key);
            } else {
                str = text;
            }
            if (internalEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // Counts the typed characters. Lengths above 1 use the plural string and 0 or 1
                // the single one; for example, 5 typed characters give the plural string filled
                // with 5.
                int length = contentDesc.length();
                if (length > 1) {
                    String stopString = this.context.getString(StringIds.characterCountPlural, length);
                    item = stopString;
                } else {
                    String stopString2 = this.context.getString(StringIds.characterCountSingle, length);
                    item = stopString2;
                }
            }
        } else {
            str = text;
        }
        // The label and helper text joined by ', ' are kept for announceChange.
        CharSequence n = MaterialUtils.joinIfNotEmpty(str, helperText, ", ");
        this.lastDescription = n;
        CharSequence stop = (n != null) ? n : "";
        // Null counter-overflow and previous text become empty strings before ClickBinder joins
        // the three parts.
        CharSequence vr = ClickBinder.join$default(new String[]{stop.toString(),
                        (counterOverflowDescription != null ? counterOverflowDescription : "").toString(),
                        (previousText != null ? previousText : "").toString()},
                null, 2, null);

        if (!is_text_empty) {
            vr = MaterialUtils.joinIfNotEmpty(vr, item, ", ");
        }

        // The node gets the composed text, a cleared label-for link, an empty error and '.' as
        // hint text, in place of separate label, error and hint fields.
        info.setText(vr);
        info.setLabelFor(null);
        info.setError("");
        info.setHintText(".");
        // The key is offered as a tooltip only when showHint is on, the field is empty and
        // is_expand is false.
        if (this.showHint) {
            if (!is_expand) {
                if (is_text_empty) {
                    info.setTooltipText(key);
                }
            }

        }
    }
    public final void setAppendDescription(boolean z) {
        this.appendDescription = z;
    }

    public final void setShowHint(boolean z) {
        this.showHint = z;
    }

    public final void setHint(CharSequence charSequence) {
        this.hint = charSequence;
    }
}
