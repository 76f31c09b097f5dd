/*
 * Binds an account-change screen to an AccountModifyViewModel: five copies of one password-input
 * layout, plus title, hint, error text and divider views, are fed from the view model's LiveData
 * fields and kept current as those values change. Every observed value owns one bit in a single
 * dirty mask, and a change to it sets that bit through onFieldChange and its per-slot handler.
 * executeBindings then reads the mask, re-reads and re-registers only the flagged values, and
 * pushes them into the views and included bindings. Two high bits mark a new view model and a full
 * refresh, and either one forces every section to run again.
 */
package app.databinding;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.AccountModifyViewModel;

import app.util2.BindingAdapters;

import java.util.ArrayList;

/**
 * Holds the observable slots 0 through 28, one per LiveData or included binding, and the dirty
 * mask that records which of them changed since the last bind pass. The included input bindings
 * are fields of the parent type; this class only fills them and drives them.
 */
public class AccountModifyBindingImpl extends AccountModifyBinding {

    /**
     * Describes the includes of the layout: five layout_manage_password_input copies placed inside
     * the view found at binding index 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view this class needs is located through binding tags and include
     * indexes, not through view ids.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Views taken from the mapped bindings array by index; the constructor clears their binding
     * tags once it has stored them.
     */
    private final LinearLayout mRootContainer;
    /**
     * Binding for the include at binding index 9, or null if that slot was not found when the
     * layout was mapped.
     */
    private final StatusBarBinding mIncludeTop;
    private final LinearLayout mLayoutContainer;
    /**
     * Binding for the include at binding index 10, or null under the same rule as the other
     * include.
     */
    private final TitleBarBinding mIncludeBottom;
    private final TPTextView mTitleText;
    private final View mDividerTop;
    private final View mDividerMiddle;
    private final View mDividerBottom;
    private final TPTextView mHintText;
    private final TextView mErrorText;
    private final View mDividerEnd;
    /**
     * Bits 0 to 28 mirror the local observable slots of the same number, 0x20000000 marks a new
     * view model, and 0x40000000 marks a full refresh. Read and written only under the lock on
     * this object.
     */
    private long mDirtyFlags;

    static
    {
        // Sixteen binding slots in all, indexes 0 through 15, which is also the count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Five includes of the same input layout fill binding indexes 11 through 15 in the order
        // given, and the private constructor later hands those indexes to the parent type.
        sIncludes.setIncludes(1, new String[]{"layout_manage_password_input", "layout_manage_password_input",
                "layout_manage_password_input", "layout_manage_password_input", "layout_manage_password_input"},
                new int[]{11, 12, 13, 14, 15},
                new int[]{R.layout.layout_manage_password_input, R.layout.layout_manage_password_input,
                R.layout.layout_manage_password_input, R.layout.layout_manage_password_input,
                R.layout.layout_manage_password_input});
        // With no extra id lookups, mapBindings relies only on the tags and include data above.
        sViewsWithIds = null;
    }

    /**
     * Public entry point: it maps the root view into the sixteen-slot array and hands that array
     * to the private constructor, which does the casting and setup.
     */
    public AccountModifyBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Handles a change on slot 5, the third fieldTouched entry. Like every handler below, it sets
     * bit 1 << slot, here 0x20, under the lock and returns true so a rebind is scheduled.
     */
    private boolean onChangeObservable5(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        // Only field id 0, the whole-value change that a LiveData registration reports, is treated
        // as a change. Any other id returns false and leaves the mask untouched.
        if (fieldId != 0) {
            return false;
        }
        // The lock keeps this OR from racing the read-and-clear at the start of executeBindings,
        // which can run on another thread.
        synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
    }

    /**
     * Slot 26 is the fourth fieldTouched entry, read from index 3 of the list, and maps to bit
     * 0x4000000.
     */
    private boolean onChangeObservable26(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4000000L;
                return true;
            }
    }

    /**
     * Slot 17 is the fifth fieldTouched entry, read from index 4 of the list, and maps to bit
     * 0x20000.
     */
    private boolean onChangeObservable17(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
    }

    /**
     * Slot 23 carries the view model's changeUsername value and maps to bit 0x800000.
     */
    private boolean onChangeObservable23(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
    }

    /**
     * Slot 24 carries the view model's newPassword value and maps to bit 0x1000000.
     */
    private boolean onChangeObservable24(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1000000L;
                return true;
            }
    }

    /**
     * Slot 14 carries newPasswordError and maps to bit 0x4000.
     */
    private boolean onChangeObservable14(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
    }

    /**
     * Slot 12 carries newPasswordValid and maps to bit 0x1000.
     */
    private boolean onChangeObservable12(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
    }

    /**
     * Slot 15 carries newUsername and maps to bit 0x8000.
     */
    private boolean onChangeObservable15(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
    }

    /**
     * Slot 20 carries newUsernameError and maps to bit 0x100000.
     */
    private boolean onChangeObservable20(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
    }

    /**
     * Slot 9 carries passwordStrength and maps to bit 0x200. It is the only Integer-valued slot.
     */
    private boolean onChangeObservable9(androidx.lifecycle.MutableLiveData<Integer> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
    }

    /**
     * Slot 11 carries usernameValid and maps to bit 0x800.
     */
    private boolean onChangeObservable11(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
    }

    /**
     * Slot 25 carries newUsernameValid and maps to bit 0x2000000.
     */
    private boolean onChangeObservable25(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2000000L;
                return true;
            }
    }

    /**
     * Slot 21 carries strengthValid and maps to bit 0x200000.
     */
    private boolean onChangeObservable21(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
    }

    /**
     * Slot 0 belongs to an included input binding, not a LiveData. Its bit 0x1 is left out of the
     * read mask in executeBindings, so setting it only makes the pass run and has no section of
     * its own.
     */
    private boolean onChangeObservable0(TextFieldBinding2 Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
    }

    /**
     * Slot 1 is another included input binding. Its bit 0x2 likewise has no matching read or view
     * update here.
     */
    private boolean onChangeObservable1(TextFieldBinding2 Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
    }

    /**
     * Slot 13 is an included input binding, and its bit 0x2000 is absent from every section mask.
     */
    private boolean onChangeObservable13(TextFieldBinding2 Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
    }

    /**
     * Slot 27 is an included input binding, and its bit 0x8000000 is absent from every section
     * mask.
     */
    private boolean onChangeObservable27(TextFieldBinding2 Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x8000000L;
                return true;
            }
    }

    /**
     * Slot 22 is an included input binding, and its bit 0x400000 is absent from every section
     * mask.
     */
    private boolean onChangeObservable22(TextFieldBinding2 Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
    }

    /**
     * Slot 16 carries confirmPassword and maps to bit 0x10000.
     */
    private boolean onChangeObservable16(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
    }

    /**
     * Slot 2 carries confirmError and maps to bit 0x4.
     */
    private boolean onChangeObservable2(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
    }

    /**
     * Slot 7 carries confirmValid and maps to bit 0x80.
     */
    private boolean onChangeObservable7(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
    }

    /**
     * Slot 10 carries passwordValid and maps to bit 0x400.
     */
    private boolean onChangeObservable10(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
    }

    /**
     * Slot 4 carries password and maps to bit 0x10.
     */
    private boolean onChangeObservable4(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
    }

    /**
     * Slot 28 carries passwordError and maps to bit 0x10000000.
     */
    private boolean onChangeObservable28(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x10000000L;
                return true;
            }
    }

    /**
     * Slot 8 carries username and maps to bit 0x100.
     */
    private boolean onChangeObservable8(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
    }

    /**
     * Slot 3 carries usernameError and maps to bit 0x8.
     */
    private boolean onChangeObservable3(androidx.lifecycle.MutableLiveData<String> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
    }

    /**
     * Slot 18 carries canEditUsername and maps to bit 0x40000.
     */
    private boolean onChangeObservable18(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
    }

    /**
     * Slot 19 is the first fieldTouched entry, read from index 0 of the list, and maps to bit
     * 0x80000.
     */
    private boolean onChangeObservable19(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
    }

    /**
     * Slot 6 is the second fieldTouched entry, read from index 1 of the list, and maps to bit
     * 0x40.
     */
    private boolean onChangeObservable6(androidx.lifecycle.MutableLiveData<Boolean> Observable, int fieldId)
    {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
    }

    /**
     * Runs one bind pass in two phases. It first reads the flagged view model values and
     * re-registers their observers, then applies them to the views, and finally flushes the
     * included bindings.
     */
    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        // The mask is copied and cleared in one locked step. A change that lands during the pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0x0L;
            }
        // A null view model is allowed. Each read below then yields null, which unregisters that
        // slot and clears the bound views.
        AccountModifyViewModel viewModel = this.mViewModel;
        // Locals start at null or false, so a section whose bit is not set leaves its value
        // unused. The matching view update is then skipped by the same mask test.
        Boolean canEditUsernameGetValue = null;
        MutableLiveData<Boolean> canEditUsername = null;
        MutableLiveData<String> password = null;
        InputFilter[] usernameFiltersViewModelUsernameFilters = null;
        boolean canEditUsernameViewModelCanEditUsernameGetValueInverse = false;
        TextView.OnEditorActionListener usernameEditorActionListenerViewModelEditorActionListener = null;
        MutableLiveData<String> confirmError = null;
        MutableLiveData<String> confirmPassword = null;
        MutableLiveData<String> phoneUsername = null;
        MutableLiveData<String> phoneFieldError = null;
        InputFilter[] passwordPasswordFiltersViewModelPasswordFilters = null;
        boolean canEditUsernameViewModelCanEditUsernameGetValueInverseGetValue = false;
        boolean phoneDividerVisibility = false;
        LiveData<Boolean> emailConfirmValid = null;
        Boolean emailConfirmValidGetValue = null;
        LiveData<Boolean> passwordValid = null;
        Boolean emailPasswordValid = null;
        MutableLiveData<String> emailError = null;
        MutableLiveData<Boolean> currentPasswordVisible = null;
        LiveData<Boolean> emailPasswordInputVisible = null;
        Boolean newPasswordValidValue = null;
        MutableLiveData<String> emailNewPasswordError = null;
        MutableLiveData<String> emailNewUsername = null;
        MutableLiveData<String> confirmNewUsernameError = null;
        LiveData<Boolean> emailUsernameInputVisibleValueViewModelPasswordValid = null;
        Boolean emailStrengthValidValue = null;
        MutableLiveData<Boolean> emailPasswordInputVisibleValueViewModelPasswordValid = null;
        boolean emailPasswordInputVisibleValue = false;
        MutableLiveData<String> newPassword = null;
        MutableLiveData<Integer> passwordPasswordStrength = null;
        MutableLiveData<Boolean> passwordFieldTouchedViewModelFieldTouchedGet0 = null;
        MutableLiveData<Boolean> passwordFieldTouchedViewModelFieldTouchedGet1 = null;
        MutableLiveData<Boolean> passwordFieldTouchedViewModelFieldTouchedGet2 = null;
        MutableLiveData<Boolean> passwordFieldTouchedViewModelFieldTouchedGet3 = null;
        MutableLiveData<Boolean> passwordFieldTouchedViewModelFieldTouchedGet4 = null;
        MutableLiveData<Boolean> newUsernameValid = null;
        boolean newUsernameValidValue = false;
        // The mask covers every LiveData bit plus the two high bits, and leaves out only the
        // included-binding slots 0, 1, 13, 22 and 27. A pass triggered only by those slots skips
        // all reads.
        if ((dirtyFlags & 0x77bfdffcL) != 0) {
            {
                // Each section tests its own slot bit together with 0x60000000. For example, a
                // confirmError change sets 0x4, and dirty & 0x60000004 is non-zero, so only this
                // section and its view update run; a new view model sets 0x20000000 and runs them
                // all.
                if ((dirtyFlags & 0x60000004L) != 0) {
                    confirmError = viewModel != null ? viewModel.confirmError : null;
                    {
                        // Re-registering swaps the observer at slot 2 to the current LiveData
                        // object. A replaced view model therefore stops feeding the old object's
                        // changes into this binding.
                        updateLiveDataRegistration(2, confirmError);
                        if (confirmError != null) {
                            confirmError.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60000008L) != 0) {
                    phoneFieldError = viewModel != null ? viewModel.usernameError : null;
                    {
                        updateLiveDataRegistration(3, phoneFieldError);
                        if (phoneFieldError != null) {
                            phoneFieldError.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60000010L) != 0) {
                    password = viewModel != null ? viewModel.password : null;
                    {
                        updateLiveDataRegistration(4, password);
                        if (password != null) {
                            password.getValue();
                        }
                    }
                }
                // confirmValid is kept as a possibly-null Boolean because it is passed on to
                // setValid unchanged.
                if ((dirtyFlags & 0x60000080L) != 0) {
                    emailConfirmValid = viewModel != null ? viewModel.confirmValid : null;
                    {
                        updateLiveDataRegistration(7, emailConfirmValid);
                        if (emailConfirmValid != null) {
                            emailConfirmValidGetValue = emailConfirmValid.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60000100L) != 0) {
                    phoneUsername = viewModel != null ? viewModel.username : null;
                    {
                        updateLiveDataRegistration(8, phoneUsername);
                        if (phoneUsername != null) {
                            phoneUsername.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60000200L) != 0) {
                    passwordPasswordStrength = viewModel != null ? viewModel.passwordStrength : null;
                    {
                        updateLiveDataRegistration(9, passwordPasswordStrength);
                        if (passwordPasswordStrength != null) {
                            passwordPasswordStrength.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60000400L) != 0) {
                    passwordValid = viewModel != null ? viewModel.passwordValid : null;
                    {
                        updateLiveDataRegistration(10, passwordValid);
                        if (passwordValid != null) {
                            emailPasswordValid = passwordValid.getValue();
                        }
                    }
                }
                // Filters and the editor action listener are plain fields, not observables. They
                // are re-read only when the view model is replaced or everything is invalidated,
                // and stay null when the view model is null.
                if ((dirtyFlags & 0x60000000L) != 0) {
                    {
                        if (viewModel != null) {
                            {
                                usernameFiltersViewModelUsernameFilters = viewModel.usernameFilters;
                                usernameEditorActionListenerViewModelEditorActionListener = viewModel.editorActionListener;
                                passwordPasswordFiltersViewModelPasswordFilters = viewModel.passwordFilters;
                            }
                        }
                    }
                }
                if ((dirtyFlags & 0x60000800L) != 0) {
                    currentPasswordVisible = viewModel != null ? viewModel.usernameValid : null;
                    {
                        updateLiveDataRegistration(11, currentPasswordVisible);
                        if (currentPasswordVisible != null) {
                            currentPasswordVisible.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60001000L) != 0) {
                    emailPasswordInputVisible = viewModel != null ? viewModel.newPasswordValid : null;
                    {
                        updateLiveDataRegistration(12, emailPasswordInputVisible);
                        if (emailPasswordInputVisible != null) {
                            newPasswordValidValue = emailPasswordInputVisible.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60004000L) != 0) {
                    emailNewPasswordError = viewModel != null ? viewModel.newPasswordError : null;
                    {
                        updateLiveDataRegistration(14, emailNewPasswordError);
                        if (emailNewPasswordError != null) {
                            emailNewPasswordError.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60008000L) != 0) {
                    emailNewUsername = viewModel != null ? viewModel.newUsername : null;
                    {
                        updateLiveDataRegistration(15, emailNewUsername);
                        if (emailNewUsername != null) {
                            emailNewUsername.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60010000L) != 0) {
                    confirmPassword = viewModel != null ? viewModel.confirmPassword : null;
                    {
                        updateLiveDataRegistration(16, confirmPassword);
                        if (confirmPassword != null) {
                            confirmPassword.getValue();
                        }
                    }
                }
                // canEditUsername drives several views, so both its raw value and two unboxed
                // forms are derived here.
                if ((dirtyFlags & 0x60040000L) != 0) {
                    canEditUsername = viewModel != null ? viewModel.canEditUsername : null;
                    {
                        updateLiveDataRegistration(18, canEditUsername);
                        if (canEditUsername != null) {
                            canEditUsernameGetValue = canEditUsername.getValue();
                        }
                        // safeUnbox turns a null value into false. With no value set, the result
                        // is false and its inverse is true.
                        phoneDividerVisibility = ViewDataBinding.safeUnbox(canEditUsernameGetValue);
                        // The inverse is boxed and then unboxed again on the next line to get a
                        // primitive for setVisible. For example, a value of true gives false here,
                        // which hides the title, hint and two dividers.
                        canEditUsernameViewModelCanEditUsernameGetValueInverse = !phoneDividerVisibility;
                        canEditUsernameViewModelCanEditUsernameGetValueInverseGetValue = ViewDataBinding.safeUnbox(canEditUsernameViewModelCanEditUsernameGetValueInverse);
                    }
                }
                if ((dirtyFlags & 0x60100000L) != 0) {
                    confirmNewUsernameError = viewModel != null ? viewModel.newUsernameError : null;
                    {
                        updateLiveDataRegistration(20, confirmNewUsernameError);
                        if (confirmNewUsernameError != null) {
                            confirmNewUsernameError.getValue();
                        }
                    }
                }
                if ((dirtyFlags & 0x60200000L) != 0) {
                    emailUsernameInputVisibleValueViewModelPasswordValid = viewModel != null ? viewModel.strengthValid : null;
                    {
                        updateLiveDataRegistration(21, emailUsernameInputVisibleValueViewModelPasswordValid);
                        if (emailUsernameInputVisibleValueViewModelPasswordValid != null) {
                            emailStrengthValidValue = emailUsernameInputVisibleValueViewModelPasswordValid.getValue();
                        }
                    }
                }
                // changeUsername is registered at slot 23, and its unboxed value drives both the
                // end divider and the confirm input's visibility state.
                if ((dirtyFlags & 0x60800000L) != 0) {
                    emailPasswordInputVisibleValueViewModelPasswordValid = viewModel != null ? viewModel.changeUsername : null;
                    {
                        updateLiveDataRegistration(23, emailPasswordInputVisibleValueViewModelPasswordValid);
                        emailPasswordInputVisibleValue = ViewDataBinding.safeUnbox(emailPasswordInputVisibleValueViewModelPasswordValid != null ? emailPasswordInputVisibleValueViewModelPasswordValid.getValue() : null);
                    }
                }
                if ((dirtyFlags & 0x61000000L) != 0) {
                    newPassword = viewModel != null ? viewModel.newPassword : null;
                    {
                        updateLiveDataRegistration(24, newPassword);
                        if (newPassword != null) {
                            newPassword.getValue();
                        }
                    }
                }
                // The shared fieldTouched list is read once when any of its five slots is dirty,
                // bits 5, 6, 17, 19 and 26, or when the view model changed. The inner tests then
                // refresh only the entries that need it.
                if ((dirtyFlags & 0x640a0060L) != 0) {
                    ArrayList<MutableLiveData<Boolean>> fieldTouched = viewModel != null ? viewModel.fieldTouched : null;
                    if ((dirtyFlags & 0x60000020L) != 0) {
                        // getFromList returns null for a null list or an index past its end. A
                        // list shorter than five entries therefore leaves the missing slots
                        // unregistered instead of throwing.
                        passwordFieldTouchedViewModelFieldTouchedGet2 = fieldTouched != null ? ViewDataBinding.getFromList(fieldTouched, 2) : null;
                        {
                            updateLiveDataRegistration(5, passwordFieldTouchedViewModelFieldTouchedGet2);
                            if (passwordFieldTouchedViewModelFieldTouchedGet2 != null) {
                                passwordFieldTouchedViewModelFieldTouchedGet2.getValue();
                            }
                        }
                    }
                    if ((dirtyFlags & 0x60000040L) != 0) {
                        passwordFieldTouchedViewModelFieldTouchedGet1 = fieldTouched != null ? ViewDataBinding.getFromList(fieldTouched, 1) : null;
                        {
                            updateLiveDataRegistration(6, passwordFieldTouchedViewModelFieldTouchedGet1);
                            if (passwordFieldTouchedViewModelFieldTouchedGet1 != null) {
                                passwordFieldTouchedViewModelFieldTouchedGet1.getValue();
                            }
                        }
                    }
                    if ((dirtyFlags & 0x60020000L) != 0) {
                        passwordFieldTouchedViewModelFieldTouchedGet4 = fieldTouched != null ? ViewDataBinding.getFromList(fieldTouched, 4) : null;
                        {
                            updateLiveDataRegistration(17, passwordFieldTouchedViewModelFieldTouchedGet4);
                            if (passwordFieldTouchedViewModelFieldTouchedGet4 != null) {
                                passwordFieldTouchedViewModelFieldTouchedGet4.getValue();
                            }
                        }
                    }
                    if ((dirtyFlags & 0x60080000L) != 0) {
                        passwordFieldTouchedViewModelFieldTouchedGet0 = fieldTouched != null ? ViewDataBinding.getFromList(fieldTouched, 0) : null;
                        {
                            updateLiveDataRegistration(19, passwordFieldTouchedViewModelFieldTouchedGet0);
                            if (passwordFieldTouchedViewModelFieldTouchedGet0 != null) {
                                passwordFieldTouchedViewModelFieldTouchedGet0.getValue();
                            }
                        }
                    }
                    if ((dirtyFlags & 0x64000000L) != 0) {
                        passwordFieldTouchedViewModelFieldTouchedGet3 = fieldTouched != null ? ViewDataBinding.getFromList(fieldTouched, 3) : null;
                        {
                            updateLiveDataRegistration(26, passwordFieldTouchedViewModelFieldTouchedGet3);
                            if (passwordFieldTouchedViewModelFieldTouchedGet3 != null) {
                                passwordFieldTouchedViewModelFieldTouchedGet3.getValue();
                            }
                        }
                    }
                }
                // newUsernameValid is unboxed for the middle divider, null counting as hidden,
                // while the LiveData itself goes to setVisibleState.
                if ((dirtyFlags & 0x62000000L) != 0) {
                    newUsernameValid = viewModel != null ? viewModel.newUsernameValid : null;
                    {
                        updateLiveDataRegistration(25, newUsernameValid);
                        newUsernameValidValue = ViewDataBinding.safeUnbox(newUsernameValid != null ? newUsernameValid.getValue() : null);
                    }
                }
                // Mask 0x70000000 is passwordError's bit 28 joined with the two high bits.
                if ((dirtyFlags & 0x70000000L) != 0) {
                    emailError = viewModel != null ? viewModel.passwordError : null;
                    {
                        updateLiveDataRegistration(28, emailError);
                        if (emailError != null) {
                            emailError.getValue();
                        }
                    }
                }
            }
        }
        // Filters and the editor listener are pushed only with the view model bits, the same
        // condition under which they were read above.
        if ((dirtyFlags & 0x60000000L) != 0) {
            {
                this.itemUsername.setEditorActionListener(usernameEditorActionListenerViewModelEditorActionListener);
                this.itemUsername.setFilters(passwordPasswordFiltersViewModelPasswordFilters);
                this.itemPassword.setFilters(passwordPasswordFiltersViewModelPasswordFilters);
                this.itemPhone.setFilters(usernameFiltersViewModelUsernameFilters);
                this.itemEmail.setFilters(passwordPasswordFiltersViewModelPasswordFilters);
                this.itemConfirm.setFilters(usernameFiltersViewModelUsernameFilters);
            }
        }
        // From here each view update uses exactly the mask of the read section that produced its
        // value, so a value is applied only when it was refreshed in this pass.
        if ((dirtyFlags & 0x60000004L) != 0) {
            {
                this.itemUsername.setError(confirmError);
            }
        }
        if ((dirtyFlags & 0x60020000L) != 0) {
            {
                this.itemUsername.setTouched(passwordFieldTouchedViewModelFieldTouchedGet4);
            }
        }
        // Labels and fixed input flags depend on nothing observable, so they are set only on a
        // full invalidation. That happens on construction and on any later invalidateAll, not on a
        // plain view model swap.
        if ((dirtyFlags & 0x40000000L) != 0) {
            {
                this.itemUsername.setLabel(getRoot().getResources().getString(R.string.account_confirm_password));
                // The IME option constant is applied once with the other fixed settings of this
                // input.
                this.itemUsername.setImeOptions(6);
                this.itemUsername.setPasswordInput(true);
                this.itemUsername.setShowStrength(false);
                this.itemPassword.setLabel(getRoot().getResources().getString(R.string.account_current_password));
                this.itemPassword.setShowStrength(false);
                this.itemPhone.setLabel(getRoot().getResources().getString(R.string.common_username));
                this.itemPhone.setPasswordInput(false);
                this.itemPhone.setShowStrength(false);
                this.itemEmail.setLabel(getRoot().getResources().getString(R.string.account_new_password));
                this.itemEmail.setPasswordInput(true);
                this.itemConfirm.setLabel(getRoot().getResources().getString(R.string.account_new_username));
                this.itemConfirm.setPasswordInput(false);
                this.itemConfirm.setShowStrength(false);
            }
        }
        if ((dirtyFlags & 0x60010000L) != 0) {
            {
                this.itemUsername.setText(confirmPassword);
            }
        }
        if ((dirtyFlags & 0x60000080L) != 0) {
            {
                this.itemUsername.setValid(emailConfirmValidGetValue);
            }
        }
        if ((dirtyFlags & 0x70000000L) != 0) {
            {
                this.itemPassword.setError(emailError);
            }
        }
        if ((dirtyFlags & 0x60000040L) != 0) {
            {
                this.itemPassword.setTouched(passwordFieldTouchedViewModelFieldTouchedGet1);
            }
        }
        if ((dirtyFlags & 0x60000010L) != 0) {
            {
                this.itemPassword.setText(password);
            }
        }
        // One canEditUsername change updates the editable state of two inputs, the password-input
        // flag of one, and the visibility of five plain views.
        if ((dirtyFlags & 0x60040000L) != 0) {
            {
                this.itemPassword.setEditableState(canEditUsername);
                this.itemPassword.setPasswordInput(canEditUsernameViewModelCanEditUsernameGetValueInverse);
                this.itemPassword.setEditable(canEditUsernameGetValue);
                this.itemPhone.setEditableState(canEditUsername);
                // The title, both dividers and the hint share the inverted flag, so they show only
                // while username editing is off or unknown.
                BindingAdapters.setVisible(this.mTitleText, canEditUsernameViewModelCanEditUsernameGetValueInverseGetValue);
                BindingAdapters.setVisible(this.mDividerTop, canEditUsernameViewModelCanEditUsernameGetValueInverseGetValue);
                BindingAdapters.setVisible(this.mDividerBottom, canEditUsernameViewModelCanEditUsernameGetValueInverseGetValue);
                BindingAdapters.setVisible(this.mHintText, canEditUsernameViewModelCanEditUsernameGetValueInverseGetValue);
                // The error text follows the non-inverted flag, so it is shown only when
                // canEditUsername holds true.
                BindingAdapters.setVisible(this.mErrorText, phoneDividerVisibility);
            }
        }
        if ((dirtyFlags & 0x60000400L) != 0) {
            {
                this.itemPassword.setValid(emailPasswordValid);
            }
        }
        if ((dirtyFlags & 0x60000800L) != 0) {
            {
                this.itemPassword.setVisibleState(currentPasswordVisible);
            }
        }
        if ((dirtyFlags & 0x60000008L) != 0) {
            {
                this.itemPhone.setError(phoneFieldError);
            }
        }
        if ((dirtyFlags & 0x60080000L) != 0) {
            {
                this.itemPhone.setTouched(passwordFieldTouchedViewModelFieldTouchedGet0);
            }
        }
        if ((dirtyFlags & 0x60000100L) != 0) {
            {
                this.itemPhone.setText(phoneUsername);
            }
        }
        // Both the input's visibility state and the middle divider follow newUsernameValid.
        if ((dirtyFlags & 0x62000000L) != 0) {
            {
                this.itemPhone.setVisibleState(newUsernameValid);
                BindingAdapters.setVisible(this.mDividerMiddle, newUsernameValidValue);
            }
        }
        // The end divider and the confirm input both follow changeUsername.
        if ((dirtyFlags & 0x60800000L) != 0) {
            {
                BindingAdapters.setVisible(this.mDividerEnd, emailPasswordInputVisibleValue);
                this.itemConfirm.setVisibleState(emailPasswordInputVisibleValueViewModelPasswordValid);
            }
        }
        if ((dirtyFlags & 0x60004000L) != 0) {
            {
                this.itemEmail.setError(emailNewPasswordError);
            }
        }
        if ((dirtyFlags & 0x64000000L) != 0) {
            {
                this.itemEmail.setTouched(passwordFieldTouchedViewModelFieldTouchedGet3);
            }
        }
        if ((dirtyFlags & 0x61000000L) != 0) {
            {
                this.itemEmail.setText(newPassword);
            }
        }
        if ((dirtyFlags & 0x60000200L) != 0) {
            {
                // The strength value goes to the input as the LiveData itself, not as an unboxed
                // number.
                this.itemEmail.setStrength(passwordPasswordStrength);
            }
        }
        if ((dirtyFlags & 0x60001000L) != 0) {
            {
                this.itemEmail.setValid(newPasswordValidValue);
            }
        }
        if ((dirtyFlags & 0x60200000L) != 0) {
            {
                // strengthValid is passed as a possibly-null Boolean. On a full refresh the fixed
                // setShowStrength calls above run first within the same pass.
                this.itemEmail.setShowStrength(emailStrengthValidValue);
            }
        }
        if ((dirtyFlags & 0x60100000L) != 0) {
            {
                this.itemConfirm.setError(confirmNewUsernameError);
            }
        }
        if ((dirtyFlags & 0x60000020L) != 0) {
            {
                this.itemConfirm.setTouched(passwordFieldTouchedViewModelFieldTouchedGet2);
            }
        }
        if ((dirtyFlags & 0x60008000L) != 0) {
            {
                this.itemConfirm.setText(emailNewUsername);
            }
        }
        // Included bindings are flushed last. Values set on them above are therefore applied
        // within this pass rather than waiting for their own rebind.
        ViewDataBinding.executeBindingsOn(this.itemPhone);
        ViewDataBinding.executeBindingsOn(this.itemPassword);
        ViewDataBinding.executeBindingsOn(this.itemConfirm);
        ViewDataBinding.executeBindingsOn(this.itemEmail);
        ViewDataBinding.executeBindingsOn(this.itemUsername);
    }

    /**
     * Reports pending work if this binding's mask has any bit set or if any of the five included
     * bindings does. The included ones are checked only after the lock is released.
     */
    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        if (this.itemPhone.hasPendingBindings())
        {
            return true;
        }
        if (this.itemPassword.hasPendingBindings())
        {
            return true;
        }
        if (this.itemConfirm.hasPendingBindings())
        {
            return true;
        }
        if (this.itemEmail.hasPendingBindings())
        {
            return true;
        }
        if (this.itemUsername.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    /**
     * Forces a full refresh of this binding and every included one, then schedules a pass.
     */
    @Override
    public void invalidateAll()
    {
        synchronized(this) {
                // The mask is replaced with the single full-refresh bit rather than OR-ed. Since
                // every section tests 0x40000000, the next pass runs all of them; any slot bits
                // that were pending are covered by that.
                mDirtyFlags = 0x40000000L;
            }
        this.itemPhone.invalidateAll();
        this.itemPassword.invalidateAll();
        this.itemConfirm.invalidateAll();
        this.itemEmail.invalidateAll();
        this.itemUsername.invalidateAll();
        // requestRebind schedules the pass rather than running it at once, so several
        // invalidations before it runs collapse into one pass.
        requestRebind();
    }

    /**
     * Dispatches a change from local slot 0 to 28 to its handler, casting the observable to the
     * type registered in that slot. An unknown slot returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
                {
                    return onChangeObservable0((TextFieldBinding2) observable, fieldId);
                }
            case 1:
                {
                    return onChangeObservable1((TextFieldBinding2) observable, fieldId);
                }
            case 2:
                {
                    return onChangeObservable2((MutableLiveData<String>) observable, fieldId);
                }
            case 3:
                {
                    return onChangeObservable3((MutableLiveData<String>) observable, fieldId);
                }
            case 4:
                {
                    return onChangeObservable4((MutableLiveData<String>) observable, fieldId);
                }
            case 5:
                {
                    return onChangeObservable5((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 6:
                {
                    return onChangeObservable6((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 7:
                {
                    return onChangeObservable7((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 8:
                {
                    return onChangeObservable8((MutableLiveData<String>) observable, fieldId);
                }
            case 9:
                {
                    return onChangeObservable9((MutableLiveData<Integer>) observable, fieldId);
                }
            case 10:
                {
                    return onChangeObservable10((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 11:
                {
                    return onChangeObservable11((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 12:
                {
                    return onChangeObservable12((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 13:
                {
                    return onChangeObservable13((TextFieldBinding2) observable, fieldId);
                }
            case 14:
                {
                    return onChangeObservable14((MutableLiveData<String>) observable, fieldId);
                }
            case 15:
                {
                    return onChangeObservable15((MutableLiveData<String>) observable, fieldId);
                }
            case 16:
                {
                    return onChangeObservable16((MutableLiveData<String>) observable, fieldId);
                }
            case 17:
                {
                    return onChangeObservable17((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 18:
                {
                    return onChangeObservable18((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 19:
                {
                    return onChangeObservable19((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 20:
                {
                    return onChangeObservable20((MutableLiveData<String>) observable, fieldId);
                }
            case 21:
                {
                    return onChangeObservable21((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 22:
                {
                    return onChangeObservable22((TextFieldBinding2) observable, fieldId);
                }
            case 23:
                {
                    return onChangeObservable23((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 24:
                {
                    return onChangeObservable24((MutableLiveData<String>) observable, fieldId);
                }
            case 25:
                {
                    return onChangeObservable25((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 26:
                {
                    return onChangeObservable26((MutableLiveData<Boolean>) observable, fieldId);
                }
            case 27:
                {
                    return onChangeObservable27((TextFieldBinding2) observable, fieldId);
                }
            case 28:
                {
                    return onChangeObservable28((MutableLiveData<String>) observable, fieldId);
                }
        }
        return false;
    }

    /**
     * Passes the same lifecycle owner to all five included bindings. That lets LiveData values
     * observed inside them follow the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
    {
        super.setLifecycleOwner(lifecycleOwner);
        this.itemPhone.setLifecycleOwner(lifecycleOwner);
        this.itemPassword.setLifecycleOwner(lifecycleOwner);
        this.itemConfirm.setLifecycleOwner(lifecycleOwner);
        this.itemEmail.setLifecycleOwner(lifecycleOwner);
        this.itemUsername.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Variable id 45 is the only one accepted, and it sets the view model. Any other id returns
     * false to tell the caller the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        switch (variableId)
        {
            case 45:
                {
                    setViewModel((AccountModifyViewModel) variable);
                    return true;
                }
        }
        return false;
    }

    /**
     * Stores the new view model, marks bit 0x20000000 so every dependent section re-reads from it,
     * and notifies observers of property 45 before scheduling a pass.
     */
    @Override
    public void setViewModel(AccountModifyViewModel ViewModel)
    {
        this.mViewModel = ViewModel;
        synchronized(this) {
                // The field is written before the bit is set. A pass that sees the bit will
                // therefore also see the new view model.
                mDirtyFlags |= 0x20000000L;
            }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Wires views from the mapped array: indexes 11 through 15 become the included inputs, 9 and
     * 10 the two other includes, and 0 through 8 the plain views.
     */
    private AccountModifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The count 29 gives the parent one observer slot for each of ids 0 through 28 used in
        // onFieldChange.
        super(bindingComponent, root, 29, (TextFieldBinding2) bindings[15], (TextFieldBinding2) bindings[12], (TextFieldBinding2) bindings[11], (TextFieldBinding2) bindings[14], (TextFieldBinding2) bindings[13]);
        // All bits start set, so anything that checks for pending work before the invalidateAll
        // below already sees this binding as dirty.
        this.mDirtyFlags = -1L;
        // Marking each included input as contained ties it to this binding as its parent. The five
        // calls are split around the plain view setup but cover all five inputs.
        setContainedBinding(this.itemUsername);
        setContainedBinding(this.itemPassword);
        setContainedBinding(this.itemPhone);
        Object _includedVariable0 = bindings[9];
        // Binds the included view to its own binding only when mapping found it, and otherwise
        // leaves the field null.
        this.mIncludeTop = (_includedVariable0 != null) ? StatusBarBinding.bind((View) _includedVariable0) : null;
        this.mRootContainer = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that mapBindings used to find this view keeps it from being mistaken
        // for a binding target later.
        this.mRootContainer.setTag(null);
        Object _includedVariable1 = bindings[10];
        this.mIncludeBottom = (_includedVariable1 != null) ? TitleBarBinding.bind((View) _includedVariable1) : null;
        this.mLayoutContainer = (android.widget.LinearLayout) bindings[1];
        this.mLayoutContainer.setTag(null);
        this.mTitleText = (TPTextView) bindings[2];
        this.mTitleText.setTag(null);
        this.mDividerTop = (View) bindings[3];
        this.mDividerTop.setTag(null);
        this.mDividerMiddle = (View) bindings[4];
        this.mDividerMiddle.setTag(null);
        this.mDividerBottom = (View) bindings[5];
        this.mDividerBottom.setTag(null);
        this.mHintText = (TPTextView) bindings[6];
        this.mHintText.setTag(null);
        this.mErrorText = (TextView) bindings[7];
        this.mErrorText.setTag(null);
        this.mDividerEnd = (View) bindings[8];
        this.mDividerEnd.setTag(null);
        setContainedBinding(this.itemEmail);
        setContainedBinding(this.itemConfirm);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Ends setup by marking a full refresh and scheduling the first bind pass, which sets
        // labels and reads every value from the view model.
        invalidateAll();
    }
}
