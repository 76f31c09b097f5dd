/*
 * Binds a device-disconnect toolbar layout to its view model: title, tip text and message text
 * come from observable fields, and a connected flag switches between two panels. The four
 * observables are registered as local fields 0 to 3, so a change to one sets only its bit, and
 * executeBindings rereads and writes only the views tied to it. Setting a new view model (bit 5)
 * or a full rebind (bit 6) rereads all four. One click listener is shared by the action button and
 * the link text.
 */
package app.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.design.text.UnderlineTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;
import app.status.DeviceDisconnectViewModel;

public class ToolbarBinding3 extends ToolbarActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 7 to 9 hold views without binding tags (the status bar, the toolbar and its title);
     * they are found by id and handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.toolbar_title, 9);
    }

    private final LinearLayout container;

    /**
     * Shown only while the connected flag is true.
     */
    private final LinearLayout leftPanel;

    /**
     * Shown only while the connected flag is false.
     */
    private final LinearLayout rightPanel;

    private final TPTextView title;

    // bits 0-3: observed view model fields, bit 4: clickListener, bit 5: viewModel, bit 6: full rebind
    private long dirtyFlags = -1L;

    public ToolbarBinding3(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 to 6 come from tagged views and 7 to 9 from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, matching the observables registered in executeBindings.
        super(bindingComponent, root, 4,
            (Button) bindings[6],
            (TextView) bindings[4],
            (UnderlineTextView) bindings[3],
            (View) bindings[7],
            (TPToolbar) bindings[8],
            (TPTextView) bindings[9]
            );
        // Clears the tags on the bound views; the views in slots 7 to 9 were found by id, not by
        // tag.
        this.actionButton.setTag(null);
        this.linkText.setTag(null);
        this.summaryText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TPTextView) bindings[1];
        this.title.setTag(null);
        this.leftPanel = (LinearLayout) bindings[2];
        this.leftPanel.setTag(null);
        this.rightPanel = (LinearLayout) bindings[5];
        this.rightPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 6 alone; every mask in executeBindings contains 0x40, so the first pass writes
            // all views.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts variable id 1 for the click listener and 46 for the view model; others return
        // false.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            setViewModel((DeviceDisconnectViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local id: 0 connected, 1 message, 2 title, 3 tip text; an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onRichTextChanged((ObservableField<SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean object, int fieldId) {
        // Only the whole-value notice (field id 0) marks the bit; the other three handlers follow
        // the same rule for their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onRichTextChanged(ObservableField<SpannableStringBuilder> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock keeps changes made during this pass for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleString = null;
        int viewModelActionVisibleViewVISIBLEViewGONE = 0;
        ObservableField<SpannableStringBuilder> viewModelRichTextGet = null;
        SpannableStringBuilder tipText = null;
        View.OnClickListener clickListener = this.clickListener;
        ObservableField<String> viewModelSubtitleGet = null;
        int viewModelActionVisibleViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelActionVisible = null;
        ObservableField<String> viewModelTitleGet = null;
        boolean viewModelActionVisibleGet = false;
        String subtitle = null;
        DeviceDisconnectViewModel viewModel = this.viewModel;

        // 0x6f is every bit except the click listener, so a listener-only change skips all reads.
        if ((dirtyFlags & 0x6fL) != 0) {

            // 0x61 covers a change to the connected flag, a new model or a full rebind.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getConnected()
                    viewModelActionVisible = viewModel.getConnected();
                }
                // With a null model, the registration for id 0 is cleared and connected is treated
                // as false.
                updateRegistration(0, viewModelActionVisible);

                if (viewModelActionVisible != null) {
                    viewModelActionVisibleGet = viewModelActionVisible.get();
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelActionVisibleGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                        // connected ? View.VISIBLE : View.GONE
                        viewModelActionVisibleViewVISIBLEViewGONE = viewModelActionVisibleGet ? View.VISIBLE : View.GONE;
                        // connected ? View.GONE : View.VISIBLE
                        viewModelActionVisibleViewGONEViewVISIBLE = viewModelActionVisibleGet ? View.GONE : View.VISIBLE;
            }

            // 0x62 covers a message change, a new model or a full rebind.
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMessage()
                    viewModelSubtitleGet = viewModel.getMessage();
                }
                updateRegistration(1, viewModelSubtitleGet);

                if (viewModelSubtitleGet != null) {
                    subtitle = viewModelSubtitleGet.get();
                }
            }

            // 0x64 covers a title change, a new model or a full rebind.
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitleText()
                    viewModelTitleGet = viewModel.getTitleText();
                }
                updateRegistration(2, viewModelTitleGet);

                if (viewModelTitleGet != null) {
                    titleString = viewModelTitleGet.get();
                }
            }

            // 0x68 covers a tip text change, a new model or a full rebind.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTipText()
                    viewModelRichTextGet = viewModel.getTipText();
                }
                updateRegistration(3, viewModelRichTextGet);

                if (viewModelRichTextGet != null) {
                    tipText = viewModelRichTextGet.get();
                }
            }
        }
        // 0x50 is the listener bit plus full rebind; a null listener clears the listener on both
        // views.
        if ((dirtyFlags & 0x50L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
            this.linkText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The message text is written onto the action button.
            TextViewBindingAdapter.setText(this.actionButton, subtitle);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The tip text is a spannable builder, so its styled runs carry into the summary view.
            TextViewBindingAdapter.setText(this.summaryText, tipText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The title string goes to the title view in slot 1, not to the toolbar title in slot
            // 9.
            TextViewBindingAdapter.setText(this.title, titleString);
        }
        // Both panels follow the same flag in opposite directions, so exactly one is visible.
        // Example: connected true gives left VISIBLE and right GONE; a null model or false gives
        // left GONE and right VISIBLE.
        if ((dirtyFlags & 0x61L) != 0) {
            this.leftPanel.setVisibility(viewModelActionVisibleViewVISIBLEViewGONE);
            this.rightPanel.setVisibility(viewModelActionVisibleViewGONEViewVISIBLE);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DeviceDisconnectViewModel viewModel) {
        // Marking bit 5 makes the next pass reread and re-register every observable against the
        // new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
