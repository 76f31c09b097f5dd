/*
 * Binds a toolbar header layout to an ActionHandler and a click listener. The layout holds an
 * icon, a title, a description, a subtitle whose text and visibility are driven separately, and an
 * action button with text and a click listener. Six observable fields of the handler each own a
 * registration slot and a dirty bit; the handler setter, the listener setter and invalidateAll add
 * bits of their own. Setters and observable changes only OR bits into mDirtyFlags and request a
 * rebind. executeBindings snapshots and clears those bits under the lock, re-reads the dirty
 * observables and writes only the views the bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.ActionHandler;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

public class ToolbarLayoutBinding extends TitleToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 tipVisible, 0x2 stepCounter, 0x4 icon, 0x8 actionText, 0x10 title, 0x20 tipText,
     * 0x40 the click listener, 0x80 the action handler, and 0x100 full invalidation. Each
     * observable's mask is its own bit plus 0x180; for example, tipText uses 0x1a0.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // The toolbar has an id but no binding tag, so it is found by this id and placed in slot
        // 6; that is why its tag is never cleared below.
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Seven views are collected: slot 0 is the root layout, slots 1 to 5 are tagged views
        // handed to the parent, and slot 6 is the toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }
    private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable registration slots, one for each ActionHandler field
        // read in executeBindings.
        super(bindingComponent, root, 6
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[3]
                , (TPTextView) bindings[1]
                , (TPToolbar) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.description.setTag(null);
        this.actionButton.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone matches every mask, including 0x140 for the button's click listener, so
            // a full pass rewrites every view.
            this.mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            // Only 0x40 is set, so the next pass touches just actionButton's click listener; a
            // null listener removes it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(ActionHandler ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized (this) {
            // Bit 0x80 is in all six observable masks, so a new handler causes every field to be
            // re-read and re-registered. A null handler unregisters all six, clears the texts and
            // the icon, and hides the subtitle.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 1 and 46 are accepted. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            setActionHandler((ActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are as registered in executeBindings: 0 tipVisible, 1 stepCounter, 2 icon, 3
        // actionText, 4 title, 5 tipText. The handler names follow what each slot drives, so
        // onChangeVisible handles tipVisible and onChangeHint handles tipText.
        switch (localFieldId) {
            case 0:
                return onChangeVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3:
                return onChangeButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisible(androidx.databinding.ObservableField<java.lang.Boolean> Visible, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports; any other id is
        // ignored and no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> Icon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonText(androidx.databinding.ObservableField<java.lang.String> ButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHint(androidx.databinding.ObservableField<java.lang.String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during the pass sets fresh
        // bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        android.graphics.drawable.Drawable iconGet = null;
        java.lang.String buttonTextGet = null;
        android.view.View.OnClickListener clickListener = this.clickListener;
        app.viewmodel.ActionHandler actionHandler = this.actionHandler;
        java.lang.String titleGet = null;
        int subtitleVISIBLECombined = 0;
        java.lang.String hintGet = null;
        java.lang.String subtitleGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> visible = null;
        java.lang.Boolean visibleGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> icon = null;
        androidx.databinding.ObservableField<java.lang.String> buttonText = null;
        androidx.databinding.ObservableField<java.lang.String> title = null;
        androidx.databinding.ObservableField<java.lang.String> hint = null;
        boolean visibleGetUnboxed = false;
        androidx.databinding.ObservableField<java.lang.String> subtitle = null;

        // 0x181 means tipVisible, the handler or everything is dirty.
        if ((dirtyFlags & 0x181L) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (actionHandler != null) {
                        // read actionHandler.visible
                        visible = actionHandler.tipVisible;
                    }
                    // Moves slot 0's listener to the current handler's tipVisible, or removes it
                    // when there is none, so that later set calls reach onChangeVisible.
                    updateRegistration(0, visible);


                    if (visible != null) {
                        // read actionHandler.visible.get()
                        visibleGet = visible.get();
                    }


                    // read safeUnbox(actionHandler.visible.get())
                    visibleGetUnboxed = ViewDataBinding.safeUnbox(visibleGet);
                if((dirtyFlags & 0x181L) != 0) {
                    if(visibleGetUnboxed) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // safeUnbox maps a null Boolean to false, so a missing handler, a missing
                // tipVisible or a null value all give GONE; only TRUE gives VISIBLE.
                subtitleVISIBLECombined = ((visibleGetUnboxed)?(android.view.View.VISIBLE):(android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {


            // stepCounter ends up as the description view's text, not the subtitle's.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (actionHandler != null) {
                        // read actionHandler.subtitle
                        subtitle = actionHandler.stepCounter;
                    }
                    updateRegistration(1, subtitle);


                    if (subtitle != null) {
                        // read actionHandler.subtitle.get()
                        subtitleGet = subtitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x184L) != 0) {


            if ((dirtyFlags & 0x184L) != 0) {

                    if (actionHandler != null) {
                        // read actionHandler.icon
                        icon = actionHandler.icon;
                    }
                    // Slot 2 follows the handler's icon, so a later icon.set marks 0x4 and
                    // refreshes only the image.
                    updateRegistration(2, icon);


                    if (icon != null) {
                        // read actionHandler.icon.get()
                        iconGet = icon.get();
                    }
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {


            if ((dirtyFlags & 0x188L) != 0) {

                    if (actionHandler != null) {
                        // read actionHandler.buttonText
                        buttonText = actionHandler.actionText;
                    }
                    updateRegistration(3, buttonText);


                    if (buttonText != null) {
                        // read actionHandler.buttonText.get()
                        buttonTextGet = buttonText.get();
                    }
            }
        }
        if ((dirtyFlags & 0x190L) != 0) {


            if ((dirtyFlags & 0x190L) != 0) {

                    if (actionHandler != null) {
                        // read actionHandler.title
                        title = actionHandler.title;
                    }
                    updateRegistration(4, title);


                    if (title != null) {
                        // read actionHandler.title.get()
                        titleGet = title.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {


            // tipText supplies the subtitle view's text, while tipVisible above controls its
            // visibility.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (actionHandler != null) {
                        // read actionHandler.hint
                        hint = actionHandler.tipText;
                    }
                    updateRegistration(5, hint);


                    if (hint != null) {
                        // read actionHandler.hint.get()
                        hintGet = hint.get();
                    }
            }
        }

        // The writes use the same masks as the reads, so flags of 0x8 from actionText.set rewrite
        // only the button text.
        if ((dirtyFlags & 0x184L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.icon, iconGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.title, titleGet);
        }
        // At 0x140, the button listener depends only on clickListener or a full pass, never on the
        // handler.
        if ((dirtyFlags & 0x140L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.actionButton, buttonTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The subtitle's text and visibility are written independently; a null tipText value
            // clears the text without hiding the view.
            TextViewBindingAdapter.setText(this.subtitle, hintGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.subtitle.setVisibility(subtitleVISIBLECombined);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The description is rewritten when stepCounter, the handler or everything is dirty; a
            // null handler leaves it empty.
            TextViewBindingAdapter.setText(this.description, subtitleGet);
        }
    }

}
