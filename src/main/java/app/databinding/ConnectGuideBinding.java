/*
 * Binds a loading flag, a title and a subtitle onto an action button and two text views. The
 * setters and the observed LiveData only record dirty bits in mDirtyFlags under a lock and then
 * schedule a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose bits are set. A loading value of true makes the button unclickable, while false, null or
 * no LiveData at all leaves it clickable. The subtitle is shown in textThird and the title in
 * textFourth.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jaltatia.design.button.TPIndeterminateProgressButton;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ConnectGuideBinding extends LoadingButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by binding tag, each stored at the given index of the
        // array that mapBindings fills. Indexes 0 to 3 are the tagged root, the two bound text
        // views and the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.textView10, 5);
        sViewsWithIds.put(R.id.step1_cl, 6);
        sViewsWithIds.put(R.id.textView11, 7);
        sViewsWithIds.put(R.id.textView12, 8);
        sViewsWithIds.put(R.id.copy_btn, 9);
        sViewsWithIds.put(R.id.step2_cl, 10);
        sViewsWithIds.put(R.id.textView16, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;
    public ConnectGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover every index used here, 0 through 11. The private constructor then
        // casts each slot into the base class's positional parameters.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ConnectGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed slots; only slot 0 is used, for the loading LiveData. The
        // view arguments must stay in the base constructor's parameter order or the casts will
        // hand the wrong view to each field.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (TPIndeterminateProgressButton) bindings[3]
            , (LinearLayout) bindings[9]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[10]
            , (TPTextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            );
        // The tags that mapBindings used to find the bound views are cleared once the views are
        // held in fields.
        this.actionButton.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        setRootTag(root);
        // Marks every view for its first fill, since the -1L start value is replaced here by the
        // single all-bits flag.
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
            // 0x8 is part of every mask that executeBindings tests, so this one bit forces all
            // three view updates. It replaces the current bits rather than adding to them.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered as LiveData in setLoading, and here it is cast to the
                // MutableLiveData type that setLoading receives.
                return onChangeButtonEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonEnabled(androidx.lifecycle.MutableLiveData<Boolean> ButtonEnabled, int fieldId) {
        // fieldId 0 is the whole-value change reported for the LiveData. Any other id is ignored
        // and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one the setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (30 == variableId) {
            setTitle((String) variable);
        }
        else if (37 == variableId) {
            setSubtitle((String) variable);
        }
        else if (7 == variableId) {
            setLoading((androidx.lifecycle.MutableLiveData<Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable androidx.lifecycle.MutableLiveData<Boolean> Loading) {
        // Registering first moves slot 0's observer from any earlier LiveData to this one, or
        // drops it when null.
        updateLiveDataRegistration(0, Loading);
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A change that arrives during
            // binding therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        LiveData<Boolean> loading = mLoading;
        // read !safeUnbox(loading.getValue())
        boolean loadingLoadingJavaLangObjectNullViewDataBindingSafeUnboxLoadingE = false;
        // 0x9 means loading or invalidate-all. For example, after only setTitle the flags are 0x2
        // and this block is skipped.
        if ((dirtyFlags & 0x9L) != 0) {

                java.lang.Boolean loadingGet = null;
                if (loading != null) {
                    // read loading.getValue()
                    loadingGet = loading.getValue();
                }
            // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset value
            // gives clickable true; a value of true gives false.
            loadingLoadingJavaLangObjectNullViewDataBindingSafeUnboxLoadingE = !ViewDataBinding.safeUnbox(loadingGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.actionButton.setClickable(loadingLoadingJavaLangObjectNullViewDataBindingSafeUnboxLoadingE);
        }
        // 0xc pairs the subtitle bit with invalidate-all.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter
            .setText(this.textThird, subtitle);
        }
        // 0xa pairs the title bit with invalidate-all.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter
            .setText(this.textFourth, title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): title
        flag 2 (0x4L): subtitle
        flag 3 (0x8L): null
    flag mapping end*/
}
