/*
 * Binds three observable fields of an InfoCardViewModel onto two text views. The title becomes
 * subtitleView's text, the image becomes subtitleView's start drawable, and the subtitle becomes
 * detailView's text. Each ObservableField has its own observed slot, so a change in one sets only
 * its bit and executeBindings refreshes just that view. Replacing the view model sets a bit that
 * every read block tests, so all three fields are fetched again and their observers re-registered.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.InfoCardViewModel;

public class QrShareBinding extends InfoCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The scan tip, QR image and shared-content container are found by id at indexes 3 to 5.
        // Indexes 0 to 2 are the tagged root and the two bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan_tip_tv, 3);
        sViewsWithIds.put(R.id.iv_qrcode, 4);
        sViewsWithIds.put(R.id.ll_shared_content, 5);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;
    public QrShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private QrShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots, one each for title, image and subtitle.
        super(bindingComponent, root, 3
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (TPTextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 appears in every mask below, so this bit alone forces all three fields to be
            // read and applied.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 is the title, 1
        // the image and 2 the subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeImage((ObservableField<Drawable>) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImage(ObservableField<Drawable> Image, int fieldId) {
        // Only the whole-field change (fieldId 0), which ObservableField.set reports, marks the
        // image bit. Returning false for any other id means no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the only variable id handled; any other id returns false.
        if (46 == variableId) {
            setViewModel((InfoCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InfoCardViewModel ViewModel) {
        // The old model's fields stay registered until executeBindings calls updateRegistration
        // with the new model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> title = null;
        InfoCardViewModel viewModel = mViewModel;
        ObservableField<String> subtitle = null;
        java.lang.String titleAndroidxDatabindingViewDataBindingSafeUnboxTitleGet = null;
        ObservableField<Drawable> image = null;
        java.lang.String subtitleAndroidxDatabindingViewDataBindingSafeUnboxSubtitleGet = null;
        Drawable imageAndroidxDatabindingViewDataBindingSafeUnboxImageGet = null;

        // 0x1f tests all five bits; each inner block then narrows the check to its own field.
        if ((dirtyFlags & 0x1fL) != 0) {

            // read viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // read viewModel
            InfoCardViewModel viewModel1 = null;
            viewModel1 = viewModel;
            // A null view model leaves all three fields null, which clears each slot's
            // registration and blanks the views.
            viewModelJavaLangObjectNull = (viewModel1) != (null);

            // 0x19 means title, view model or invalidate-all. For example, after title.set the
            // flags are 0x1, so only this block runs and only subtitleView's text changes.
            if ((dirtyFlags & 0x19L) != 0) {

                    if(viewModelJavaLangObjectNull) {
                        // read viewModel.getTitle()
                        title = viewModel1.getTitle();
                    }
                    // Called even when title is null, so a slot left over from a previous view
                    // model stops reporting changes.
                    updateRegistration(0, title);

                    if (title != null) {
                        // read viewModel.getTitle().get()
                        titleAndroidxDatabindingViewDataBindingSafeUnboxTitleGet = title.get();
                    }
            }
            // 0x1a means image, view model or invalidate-all.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if(viewModelJavaLangObjectNull) {
                        // read viewModel.getImage()
                        image = viewModel1.getImage();
                    }
                    updateRegistration(1, image);

                    if (image != null) {
                        // read viewModel.getImage().get()
                        imageAndroidxDatabindingViewDataBindingSafeUnboxImageGet = image.get();
                    }
            }
            // 0x1c means subtitle, view model or invalidate-all.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if(viewModelJavaLangObjectNull) {
                        // read viewModel.getSubtitle()
                        subtitle = viewModel1.getSubtitle();
                    }
                    updateRegistration(2, subtitle);

                    if (subtitle != null) {
                        // read viewModel.getSubtitle().get()
                        subtitleAndroidxDatabindingViewDataBindingSafeUnboxSubtitleGet = subtitle.get();
                    }
            }
        }
        // A null drawable is passed through, which clears the start drawable.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter
            .setDrawableStart(this.subtitleView, imageAndroidxDatabindingViewDataBindingSafeUnboxImageGet);
        }
        // The title text goes onto subtitleView, alongside the image.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter
            .setText(this.subtitleView, titleAndroidxDatabindingViewDataBindingSafeUnboxTitleGet);
        }
        // The subtitle text goes onto detailView.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter
            .setText(this.detailView, subtitleAndroidxDatabindingViewDataBindingSafeUnboxSubtitleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getTitle()
        flag 1 (0x2L): viewModel.getImage()
        flag 2 (0x4L): viewModel.getSubtitle()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
