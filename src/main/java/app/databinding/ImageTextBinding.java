/*
 * Binds a five-view layout to one StepGuide view model: an image, a title, a message, and a status
 * line whose text and visibility follow the model. Setting the model, or a change in any of its
 * five observable fields, only ORs a bit into mDirtyFlags and asks for a rebind. executeBindings
 * later snapshots and clears those bits, re-reads and re-registers just the observables whose bits
 * are set, and writes only the affected views. All flag access happens under the instance lock, so
 * bits set while a pass is running are kept for the next pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.status.StepGuide;

public class ImageTextBinding extends ConnectionFailedBinding {

    /**
     * There are no included layouts and no views looked up by id, so mapBindings finds every view
     * through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * One bit per dirty source: 0x1 icon, 0x2 note, 0x4 step2TipText, 0x8 step1TipText, 0x10
     * noteVisible, 0x20 the view model itself, and 0x40 full invalidation. A view is rewritten
     * when its field bit, 0x20 or 0x40 is set.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    private final TextView statusText;
    private final ImageView imageView2;

    public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the five tagged views of root into a slot array. Slot 0 is the root layout,
        // slots 1 and 4 go to the parent's text views, slot 2 is the status text and slot 3 is the
        // image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }
    private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        // The -1 is replaced at once by invalidateAll, which leaves only the 0x40 bit so the first
        // pass writes every view.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.imageView2 = (ImageView) bindings[3];
        this.imageView2.setTag(null);
        // The binding tags have served their purpose once the views are captured; setRootTag then
        // marks root so this binding can be found from the root view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings, and again after any
            // setter call or observable change.
            return this.mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR. 0x40 alone falls inside every mask in
            // executeBindings, so all five observables are re-read and all views are rewritten.
            this.mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(StepGuide viewModel) {
        // Only bit 0x20 is set. Because every mask includes it, the next pass re-reads every
        // observable from the new model and moves each registration to it. A null model
        // unregisters all five and writes null texts, no image and a GONE status.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 46 is accepted and cast to StepGuide; a value of another type throws
        // ClassCastException, and any other id returns false.
        if (46 == variableId) {
            setViewModel((StepGuide) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 icon, 1 note,
        // 2 step2TipText, 3 step1TipText, 4 noteVisible. Returning true tells the library to
        // schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeIcon((androidx.databinding.ObservableField) object, fieldId);
            case 1:
                return onChangeStatus((androidx.databinding.ObservableField) object, fieldId);
            case 2:
                return onChangeTitle((androidx.databinding.ObservableField) object, fieldId);
            case 3:
                return onChangeDetail((androidx.databinding.ObservableField) object, fieldId);
            case 4:
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIcon(androidx.databinding.ObservableField<Drawable> Icon, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports. Other ids are
        // ignored and return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(androidx.databinding.ObservableField<String> Status, int fieldId) {
        // Slot 1 holds the model's note, which drives the status text.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(androidx.databinding.ObservableField<SpannableStringBuilder> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetail(androidx.databinding.ObservableField<SpannableStringBuilder> Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change arriving while the views are being written
        // sets new bits that trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        android.graphics.drawable.Drawable viewModelIconGet = null;
        java.lang.String viewModelNoteGet = null;
        android.text.SpannableStringBuilder viewModelStep2TipTextGet = null;
        app.status.StepGuide viewModel = this.viewModel;
        android.text.SpannableStringBuilder viewModelStep1TipTextGet = null;
        int statusTextVISIBLE = 0;

        // 0x7f covers every bit that any read below depends on.
        if ((dirtyFlags & 0x7fL) != 0) {


            // This block is entered when the icon, the model or everything is dirty. For example,
            // after setViewModel the flags are 0x20, and 0x20 & 0x61 is nonzero, so the icon is
            // re-read.
            if ((dirtyFlags & 0x61L) != 0) {
                    androidx.databinding.ObservableField<Drawable> viewModelIcon = null;

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
                    // Moves slot 0's listener onto the current icon observable, or drops it when
                    // the model or its icon is null, so that later icon.set calls reach
                    // onChangeIcon.
                    updateRegistration(0, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.icon.get()
                        viewModelIconGet = viewModelIcon.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    androidx.databinding.ObservableField<String> viewModelNote = null;

                    if (viewModel != null) {
                        // read viewModel.note
                        viewModelNote = viewModel.getNote();
                    }
                    updateRegistration(1, viewModelNote);


                    if (viewModelNote != null) {
                        // read viewModel.note.get()
                        viewModelNoteGet = viewModelNote.get();
                    }
            }
            // step2TipText feeds messageText and step1TipText feeds titleText in the writes below.
            if ((dirtyFlags & 0x64L) != 0) {
                    androidx.databinding.ObservableField<SpannableStringBuilder> viewModelStep2TipText = null;

                    if (viewModel != null) {
                        // read viewModel.step2TipText
                        viewModelStep2TipText = viewModel.getStep2TipText();
                    }
                    updateRegistration(2, viewModelStep2TipText);


                    if (viewModelStep2TipText != null) {
                        // read viewModel.step2TipText.get()
                        viewModelStep2TipTextGet = viewModelStep2TipText.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    androidx.databinding.ObservableField<SpannableStringBuilder> viewModelStep1TipText = null;

                    if (viewModel != null) {
                        // read viewModel.step1TipText
                        viewModelStep1TipText = viewModel.getStep1TipText();
                    }
                    updateRegistration(3, viewModelStep1TipText);


                    if (viewModelStep1TipText != null) {
                        // read viewModel.step1TipText.get()
                        viewModelStep1TipTextGet = viewModelStep1TipText.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableBoolean viewModelNoteVisible = null;
                    boolean viewModelNoteVisibleGet = false;

                    if (viewModel != null) {
                        // read viewModel.noteVisible
                        viewModelNoteVisible = viewModel.getNoteVisible();
                    }
                    updateRegistration(4, viewModelNoteVisible);


                    if (viewModelNoteVisible != null) {
                        // read viewModel.noteVisible.get()
                        viewModelNoteVisibleGet = viewModelNoteVisible.get();
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelNoteVisibleGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // A null model or a null noteVisible leaves the value false, so the status text is
                // GONE rather than INVISIBLE and takes no space.
                statusTextVISIBLE = ((viewModelNoteVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // Each write repeats its read's mask, so a view is touched only when its value was re-read
        // in this pass; flags of 0x2 alone update only the statusText text.
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, viewModelStep2TipTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, viewModelNoteGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.statusText.setVisibility(statusTextVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelStep1TipTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // A null drawable, from a missing model or icon, clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.imageView2, viewModelIconGet);
        }
    }

}
