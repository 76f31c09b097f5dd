/*
 * Binds a file-list screen to an SdShareViewModel2 and a click listener, turning five
 * ObservableBoolean fields of the view model into visibility, alpha, enabled state and click
 * handling on the layout's views. The setters and the onChange handlers only OR bits into
 * dirtyFlags under the instance lock; the setters also request a rebind. executeBindings later
 * snapshots and clears those bits and writes only the views whose mask overlaps them. The five
 * observables are registered during executeBindings under local ids 0–4, so a later change comes
 * back through onFieldChange as the matching bit. Bit 0x20 stands for the listener, 0x40 for the
 * view model and 0x80 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.velrero.SdShareViewModel2;
import com.jaltatia.tpmifi.R;

public class FileListBinding2 extends RecyclerListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding tag to a slot in the bindings array; the RecyclerView
     * lands in slot 10, which the constructor casts and hands to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout frameContainer;
    private final LinearLayout listLayout;
    private final LinearLayout actionsLayout;
    // Bit set of bound values that still have to be applied to the views
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.file_list_rv, 10);
    }

    public FileListBinding2(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree and fills an 11-slot array (indices 0–10) with
        // tagged views and the ids from sViewsWithIds, and the private constructor then casts each
        // slot by position.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private FileListBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 5 is the count of local observable slots, matching registration ids 0–4 used in
        // executeBindings and onFieldChange.
        super(bindingComponent, view, 5
                , (AppCompatImageButton) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (ProgressBar) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[3]
        );
        // Clearing the binding tags that mapBindings used to locate the views leaves them untagged
        // once they are held in fields.
        this.addButton.setTag(null);
        this.loadingBar.setTag(null);
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.listLayout = (LinearLayout) bindings[2];
        this.listLayout.setTag(null);
        this.actionsLayout = (LinearLayout) bindings[3];
        this.actionsLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.emptyText.setTag(null);
        this.errorLayout.setTag(null);
        this.errorText.setTag(null);
        this.bottomButton.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then replaces the
        // all-ones start value with 0x80 and schedules the first pass; every view mask below
        // contains 0x80, so that pass writes every bound view.
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeConfigSource(ObservableBoolean observableBoolean, int fieldId) {
        // Only field id 0, the whole-value change an ObservableBoolean reports, is handled, and
        // any other id returns false so no rebind follows; bit 0x10 (optionsVisible) reaches the
        // emptyLayout and addButton visibility masks.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeDownloadEnabled(ObservableBoolean observableBoolean, int fieldId) {
        // Bit 0x8 appears in the 0xc8 and 0xe8 masks: emptyText's enabled state, bottomButton's
        // alpha and bottomButton's click binding.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeDeleteEnabled(ObservableBoolean observableBoolean, int fieldId) {
        // Bit 0x2 appears in the 0xc2 and 0xe2 masks: errorLayout's alpha and click binding and
        // errorText's enabled state.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeFileListVisible(ObservableBoolean observableBoolean, int fieldId) {
        // Bit 0x1 reaches actionsLayout (0xc1) and listLayout (0xc5), and it also enters the 0xf5
        // block.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangePendingTaskResult(ObservableBoolean observableBoolean, int fieldId) {
        // Bit 0x4 (fileButtonsEnabled) feeds loadingBar (0xc4), listLayout (0xc5), addButton
        // visibility (0xd4) and addButton clickability (0xe4).
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a change that lands during the pass
        // sets fresh bits for another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The listener and view model are read once, so the pass works from one pair of values; a
        // setter called meanwhile leaves its own bit for the next pass.
        View.OnClickListener onClick = this.onClick;
        SdShareViewModel2 viewModel = this.viewModel;
        float downloadAlpha = 0.0F;
        ObservableBoolean fileListVisible = null;
        int actionsVisibility;
        boolean deleteEnabled;
        boolean pendingTaskResult;
        int loadingVisibility;
        boolean backClickable;
        boolean downloadEnabled;
        int emptyVisibility;
        float deleteAlpha;
        boolean fileListVisibleGet;
        ObservableBoolean configSource;
        boolean configSourceGet;
        // 0xff covers the five field bits, the listener, the view model and full invalidation.
        // With none set, every value takes its default and, since every later mask needs one of
        // these bits, no view is written.
        if ((0xffL & dirtyFlags) != 0L) {
            // Visibility values are View constants, 0 for VISIBLE and 8 for GONE; with a null view
            // model fileListVisible reads as false, so actionsLayout becomes GONE.
            long fileListDirty = dirtyFlags & 0xc1L;
            if (fileListDirty != 0L) {
                if (viewModel != null) {
                    fileListVisible = viewModel.fileListVisible;
                } else {
                    fileListVisible = null;
                }
                // Registers the current fileListVisible under local id 0, or clears the slot when
                // it is null, so later changes arrive as onChangeFileListVisible.
                updateRegistration(0, fileListVisible);
                if (fileListVisible != null) {
                    fileListVisibleGet = fileListVisible.get();
                } else {
                    fileListVisibleGet = false;
                }
                if (fileListDirty != 0L) {
                    if (fileListVisibleGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                actionsVisibility = fileListVisibleGet ? 0 : 8;
            } else {
                actionsVisibility = 0;
                fileListVisibleGet = false;
                fileListVisible = null;
            }
            // Disabled delete controls are dimmed, not hidden: deleteEnabled false gives
            // errorLayout alpha 0.3 and a click binding with clickable false, and true gives alpha
            // 1.0.
            if ((dirtyFlags & 0xe2L) != 0L) {
                ObservableBoolean deleteEnabledObservable;
                if (viewModel != null) {
                    deleteEnabledObservable = viewModel.deleteEnabled;
                } else {
                    deleteEnabledObservable = null;
                }
                updateRegistration(1, deleteEnabledObservable);
                if (deleteEnabledObservable != null) {
                    deleteEnabled = deleteEnabledObservable.get();
                } else {
                    deleteEnabled = false;
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    dirtyFlags |= deleteEnabled ? 2048L : 1024L;
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    if (deleteEnabled) {
                        deleteAlpha = 1.0F;
                    } else {
                        deleteAlpha = 0.3F;
                    }
                } else {
                    deleteAlpha = 0.0F;
                }
            } else {
                deleteAlpha = 0.0F;
                deleteEnabled = false;
            }
            // The mask 0xf5 also takes in the fileListVisible and optionsVisible bits, because the
            // listLayout and addButton visibilities computed later depend on this value too.
            if ((dirtyFlags & 0xf5L) != 0L) {
                ObservableBoolean pendingTaskResultObservable;
                if (viewModel != null) {
                    // The value read here is the view model's fileButtonsEnabled, kept in
                    // pendingTaskResult and registered as id 2.
                    pendingTaskResultObservable = viewModel.fileButtonsEnabled;
                } else {
                    pendingTaskResultObservable = null;
                }
                updateRegistration(2, pendingTaskResultObservable);
                if (pendingTaskResultObservable != null) {
                    pendingTaskResult = pendingTaskResultObservable.get();
                } else {
                    pendingTaskResult = false;
                }
                if ((dirtyFlags & 0xc4L) != 0L) {
                    dirtyFlags |= pendingTaskResult ? 512L : 256L;
                }
                // Bit 0x40000 marks that pendingTaskResult is false while listLayout's visibility
                // is dirty; the block after this section then reads fileListVisible again, since
                // the first block may have skipped it.
                if ((dirtyFlags & 0xc5L) != 0L) {
                    if (pendingTaskResult) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // Bit 0x400000 does the same for addButton's visibility, prompting a fresh read of
                // optionsVisible.
                if ((dirtyFlags & 0xd4L) != 0L) {
                    dirtyFlags |= pendingTaskResult ? 8388608L : 4194304L;
                }
                // loadingBar is GONE when its mask is dirty and pendingTaskResult is false, and
                // VISIBLE when pendingTaskResult is true.
                loadingVisibility = (dirtyFlags & 0xc4L) != 0L && !pendingTaskResult ? 8 : 0;
                // addButton accepts clicks only while pendingTaskResult is false.
                if ((dirtyFlags & 0xe4L) != 0L) {
                    backClickable = !pendingTaskResult;
                } else {
                    backClickable = false;
                }
            } else {
                pendingTaskResult = false;
                loadingVisibility = 0;
                backClickable = false;
            }
            if ((dirtyFlags & 0xe8L) != 0L) {
                ObservableBoolean downloadEnabledObservable;
                if (viewModel != null) {
                    downloadEnabledObservable = viewModel.downloadEnabled;
                } else {
                    downloadEnabledObservable = null;
                }
                updateRegistration(3, downloadEnabledObservable);
                if (downloadEnabledObservable != null) {
                    downloadEnabled = downloadEnabledObservable.get();
                } else {
                    downloadEnabled = false;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= downloadEnabled ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    if (downloadEnabled) {
                        downloadAlpha = 1.0F;
                    } else {
                        downloadAlpha = 0.3F;
                    }
                }
            } else {
                downloadEnabled = false;
            }
            // emptyLayout follows optionsVisible directly: true gives VISIBLE (0), while false or
            // a null view model gives GONE (8).
            long configSourceDirty = dirtyFlags & 0xd0L;
            if (configSourceDirty != 0L) {
                if (viewModel != null) {
                    configSource = viewModel.optionsVisible;
                } else {
                    configSource = null;
                }
                updateRegistration(4, configSource);
                if (configSource != null) {
                    configSourceGet = configSource.get();
                } else {
                    configSourceGet = false;
                }
                if (configSourceDirty != 0L) {
                    dirtyFlags |= configSourceGet ? 32768L : 16384L;
                }
                emptyVisibility = configSourceGet ? 0 : 8;
            } else {
                configSource = null;
                configSourceGet = false;
                emptyVisibility = 0;
            }
        } else {
            downloadAlpha = 0.0F;
            deleteAlpha = 0.0F;
            configSource = null;
            configSourceGet = false;
            actionsVisibility = 0;
            pendingTaskResult = false;
            deleteEnabled = false;
            fileListVisibleGet = false;
            loadingVisibility = 0;
            backClickable = false;
            downloadEnabled = false;
            emptyVisibility = 0;
        }
        // This second read is needed when only pendingTaskResult changed, since the first block
        // then left fileListVisibleGet false. Example: dirty bits 0x4, fileButtonsEnabled becomes
        // false and fileListVisible is true; 0x40000 is set, the re-read yields true and
        // listLayout becomes GONE instead of VISIBLE.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (viewModel != null) {
                fileListVisible = viewModel.fileListVisible;
            }
            updateRegistration(0, fileListVisible);
            if (fileListVisible != null) {
                fileListVisibleGet = fileListVisible.get();
            }
            if ((dirtyFlags & 0xc1L) != 0L) {
                if (fileListVisibleGet) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        // Same reasoning for optionsVisible, which decides addButton's visibility when only
        // pendingTaskResult changed.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (viewModel != null) {
                configSource = viewModel.optionsVisible;
            }
            updateRegistration(4, configSource);
            if (configSource != null) {
                configSourceGet = configSource.get();
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                dirtyFlags |= configSourceGet ? 32768L : 16384L;
            }
        }
        // listLayout is GONE when pendingTaskResult or fileListVisible is true, and VISIBLE only
        // when both are false.
        long listDirty = dirtyFlags & 0xc5L;
        int listVisibility;
        if (listDirty != 0L) {
            if (pendingTaskResult) {
                fileListVisibleGet = true;
            }
            if (listDirty != 0L) {
                dirtyFlags |= fileListVisibleGet ? 2097152L : 1048576L;
            }
            if (fileListVisibleGet) {
                listVisibility = 8;
            } else {
                listVisibility = 0;
            }
        } else {
            listVisibility = 0;
        }
        // addButton's visibility uses the same rule with optionsVisible: hidden if either it or
        // pendingTaskResult is true.
        long backDirty = dirtyFlags & 0xd4L;
        int backVisibility;
        if (backDirty != 0L) {
            if (pendingTaskResult) {
                configSourceGet = true;
            }
            if (backDirty != 0L) {
                dirtyFlags |= configSourceGet ? 131072L : 65536L;
            }
            backVisibility = configSourceGet ? 8 : 0;
        } else {
            backVisibility = 0;
        }
        // Each view is written only when its own mask overlaps the dirty bits, so an unrelated
        // change leaves the other views untouched.
        if ((dirtyFlags & 0xd4L) != 0L) {
            this.addButton.setVisibility(backVisibility);
        }
        if ((dirtyFlags & 0xe4L) != 0L) {
            // ViewBindingAdapter.setOnClick installs the listener and sets clickable from the
            // third argument, so addButton ignores taps while pendingTaskResult is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.addButton, onClick, backClickable);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            this.loadingBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0xc5L) != 0L) {
            this.listLayout.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.actionsLayout.setVisibility(actionsVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.emptyLayout.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            this.emptyText.setEnabled(downloadEnabled);
            // View.setAlpha exists from API level 11, hence the guard on the build SDK level.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.bottomButton.setAlpha(downloadAlpha);
            }
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.errorLayout.setAlpha(deleteAlpha);
            }
            this.errorText.setEnabled(deleteEnabled);
        }
        if ((dirtyFlags & 0xe2L) != 0L) {
            // The click mask 0xe2 adds the listener bit 0x20 to 0xc2, so replacing onClick rebinds
            // errorLayout's click without recomputing alpha or enabled state.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.errorLayout, onClick, deleteEnabled);
        }
        if ((dirtyFlags & 0xe8L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.bottomButton, onClick, downloadEnabled);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // True while any bit, of any origin, is still set.
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone is enough for a full refresh because every view mask contains it.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local ids 0–4 are the slots passed to updateRegistration, each routed to the handler
        // that sets its bit; unknown ids return false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        return onChangeConfigSource((ObservableBoolean) obj, fieldId);
                    }
                    return onChangeDownloadEnabled((ObservableBoolean) obj, fieldId);
                }
                return onChangePendingTaskResult((ObservableBoolean) obj, fieldId);
            }
            return onChangeDeleteEnabled((ObservableBoolean) obj, fieldId);
        }
        return onChangeFileListVisible((ObservableBoolean) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Variable id 1 is the click listener and 46 the view model; other ids return false as not
        // handled.
        if (1 == variableId) {
            setOnClick((View.OnClickListener) obj);
        } else if (46 != variableId) {
            return false;
        } else {
            setViewModel((SdShareViewModel2) obj);
        }
        return true;
    }

    @Override // app.databinding.RecyclerListBinding2
    public void setOnClick(View.OnClickListener onClickListener) {
        // Bit 0x20 is in only the three setOnClick masks, so a new listener rebinds clicks without
        // touching visibility; observers of property 1 are notified before the rebind is
        // scheduled.
        this.onClick = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // app.databinding.RecyclerListBinding2
    public void setViewModel(SdShareViewModel2 sdShareViewModel2) {
        // Bit 0x40 is in every view mask, so a new view model, or null, causes all five
        // observables to be re-read and re-registered on the next pass.
        this.viewModel = sdShareViewModel2;
        synchronized (this) {
            this.dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
