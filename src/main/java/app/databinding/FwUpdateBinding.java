/*
 * Drives a firmware-update screen from three LiveData values (update result, progress and ready
 * state) plus a version string and a release note. Each setter stores its value, sets one dirty
 * bit and requests a rebind; the LiveData setters also register the value so later changes return
 * through onFieldChange under local ids 0 to 2. executeBindings snapshots the bits and records
 * extra bits for the branches it takes. From these it decides which of the progress bar, result
 * panel, failure text and update button are visible, what the icon, status and button texts say,
 * and the percent label and bar weight.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util2.BindingAdapters;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

public class FwUpdateBinding extends ActivityFirmwareUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits: 1 update result, 2 progress, 4 ready state, 8 version, 16 release note, 32 full
     * invalidation; higher bits are set only inside executeBindings to record which branch a value
     * took.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout containerLayout;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final LinearLayout progressImageLayout;
    @NonNull
    private final TextView percentText;
    @NonNull
    private final ImageView progressImage;
    @Nullable
    private final IncludedHeaderBinding titleBar;
    @NonNull
    private final LinearLayout progressLayout;
    @Nullable
    private final TitleBarBinding progressBinding;

    public FwUpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    private FwUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three LiveData slots registered by the setters;
        // the 18 slots cover every mapped view, with slots 13 to 17 looked up by id.
        super(bindingComponent, root, 3, (Button)bindings[4], (ImageView)bindings[2], (LinearLayout)bindings[14], (TPTextView)bindings[15], (TextView)bindings[9], (TextView)bindings[16], (TextView)bindings[10], (ConstraintLayout)bindings[8], (Button)bindings[17], (LinearLayout)bindings[13]);
        startButton.setTag(null);
        icon.setTag(null);
        // An absent include view leaves titleBar null rather than failing; progressBinding below
        // follows the same rule.
        titleBar = bindings[11] != null ? IncludedHeaderBinding.bind((View)bindings[11]) : null;
        this.progressLayout = (LinearLayout)bindings[0];
        this.progressLayout.setTag(null);
        progressBinding = bindings[12] != null ? TitleBarBinding.bind((View)bindings[12]) : null;
        containerLayout = (ConstraintLayout)bindings[1];
        containerLayout.setTag(null);
        statusText = (TextView)bindings[3];
        statusText.setTag(null);
        progressImageLayout = (LinearLayout)bindings[5];
        progressImageLayout.setTag(null);
        percentText = (TextView)bindings[6];
        percentText.setTag(null);
        progressImage = (ImageView)bindings[7];
        progressImage.setTag(null);
        subtitleView.setTag(null);
        footerView.setTag(null);
        detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 38, 44, 27, 43 and 42 select the five setters; a value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (38 == variableId) {
            this.setUpdateResult((MutableLiveData<Boolean>)variable);
        } else if (44 == variableId) {
            this.setFirmwareVersion((String)variable);
        } else if (27 == variableId) {
            this.setReleaseNote((Spanned) variable);
        } else if (43 == variableId) {
            this.setProgress((MutableLiveData<Integer>)variable);
        } else if (42 == variableId) {
            this.setReadyState((MutableLiveData<Boolean>)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setReleaseNote(@Nullable Spanned DisplayText) {

        this.releaseNote = DisplayText;
        synchronized(this) {
            // Bit 16 alone drives only the footer text, through mask 48.
            mDirtyFlags |= 16L;
        }

        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setUpdateResult(@Nullable MutableLiveData<Boolean> Loading) {
        // Registering before storing moves observation from the previous LiveData to this one;
        // value changes reach onChangeIsLoading only while a lifecycle owner is set on the
        // binding.
        updateLiveDataRegistration(0, Loading);
        this.updateResult = Loading;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setReadyState(@Nullable MutableLiveData<Boolean> Finished) {
        updateLiveDataRegistration(2, Finished);
        this.readyState = Finished;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }

        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setProgress(@Nullable MutableLiveData<Integer> Progress) {
        updateLiveDataRegistration(1, Progress);
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setFirmwareVersion(@Nullable String Version) {
        this.firmwareVersion = Version;
        synchronized(this) {
            // Bit 8 feeds only the subtitle text, through mask 40; the version is not observed, so
            // a new string needs another call.
            mDirtyFlags |= 8L;
        }

        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the slots passed to updateLiveDataRegistration: 0 update result, 1
        // progress, 2 ready state.
        switch (localFieldId) {
            case 0:
                return this.onChangeIsLoading((MutableLiveData)object, fieldId);
            case 1:
                return this.onChangeProgress((MutableLiveData)object, fieldId);
            case 2:
                return this.onChangeIsSuccess((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIsLoading(MutableLiveData<Boolean> LiveDataBoolean, int fieldId) {
        // Only fieldId 0 marks the bit and schedules a rebind; the other two handlers behave the
        // same way.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeProgress(MutableLiveData<Integer> LiveDataInteger, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeIsSuccess(MutableLiveData<Boolean> LiveDataFinished, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared under the lock so changes during the pass mark fresh bits
        // for another rebind.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LiveData<Boolean> loading = this.updateResult;
        String version = this.firmwareVersion;
        Spanned DisplayText_getter = this.releaseNote;
        LiveData<Integer> progress = this.progress;
        LiveData<Boolean> finished = this.readyState;
        // 39 is bits 1, 2, 4 and 32; any of them forces the update result to be re-read, because
        // every visibility that depends on loading is recomputed.
        long flagLoading = dirtyFlags & 39L;
        Boolean booleanFinishedBox = null;
        boolean defaultVisible = false;
        boolean booleanLoading3;
        boolean booleanLoading;
        if (flagLoading != 0L) {
            // safeUnbox turns a null LiveData or a null value into false.
            booleanLoading3 = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            if (flagLoading != 0L) {
                if (booleanLoading3) {
                    // 8192 records loading true and 4096 loading false; 8192 later gates the
                    // progress check.
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }

            long flagNotLoading = dirtyFlags & 37L;
            if (flagNotLoading != 0L) {
                // booleanLoading means not loading; 524288 records that case and later enables
                // deriving notFinished.
                booleanLoading = !booleanLoading3;
                if (flagNotLoading != 0L) {
                    if (!booleanLoading3) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }
            } else {
                booleanLoading = false;
            }
        } else {
            booleanLoading3 = false;
            booleanLoading = false;
        }

        long flagProgress = dirtyFlags & 38L;
        Integer progressInt0;
        int progressInt;
        boolean intProgressEqual100;
        String strPercent;
        if (flagProgress != 0L) {
            if (progress != null) {
                progressInt0 = progress.getValue();
            } else {
                progressInt0 = null;
            }

            progressInt = ViewDataBinding.safeUnbox(progressInt0);
            // Exactly 100 sets 32768, anything else 16384; a null progress unboxes to 0.
            intProgressEqual100 = progressInt == 100;
            if (flagProgress != 0L) {
                if (intProgressEqual100) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }

            if ((dirtyFlags & 34L) != 0L) {
                // Builds the percent label; for example a progress of 42 gives "(42%)".
                String progressToString1 = "(" + progressInt0;
                strPercent = progressToString1 + "%)";
            } else {
                strPercent = null;
            }
        } else {
            strPercent = null;
            progressInt0 = null;
            progressInt = 0;
            intProgressEqual100 = false;
        }

        long flagFinished = dirtyFlags & 36L;
        boolean booleanFinished1_getter;
        Drawable imgSrc;
        String strImg;
        String strComplete;
        if (flagFinished != 0L) {

            if (finished != null) {
                booleanFinishedBox = finished.getValue();
            }

            booleanFinished1_getter = ViewDataBinding.safeUnbox(booleanFinishedBox);
            if (flagFinished != 0L) {
                // A true ready state is shown as failure: disconnect icon, failed status and retry
                // text; false gives the success icon, succeeded status and continue text.
                if (booleanFinished1_getter) {
                    dirtyFlags |= 133632L;
                } else {
                    dirtyFlags |= 66816L;
                }
            }

            Context imgContext = this.icon.getContext();
            int imgID = booleanFinished1_getter ? R.drawable.device_disconnect : R.drawable.fw_update_success;
            imgSrc = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgContext, imgID);
            if (booleanFinished1_getter) {
                strImg = this.statusText.getResources().getString(R.string.common_failed);
            } else {
                strImg = this.statusText.getResources().getString(R.string.common_succeeded);
            }

            if (booleanFinished1_getter) {
                strComplete = this.startButton.getResources().getString(R.string.device_connect_retry);
            } else {
                strComplete = this.startButton.getResources().getString(R.string.common_continue);
            }

        } else {
            strComplete = null;
            strImg = null;
            imgSrc = null;
            booleanFinished1_getter = false;
        }

        // re-reads the progress when loading is set
        boolean loadingInProgress;
        // Loading counts as in progress only when bit 8192 is set and progress is not 100; the
        // assignment inside the condition also refreshes progressInt, which later sets the bar
        // weight.
        if ((dirtyFlags & 8192L) != 0L
                && (progressInt = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : progressInt0)) != 100) {
            loadingInProgress = true;
        } else {
            loadingInProgress = false;
        }

        boolean notFinished;
        // 540672 combines the not-loading bit 524288 with the below-100 bit 16384, so the ready
        // state is re-read whenever either branch was taken.
        if ((dirtyFlags & 540672L) != 0L) {
            if (finished != null) {
                booleanFinishedBox = finished.getValue();
            }

            booleanFinished1_getter = ViewDataBinding.safeUnbox(booleanFinishedBox);
            if ((dirtyFlags & 36L) != 0L) {
                if (booleanFinished1_getter) {
                    dirtyFlags |= 133632L;
                } else {
                    dirtyFlags |= 66816L;
                }
            }

            // notFinished is derived here only when not loading; otherwise it stays false unless
            // the bit 128 branch below sets it.
            if ((dirtyFlags & 524288L) != 0L) {
                notFinished = !booleanFinished1_getter;
            } else {
                notFinished = false;
            }
        } else {
            notFinished = false;
        }

        long flagLoadingProgress = dirtyFlags & 39L;
        if (flagLoadingProgress != 0L) {
            // A false update result clears loadingInProgress; 128 then records loading in progress
            // and 64 the opposite.
            if (!booleanLoading3) {
                loadingInProgress = false;
            }
            if (flagLoadingProgress != 0L) {
                if (loadingInProgress) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
        } else {
            loadingInProgress = false;
        }

        // The result panel shows once progress reaches 100 or the ready state is true; for example
        // progress 100 with ready state false still shows it.
        boolean isVisible_isComplete = (dirtyFlags & 38L) != 0L ? (intProgressEqual100 ? true : booleanFinished1_getter) : false;
        // Failure text shows only when not loading and finished (failed) is true; the update button
        // only when not loading and finished is false, before an update has started.
        boolean isVisible_isFailed = (dirtyFlags & 37L) != 0L && booleanLoading ? !notFinished : false;
        boolean isVisible_isIdle = (dirtyFlags & 37L) != 0L && booleanLoading ? notFinished : false;

        if ((dirtyFlags & 128L) != 0L) {
            // While loading is in progress, notFinished is recomputed from the ready state so the
            // progress bar hides as soon as the ready state turns true.
            boolean isFailedSafeUnbox = ViewDataBinding.safeUnbox(finished != null ? finished.getValue() : booleanFinishedBox);
            if ((dirtyFlags & 36L) != 0L) {
                if (isFailedSafeUnbox) {
                    dirtyFlags |= 133632L;
                } else {
                    dirtyFlags |= 66816L;
                }
            }

            notFinished = !isFailedSafeUnbox;
        }

        long flagProgressVisible = dirtyFlags & 39L;
        // The progress bar is visible only when loading, below 100 and the ready state is false;
        // for example loading at 60 with ready state false shows it, while reaching 100 hides it.
        boolean isVisible_isLoading = flagProgressVisible != 0L && loadingInProgress ? notFinished : defaultVisible;

        // Each block writes only the views whose inputs changed; 36 means the ready state changed
        // or a full invalidation is pending.
        if ((dirtyFlags & 36L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startButton, strComplete);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, imgSrc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, strImg);
        }

        if ((dirtyFlags & 38L) != 0L) {
            BindingAdapters.setVisible(this.containerLayout, isVisible_isComplete);
        }

        if (flagProgressVisible != 0L) {
            BindingAdapters.setVisible(this.progressImageLayout, isVisible_isLoading);
        }

        if ((dirtyFlags & 34L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, strPercent);
            // The bar weight takes the same progress integer that the label shows.
            BindingAdapters.setLinearWeight(this.progressImage, progressInt);
        }

        if ((dirtyFlags & 40L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, version);
        }

        if ((dirtyFlags & 48L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, DisplayText_getter);
        }

        // The failure text and update button depend only on loading and ready state, hence mask
        // 37.
        if ((dirtyFlags & 37L) != 0L) {
            BindingAdapters.setVisible(this.detailView, isVisible_isFailed);
            BindingAdapters.setVisible(this.updateButton, isVisible_isIdle);
        }
    }


    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // These five views get fixed slots 13 to 17 by id so the constructor can pass them to the
        // base class.
        viewsWithIds.put(R.id.update_progress_ll, 13);
        viewsWithIds.put(R.id.progress_image_ll, 14);
        viewsWithIds.put(R.id.textView4, 15);
        viewsWithIds.put(R.id.textView7, 16);
        viewsWithIds.put(R.id.update_btn, 17);
    }
}
