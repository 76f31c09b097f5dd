/*
 * Connects a password-field layout's nine views to fourteen bindable values: eight plain values
 * and six MutableLiveData holders watched through local indices 0 to 5. Each setter, and
 * setVariable by id, stores its value, sets one dirty bit under the object lock and requests a
 * rebind; a holder's change comes back through onFieldChange and sets the same bit.
 * executeBindings takes and clears the bits, derives enabled state, colors, levels and several
 * visibility results from the current values, and writes only to views whose masks are hit. The
 * focus listener feeds focus changes back into the focused holder, closing a loop through the same
 * path.
 */
package app.databinding;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;
import app.util2.ViewStateUtils;
import com.jaltatia.tpmifi.R;

/**
 * Binds the password input layout. Each bindable value owns one bit in mDirtyFlags, and
 * executeBindings pushes only the views whose bits are set. Bit 0x4000 is the full-rebind bit, and
 * every gate in executeBindings includes it.
 */
public class LayoutManagePasswordInputBinding extends TextFieldBinding2 {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-to-slot table for this
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * 编辑框变化监听
     */
    private androidx.databinding.InverseBindingListener mTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Registered as the text field's focus listener during a full rebind. It copies the
            // field's focus state into the focused holder; once setTouched has registered that
            // holder at index 4, the write returns through onFieldChange, sets bit 0x10 and
            // refreshes hint color and error state on the next pass.
            final boolean focused = BindingAdapters.isEditTextFocused(textField);
            androidx.lifecycle.MutableLiveData<Boolean> focusedState = LayoutManagePasswordInputBinding.this.focused;
            // Null until setTouched supplies a holder, so focus changes before that are dropped.
            if (focusedState != null) {
                focusedState.setValue(focused);
            }
        }
    };

    // views
    private final android.widget.LinearLayout mRootLayout;
    /**
     * mHintView comes from slot 1 and shows the hint text in a color chosen by focus; mRootLayout,
     * slot 0, is shown or hidden from the enabledState holder.
     */
    private final android.widget.TextView mHintView;
    /**
     * Taken from slot 5, the same element passed last to the parent constructor; shown only when
     * the strength level is 0 and the error text has 1 to 15 characters.
     */
    private final android.widget.ImageView mStrengthIcon;

    /**
     * Starts with every bit set. The constructor then calls invalidateAll, which narrows this to
     * 0x4000, so the first pass in executeBindings still touches every view.
     */
    private long mDirtyFlags = -1L;

    public LayoutManagePasswordInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a nine-slot array, indices 0 to 8, from the root view; the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutManagePasswordInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observable local fields, matching registration indices 0 to 5 used
        // by the LiveData setters.
        super(bindingComponent, root, 6
                , (com.jaltatia.design.text.TPInnerErrorTextField) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.ImageView) bindings[5]
        );
        // Clears the tags mapBindings used to find each view.
        this.textField.setTag(null);
        this.strengthLevelIcon.setTag(null);
        this.titleView.setTag(null);
        this.tipView.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mHintView = (android.widget.TextView) bindings[1];
        this.mHintView.setTag(null);
        this.mStrengthIcon = (android.widget.ImageView) bindings[5];
        this.mStrengthIcon.setTag(null);
        this.strengthText.setTag(null);
        this.toggleLayout.setTag(null);
        // invalidateAll has to run last, after every view field is assigned, because the full pass
        // in executeBindings writes to all of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is still set. The check runs under the same lock that
        // executeBindings uses when it takes the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any partial bits with the full-rebind bit. Every gate in executeBindings
            // tests 0x4000, so the next pass reapplies all views.
            mDirtyFlags = 0x4000L;
        }
        // Schedules executeBindings for later rather than running it here, so several
        // invalidations or setter calls before the next pass merge into one.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes each known variable id to its setter; a value of the wrong type for that id
        // throws ClassCastException on the cast. A listed id returns true even when the value is
        // null.
        if (36 == variableId) {
            setValid((Boolean) variable);
        } else if (17 == variableId) {
            setImeOptions((Integer) variable);
        } else if (15 == variableId) {
            setLabel((String) variable);
        } else if (18 == variableId) {
            setText((androidx.lifecycle.MutableLiveData) variable);
        } else if (47 == variableId) {
            setVisibleState((androidx.lifecycle.MutableLiveData) variable);
        } else if (20 == variableId) {
            setFilters((InputFilter[]) variable);
        } else if (8 == variableId) {
            setEditorActionListener((TextView.OnEditorActionListener) variable);
        } else if (19 == variableId) {
            setEditableState((androidx.lifecycle.MutableLiveData) variable);
        } else if (22 == variableId) {
            setShowStrength((Boolean) variable);
        } else if (35 == variableId) {
            setEditable((Boolean) variable);
        } else if (9 == variableId) {
            setError((androidx.lifecycle.MutableLiveData) variable);
        } else if (11 == variableId) {
            setTouched((androidx.lifecycle.MutableLiveData) variable);
        } else if (31 == variableId) {
            setStrength((androidx.lifecycle.MutableLiveData) variable);
        } else {
            // Any id not matched above returns false, telling the caller this binding has no such
            // variable.
            if (34 != variableId) {
                return false;
            }
            setPasswordInput((Boolean) variable);
        }
        return true;
    }

    @Override
    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        // Every setter follows one order: store the value, set its bit under the lock, announce
        // the same id setVariable uses, then request a rebind. The plain values own bits 0x40
        // through 0x2000; this one's 0x400 gates only the editor-action listener on the text
        // field.
        this.editorActionListener = editorActionListener;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setError(androidx.lifecycle.MutableLiveData<String> titleText) {
        // Observable holders pass a local field index (0 to 5) before the field is stored. That
        // index is the one onFieldChange later switches on, so it must stay matched to the bit set
        // here: 3 goes with 0x8.
        updateLiveDataRegistration(3, titleText);
        // Stored in errorText; its value fills titleView and strengthText, and its length and null
        // check feed three visibility results.
        this.errorText = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setTouched(androidx.lifecycle.MutableLiveData<Boolean> focused) {
        // The local index 4 and bit 0x10 pair with case 4 in onFieldChange and with the watcher,
        // which writes to this same holder.
        updateLiveDataRegistration(4, focused);
        this.focused = focused;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLabel(String hint) {
        // Bit 0x100 gates only the text of mHintView.
        this.hint = hint;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setImeOptions(Integer maxLength) {
        // Stored as maxLength; executeBindings passes 5 when it is null, otherwise its int value,
        // to BindingAdapters.setImeOptions.
        this.maxLength = maxLength;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setText(androidx.lifecycle.MutableLiveData<String> inputText) {
        // Index 0 and bit 0x1 must match case 0 in onFieldChange and onChangeInputText.
        updateLiveDataRegistration(0, inputText);
        // The text's length is read only when show-strength and checked are both true, so edits
        // reach the visibility results only in that state.
        this.inputText = inputText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setEditableState(androidx.lifecycle.MutableLiveData<Boolean> errorVisible) {
        // Index 2 and bit 0x4 pair with case 2 in onFieldChange. The value is inverted for the
        // text field's enabled state: null or false keeps the field enabled, true disables it.
        updateLiveDataRegistration(2, errorVisible);
        this.errorVisible = errorVisible;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Bit 0x200 gates only setEditTextFilters; the array is handed over as given, null
        // included.
        this.filters = filters;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setShowStrength(Boolean visible) {
        // Stored as visible; bit 0x800 sits in the 0x4849 mask shared by every result that depends
        // on show-strength.
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setStrength(androidx.lifecycle.MutableLiveData<Integer> strengthLevel) {
        // Index 5 and bit 0x20 pair with case 5 in onFieldChange; a null holder or null value
        // counts as level 0.
        updateLiveDataRegistration(5, strengthLevel);
        this.strengthLevel = strengthLevel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setPasswordInput(Boolean showPassword) {
        // Bit 0x2000 appears only in masks 0x6849, 0x6869 and 0x6020, so it recomputes the toggle
        // and tip visibility but not the strength-level icon, whose mask is 0x4849.
        this.showPassword = showPassword;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setEditable(Boolean hasError) {
        // Stored in enabled; bit 0x1000 gates only setPasswordVisible on the text field, with null
        // counting as false.
        this.enabled = hasError;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setValid(Boolean checked) {
        // Stored in checked; it is read only when show-strength is true or show-password and
        // show-strength are both true, and otherwise counts as false.
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setVisibleState(androidx.lifecycle.MutableLiveData<Boolean> enabledState) {
        // Index 1 and bit 0x2 must match case 1 in onFieldChange.
        updateLiveDataRegistration(1, enabledState);
        // A null holder or null value shows mRootLayout; only an explicit false hides it.
        this.enabledState = enabledState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered holder reports a change, with localFieldId being the index
        // given to updateLiveDataRegistration. Returning true tells the base class a rebind is
        // needed; an index outside 0 to 5 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeInputText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeInputEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeErrorVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeFocused((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeStrengthLevel((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInputText(androidx.lifecycle.MutableLiveData<String> inputText, int fieldId) {
        // Each handler accepts only field id 0, the whole-value change a LiveData reports, marks
        // its holder's bit and returns true; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeInputEnabled(androidx.lifecycle.MutableLiveData<Boolean> inputEnabled, int fieldId) {
        // Marks 0x2, which only recomputes mRootLayout's visibility.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeErrorVisible(androidx.lifecycle.MutableLiveData<Boolean> errorVisible, int fieldId) {
        // Marks 0x4, which only recomputes whether the text field is enabled.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<String> titleText, int fieldId) {
        // Marks 0x8, which refreshes both error-text views and the icon and toggle rules that read
        // the text.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFocused(androidx.lifecycle.MutableLiveData<Boolean> newFocused, int fieldId) {
        // Marks 0x10; this is the path the focus listener's writes take to refresh hint color and
        // error state.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStrengthLevel(androidx.lifecycle.MutableLiveData<Integer> StrengthLevel, int fieldId) {
        // Marks 0x20; the level drives the strength icon's image level, the strength text color
        // and the tip visibility.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setter running during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields once keeps the whole pass on one set of values even if a setter
        // replaces one midway.
        java.lang.Boolean checked = this.checked;
        java.lang.Integer maxLength = this.maxLength;
        java.lang.String hint = this.hint;
        androidx.lifecycle.MutableLiveData<String> inputText = this.inputText;
        androidx.lifecycle.MutableLiveData<Boolean> enabledState = this.enabledState;
        android.text.InputFilter[] filters = this.filters;
        android.widget.TextView.OnEditorActionListener editorActionListener = this.editorActionListener;
        androidx.lifecycle.MutableLiveData<Boolean> errorVisible = this.errorVisible;
        java.lang.Boolean visible = this.visible;
        java.lang.Boolean hasError = this.enabled;
        androidx.lifecycle.MutableLiveData<String> titleText = this.errorText;
        androidx.lifecycle.MutableLiveData<Boolean> focused = this.focused;
        androidx.lifecycle.MutableLiveData<Integer> strengthLevel = this.strengthLevel;
        java.lang.Boolean showPassword = this.showPassword;

        // read maxLength == null
        boolean maxLengthIsNull = false;
        // Bits above 0x4000 set in this local copy record which branch each test took; later gates
        // test them to decide whether a dependent value must be computed.
        if ((dirtyFlags & 0x4080L) != 0) {
            maxLengthIsNull = ((maxLength) == (null));
            if ((dirtyFlags & 0x4080L) != 0) {
                if (maxLengthIsNull) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        }

        java.lang.String inputTextValue = null;
        // read enabledState.value == null
        java.lang.Boolean enabledStateValue = null;
        boolean enabledStateIsNull = false;
        // A null holder and a holder with a null value both leave enabledStateValue null and set
        // 0x40000000000.
        if ((dirtyFlags & 0x4002L) != 0) {
            if (enabledState != null) {
                enabledStateValue = (java.lang.Boolean) enabledState.getValue();
            }
            enabledStateIsNull = ((enabledStateValue) == (null));
            if ((dirtyFlags & 0x4002L) != 0) {
                if (enabledStateIsNull) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
        }

        // read !errorVisible.value
        boolean editTextEnabled = (dirtyFlags & 0x4004L) != 0
                ? ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(errorVisible != null ? (java.lang.Boolean) errorVisible.getValue() : null))) : false;

        // read visible
        boolean visibleValue = false;
        // When true this sets 0x4000000, which is one of the two bits that allow checked to be
        // read.
        if ((dirtyFlags & 0x4849L) != 0) {
            visibleValue = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x4849L) != 0) {
                if (visibleValue) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }

        // read hasError
        boolean hasErrorValue = false;
        // Read whenever the enabled bit or the full-rebind bit is set; null unboxes to false.
        if ((dirtyFlags & 0x5000L) != 0) {
            hasErrorValue = ViewDataBinding.safeUnbox(hasError);
        }

        // read titleText.value
        java.lang.String titleTextValue = null;
        if ((dirtyFlags & 0x4008L) != 0 && titleText != null) {
            titleTextValue = (java.lang.String) titleText.getValue();
        }

        // read focused.value
        java.lang.Boolean focusedValue = null;
        int hintColor = 0;
        // Example: a null focused value unboxes to false, so the hint takes the label color and
        // setErrorEnabled receives null.
        if ((dirtyFlags & 0x4010L) != 0) {
            if (focused != null) {
                focusedValue = (java.lang.Boolean) focused.getValue();
            }
            boolean isFocused = ViewDataBinding.safeUnbox(focusedValue);
            if ((dirtyFlags & 0x4010L) != 0) {
                if (isFocused) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            if (isFocused) {
                hintColor = ViewDataBinding.getColorFromResource(mHintView, R.color.editbox_focus);
            } else {
                hintColor = ViewDataBinding.getColorFromResource(mHintView, R.color.materialtext_labeltext_color);
            }
        }

        // read strengthLevel.value
        java.lang.Integer strengthLevelValue = null;
        int level = 0;
        boolean levelIsLow = false;
        boolean levelIsZero = false;
        // Both masks include the level bit; 0x4028 also covers the error text because the icon
        // rule combines level 0 with the text length. Example: a null value gives level 0, so
        // levelIsLow and levelIsZero are both true.
        if ((dirtyFlags & 0x4028L) != 0) {
            if (strengthLevel != null) {
                strengthLevelValue = (java.lang.Integer) strengthLevel.getValue();
            }
            level = ViewDataBinding.safeUnbox(strengthLevelValue);
            if ((dirtyFlags & 0x4020L) != 0) {
                levelIsLow = ((level) <= (1));
                if ((dirtyFlags & 0x4020L) != 0) {
                    if (levelIsLow) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
            levelIsZero = ((level) == (0));
            if ((dirtyFlags & 0x4028L) != 0) {
                if (levelIsZero) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
        }

        // read showPassword
        boolean isPasswordVisible = false;
        // The same unboxed value sets two bit pairs: 0x1000000000 or 0x800000000 for the results
        // masked by 0x6849, and 0x10000000000 or 0x8000000000 for those masked by 0x6020.
        if ((dirtyFlags & 0x6869L) != 0) {
            isPasswordVisible = ViewDataBinding.safeUnbox(showPassword);
            if ((dirtyFlags & 0x6849L) != 0) {
                if (isPasswordVisible) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                if (isPasswordVisible) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
        }

        // read maxLength == null ? 5 : maxLength
        int maxLengthValue = (dirtyFlags & 0x4080L) != 0 ? maxLengthIsNull ? 5 : maxLength.intValue() : 0;

        // Runs only when show-password was true, reading show-strength again from the same
        // snapshot, so visibleValue keeps the value it got above.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            visibleValue = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x4849L) != 0) {
                if (visibleValue) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }

        int strengthColor = 0;
        // Entered when show-password is true or the level is above 1. Example with level 3: not
        // low, so 0x800000 is set; not 2, so the high color is picked. Level 2 picks the mid
        // color.
        if ((dirtyFlags & 0x10000800000L) != 0) {
            level = ViewDataBinding.safeUnbox(strengthLevel != null ? (java.lang.Integer) strengthLevel.getValue() : strengthLevelValue);
            if ((dirtyFlags & 0x10000000000L) != 0) {
                levelIsZero = ((level) == (0));
                if ((dirtyFlags & 0x4028L) != 0) {
                    if (levelIsZero) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                // read strengthLevel == 2
                boolean levelIsMid = ((level) == (2));
                if ((dirtyFlags & 0x800000L) != 0) {
                    if (levelIsMid) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                strengthColor = ViewDataBinding.getColorFromResource(strengthText, levelIsMid ? R.color.password_strength_mid : R.color.password_strength_high);
            }
        }

        // read enabledState.value == null ? true : enabledState.value
        boolean rootVisible = (dirtyFlags & 0x4002L) != 0 ? enabledStateIsNull ? true : enabledStateValue.booleanValue() : false;

        // Levels 0 and 1 take the low color here, overriding nothing since the mid/high branch
        // only ran for levels above 1; outside the 0x4020 mask the color is reset to 0 and not
        // applied to the view.
        if ((dirtyFlags & 0x4020L) != 0) {
            if (levelIsLow) {
                strengthColor = ViewDataBinding.getColorFromResource(strengthText, R.color.password_strength_low);
            }
        } else {
            strengthColor = 0;
        }

        // read showPassword ? visible : false
        boolean passwordAndVisible = false;
        if ((dirtyFlags & 0x6849L) != 0) {
            // True only when show-password and show-strength are both true.
            passwordAndVisible = isPasswordVisible ? visibleValue : false;
            if ((dirtyFlags & 0x6849L) != 0) {
                if (passwordAndVisible) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }

        // read showPassword ? strengthLevel == 0 : false
        boolean levelLayoutVisible = (dirtyFlags & 0x6020L) != 0 && isPasswordVisible ? levelIsZero : false;

        // read checked
        boolean checkedValue = false;
        // 0x4000000 means show-strength is true and 0x10000 means both flags are true; when
        // neither is set checked stays false.
        if ((dirtyFlags & 0x4010000L) != 0) {
            checkedValue = ViewDataBinding.safeUnbox(checked);
        }

        // read titleText.value.length > 0
        int titleLength = 0;
        boolean titleNotEmpty = false;
        // The error text length is taken only when the level is 0, the one case where the icon
        // rule needs it; a null text counts as length 0.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if (titleText != null) {
                titleTextValue = (java.lang.String) titleText.getValue();
            }
            if (titleTextValue != null) {
                titleLength = titleTextValue.length();
            } else {
                titleLength = 0;
            }
            titleNotEmpty = titleLength > 0;
        }

        boolean checkedAndShown = false;
        // True only when show-password, show-strength and checked are all true.
        if ((dirtyFlags & 0x6849L) != 0) {
            checkedAndShown = passwordAndVisible ? checkedValue : false;
            if ((dirtyFlags & 0x6849L) != 0) {
                if (checkedAndShown) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }

        if ((dirtyFlags & 0x4849L) != 0) {
            // Narrows checkedValue to show-strength and checked both true; with the 0x4849 mask
            // clean it is false.
            if (!visibleValue) {
                checkedValue = false;
            }
            if ((dirtyFlags & 0x4849L) != 0) {
                if (checkedValue) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            checkedValue = false;
        }

        if ((dirtyFlags & 0x4028L) != 0) {
            // Narrows titleNotEmpty to level 0 with a non-empty error text; with the 0x4028 mask
            // clean it is false.
            if (!levelIsZero) {
                titleNotEmpty = false;
            }
            if ((dirtyFlags & 0x4028L) != 0) {
                if (titleNotEmpty) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        } else {
            titleNotEmpty = false;
        }

        // read inputText.value.length > 0
        boolean inputNotEmpty = false;
        // Read only when show-strength and checked are true; a null text counts as empty.
        if ((dirtyFlags & 0x40040000L) != 0) {
            if (inputText != null) {
                inputTextValue = (java.lang.String) inputText.getValue();
            }
            inputNotEmpty = (inputTextValue != null ? inputTextValue.length() : 0) > 0;
        }

        // read titleText.value.length < 16
        boolean titleShort = false;
        // Reached only for level 0 with non-empty error text. Example: a 3-character text gives 3
        // < 16, so titleShort is true; 16 characters give false.
        if ((dirtyFlags & 0x400000000L) != 0) {
            if (titleText != null) {
                titleTextValue = (java.lang.String) titleText.getValue();
            }
            titleShort = (titleTextValue != null ? titleTextValue.length() : titleLength) < 16;
        }

        boolean inputShown = false;
        // True only when show-strength, checked and non-empty input all hold.
        if ((dirtyFlags & 0x4849L) != 0) {
            inputShown = checkedValue ? inputNotEmpty : false;
            if ((dirtyFlags & 0x4849L) != 0) {
                if (inputShown) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }

        if ((dirtyFlags & 0x6849L) != 0) {
            // Narrows inputNotEmpty to also require show-password, show-strength and checked.
            if (!checkedAndShown) {
                inputNotEmpty = false;
            }
            if ((dirtyFlags & 0x6849L) != 0) {
                if (inputNotEmpty) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
        } else {
            inputNotEmpty = false;
        }

        long strengthIconFlags = dirtyFlags & 0x4028L;
        // titleShort survives only when level is 0 and the error text is non-empty, so
        // mStrengthIcon shows for texts of 1 to 15 characters at level 0.
        if (strengthIconFlags == 0L || !titleNotEmpty) {
            titleShort = false;
        }

        // read titleText.value != null
        boolean titleTextNotNull = false;
        // Read when either narrowed input result is true, the only cases where a null error text
        // can change a view.
        if ((dirtyFlags & 0x100000100000L) != 0) {
            if (titleText != null) {
                titleTextValue = (java.lang.String) titleText.getValue();
            }
            titleTextNotNull = titleTextValue != null;
        }

        long levelIconFlags = dirtyFlags & 0x4849L;
        // The strength-level icon shows when show-strength, checked and non-empty input hold and
        // the error text is not null; an empty string still counts as present.
        boolean levelIconVisible = levelIconFlags != 0L && inputShown ? titleTextNotNull : false;
        long toggleFlags = dirtyFlags & 0x6849L;
        boolean toggleVisible;
        // The toggle shows only when show-password, show-strength, checked, non-empty input and a
        // non-null error text all hold.
        if (toggleFlags != 0L) {
            toggleVisible = !inputNotEmpty ? false : titleTextNotNull;
        } else {
            toggleVisible = false;
        }

        // batch finished
        if ((dirtyFlags & 0x4004L) != 0) {
            // From here on views are written; each write is gated by the mask of the values it
            // reads, so a pass triggered by one setter touches only its views.
            this.textField.setEnabled(editTextEnabled);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // Needs only the full-rebind bit, since neither call depends on a bindable value; this
            // is where the focus listener is attached.
            ViewStateUtils.setSaveEnabled(this.textField, false);
            BindingAdapters.setFocusChangeListener(this.textField, mTextWatcher);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            BindingAdapters.setEditorActionListener(this.textField, editorActionListener);
        }
        if ((dirtyFlags & 0x4010L) != 0) {
            BindingAdapters.setErrorEnabled(this.textField, focusedValue);
            this.mHintView.setTextColor(hintColor);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            BindingAdapters.setImeOptions(this.textField, maxLengthValue);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            BindingAdapters.setEditTextFilters(this.textField, filters);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            BindingAdapters.setPasswordVisible(this.textField, hasErrorValue);
        }
        if ((dirtyFlags & 0x4020L) != 0) {
            // Level 0 is used both for a real 0 and for a null holder or value.
            this.strengthLevelIcon.setImageLevel(level);
            this.strengthText.setTextColor(strengthColor);
        }
        if (levelIconFlags != 0L) {
            BindingAdapters.setVisible(this.strengthLevelIcon, levelIconVisible);
        }
        if ((dirtyFlags & 0x4008L) != 0) {
            // Both views receive the same error text, null included.
            TextViewBindingAdapter.setText(this.titleView, titleTextValue);
            TextViewBindingAdapter.setText(this.strengthText, titleTextValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            // The tip shows only when show-password is true and the level is 0.
            BindingAdapters.setVisible(this.tipView, levelLayoutVisible);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            // Driven by enabledState alone, with null treated as visible.
            BindingAdapters.setVisible(this.mRootLayout, rootVisible);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            TextViewBindingAdapter.setText(this.mHintView, hint);
        }
        if (strengthIconFlags != 0L) {
            // Shares the 0x4028 mask, so a change in level or error text recomputes it.
            BindingAdapters.setVisible(this.mStrengthIcon, titleShort);
        }
        if (toggleFlags != 0L) {
            // Recomputed on any change in show-password, show-strength, checked, input text or
            // error text, the bits in 0x6849.
            BindingAdapters.setVisible(this.toggleLayout, toggleVisible);
        }
    }

}
