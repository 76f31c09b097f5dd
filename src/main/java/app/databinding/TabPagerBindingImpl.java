/*
 * Binds a tabbed main screen to a StatusViewModel and a click listener. Six ObservableBoolean
 * fields of the view model (isLoading, isEnabled, isVisible, isConnected, isExpanded,
 * isRefreshing) decide which tab, option and footer layouts are shown, how faded they are, and
 * which of them accept clicks. Each observable is registered under local field ids 0 to 5, and a
 * change sets bit 1 shifted left by that id. setClickListener sets 0x40, setTabPresenter sets 0x80
 * and invalidateAll sets 0x100. executeBindings takes those bits, reads only the observables whose
 * masks are hit, and applies each view update under its own mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.status.StatusViewModel;
import com.jaltatia.tpmifi.R;

public class TabPagerBindingImpl extends TabPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expressions are found by id into slots 10 to 14, so mapBindings
        // needs 15 slots.
        sViewsWithIds.put(R.id.main_viewpager, 10);
        sViewsWithIds.put(R.id.bottom_option, 11);
        sViewsWithIds.put(R.id.usage_limit_iv, 12);
        sViewsWithIds.put(R.id.rate_limit_iv, 13);
        sViewsWithIds.put(R.id.unblock_iv, 14);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mOptionLayout;
    @NonNull
    private final LinearLayout mFooterLayout;
    @Nullable
    private final StatusBarBinding mIncludedBinding;

    public TabPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, ids 0 to 5, are observed through updateRegistration in
        // executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[11]
            , (com.jaltatia.design.tablayout.TPTabLayout) bindings[1]
            , (com.jaltatia.tpmifi.libcontrol.RtlNoScrollViewPager) bindings[10]
            , (com.jaltatia.design.image.TPImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (com.jaltatia.design.image.TPImageView) bindings[14]
            , (com.jaltatia.design.image.TPImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.tabLayout.setTag(null);
        this.linearLayout.setTag(null);
        this.linearLayout2.setTag(null);
        this.linearLayout3.setTag(null);
        this.linearLayout4.setTag(null);
        this.linearLayout5.setTag(null);
        this.linearLayout6.setTag(null);
        // Slot 9 is the included status bar root; without it, the included binding stays null.
        Object containerLinearLayoutBarViewBinding = bindings[9];
        this.mIncludedBinding = containerLinearLayoutBarViewBinding != null ? StatusBarBinding.bind((View) containerLinearLayoutBarViewBinding) : null;
        // Slots 0 and 3 are not passed to the superclass constructor, so they are held here;
        // mFooterLayout later receives the footer alpha, clickability and visibility.
        this.mOptionLayout = (android.widget.LinearLayout) bindings[0];
        this.mOptionLayout.setTag(null);
        this.mFooterLayout = (android.widget.LinearLayout) bindings[3];
        this.mFooterLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask used below, so a full pass reads every observable
                // the current state reaches.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the click listener and id 46 the tab presenter; other ids return false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setTabPresenter((StatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // 0x40 is in the isLoading mask 0x1d1, the isRefreshing mask 0x1e0 and the click
            // masks, so a new listener is reinstalled on linearLayout2, 4, 5 and 6 with freshly
            // read clickability.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTabPresenter(@Nullable StatusViewModel tabPresenter) {
        this.mTabPresenter = tabPresenter;
        synchronized(this) {
            // 0x80 appears in every mask, so a new presenter makes every observable it reaches
            // register again.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration: 0 is isLoading, 1 isEnabled, 2
        // isVisible, 3 isConnected, 4 isExpanded and 5 isRefreshing.
        switch (localFieldId) {
            case 0 :
                return onChangeUsageLimitState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeBottomOptionState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeRateLimitState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeUnblockState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeEditState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeSelectState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUsageLimitState(androidx.databinding.ObservableBoolean ObservableUsage, int fieldId) {
        // Local field 0 is isLoading; its bit 0x1 lies in the footer, linearLayout2 and
        // linearLayout4/5 masks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomOptionState(androidx.databinding.ObservableBoolean ObservableOptionState, int fieldId) {
        // Local field 1 is isEnabled; bit 0x2 shows or hides linearLayout4 and linearLayout5.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRateLimitState(androidx.databinding.ObservableBoolean ObservableRate, int fieldId) {
        // Local field 2 is isVisible; bit 0x4 swaps the visibility of the footer and linearLayout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnblockState(androidx.databinding.ObservableBoolean ObservableUnblock, int fieldId) {
        // Local field 3 is isConnected; bit 0x8 swaps the visibility of the tab layout and
        // linearLayout3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditState(androidx.databinding.ObservableBoolean ObservableEdit, int fieldId) {
        // Local field 4 is isExpanded; bit 0x10 affects the alpha and clickability of
        // linearLayout2, and because those also depend on isLoading, it makes isLoading be read
        // again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectState(androidx.databinding.ObservableBoolean ObservableSelectEnable, int fieldId) {
        // Local field 5 is isRefreshing; bit 0x20 sets the alpha of linearLayout and the
        // clickability of linearLayout6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock lets a change that arrives mid-pass set a new
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        StatusViewModel tabPresenter = mTabPresenter;
        float expandedAlpha = 0.3F;
        float fullAlpha = 1.0F;
        boolean tabPresenterIsLoading;
        float footerAlpha;
        int linearLayoutVisibility;
        int footerVisibility;
        int linearLayout3Visibility;
        float linearLayoutAlpha;
        int tabLayoutVisibility;
        boolean tabPresenterIsRefreshing;
        int enabledVisibility;

        // 0x1ff covers the nine input bits; with none set, all values fall to their defaults in
        // the else branch, the isExpanded block also finds no bit, and no view is touched.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // 0x1d1 joins the all, presenter, listener, isExpanded and isLoading bits, because
            // linearLayout2's clickability needs isLoading together with isExpanded.
            long isLoadingFlags = dirtyFlags & 0x1d1L;
            if (isLoadingFlags != 0L) {
                ObservableBoolean isLoadingObservable;
                if (tabPresenter != null) {
                    // read tabPresenter.isLoading
                    isLoadingObservable = tabPresenter.isLoading;
                } else {
                    isLoadingObservable = null;
                }
                // Re-points local field 0 at the current presenter's observable; with no
                // presenter, loading counts as false.
                updateRegistration(0, isLoadingObservable);
                if (isLoadingObservable != null) {
                    tabPresenterIsLoading = isLoadingObservable.get();
                } else {
                    tabPresenterIsLoading = false;
                }
                if (isLoadingFlags != 0L) {
                    dirtyFlags |= tabPresenterIsLoading ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x181L) != 0L) {
                    dirtyFlags |= tabPresenterIsLoading ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x191L) != 0L) {
                    // 0x10000000, like 0x1000 above, is set only when loading is true, and these
                    // two bits alone open the isExpanded block below.
                    if (tabPresenterIsLoading) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x181L) != 0L) {
                    // The footer is drawn fully opaque while loading and at 0.3 otherwise.
                    footerAlpha = tabPresenterIsLoading ? 1.0F : 0.3F;
                } else {
                    footerAlpha = 0.0F;
                }
            } else {
                tabPresenterIsLoading = false;
                footerAlpha = 0.0F;
            }
            long isEnabledFlags = dirtyFlags & 0x182L;
            // Starts as GONE and becomes VISIBLE when isConnected is read and false, or when
            // isConnected is not read at all; it is applied only under 0x188, the same mask that
            // reads isConnected.
            tabLayoutVisibility = View.GONE;
            if (isEnabledFlags != 0L) {
                ObservableBoolean isEnabledObservable;
                if (tabPresenter != null) {
                    // read tabPresenter.isEnabled
                    isEnabledObservable = tabPresenter.isEnabled;
                } else {
                    isEnabledObservable = null;
                }
                updateRegistration(1, isEnabledObservable);
                boolean tabPresenterIsEnabled;
                if (isEnabledObservable != null) {
                    tabPresenterIsEnabled = isEnabledObservable.get();
                } else {
                    tabPresenterIsEnabled = false;
                }
                if (isEnabledFlags != 0L) {
                    dirtyFlags |= tabPresenterIsEnabled ? 0x1000000L : 0x800000L;
                }
                // When disabled, linearLayout4 and linearLayout5 are hidden entirely rather than
                // faded.
                if (!tabPresenterIsEnabled) {
                    enabledVisibility = View.GONE;
                } else {
                    enabledVisibility = View.VISIBLE;
                }
            } else {
                enabledVisibility = View.VISIBLE;
            }
            long isVisibleFlags = dirtyFlags & 0x184L;
            if (isVisibleFlags != 0L) {
                ObservableBoolean isVisibleObservable;
                if (tabPresenter != null) {
                    // read tabPresenter.isVisible
                    isVisibleObservable = tabPresenter.isVisible;
                } else {
                    isVisibleObservable = null;
                }
                updateRegistration(2, isVisibleObservable);
                boolean tabPresenterIsVisible;
                if (isVisibleObservable != null) {
                    tabPresenterIsVisible = isVisibleObservable.get();
                } else {
                    tabPresenterIsVisible = false;
                }
                if (isVisibleFlags != 0L) {
                    dirtyFlags |= tabPresenterIsVisible ? 0x40400L : 0x20200L;
                }
                // isVisible true shows the footer and hides linearLayout; false does the reverse,
                // so exactly one of the two is visible.
                linearLayoutVisibility = tabPresenterIsVisible ? View.GONE : View.VISIBLE;
                footerVisibility = tabPresenterIsVisible ? View.VISIBLE : View.GONE;
            } else {
                footerVisibility = View.VISIBLE;
                linearLayoutVisibility = View.VISIBLE;
            }
            long isConnectedFlags = dirtyFlags & 0x188L;
            if (isConnectedFlags != 0L) {
                ObservableBoolean isConnectedObservable;
                if (tabPresenter != null) {
                    // read tabPresenter.isConnected
                    isConnectedObservable = tabPresenter.isConnected;
                } else {
                    isConnectedObservable = null;
                }
                updateRegistration(3, isConnectedObservable);
                boolean tabPresenterIsConnected;
                if (isConnectedObservable != null) {
                    tabPresenterIsConnected = isConnectedObservable.get();
                } else {
                    tabPresenterIsConnected = false;
                }
                if (isConnectedFlags != 0L) {
                    dirtyFlags |= tabPresenterIsConnected ? 0x404000L : 0x202000L;
                }
                // Example: isConnected true gives linearLayout3 VISIBLE and the tab layout GONE;
                // false, including when there is no presenter, gives the opposite.
                linearLayout3Visibility = tabPresenterIsConnected ? View.VISIBLE : View.GONE;
                if (!tabPresenterIsConnected) {
                    tabLayoutVisibility = View.VISIBLE;
                }
            } else {
                linearLayout3Visibility = View.VISIBLE;
                tabLayoutVisibility = View.VISIBLE;
            }
            // 0x1e0 includes the listener bit because linearLayout6's click binding needs the
            // refreshing value, while the alpha uses only 0x1a0, without the listener bit.
            if ((dirtyFlags & 0x1e0L) != 0L) {
                ObservableBoolean isRefreshingObservable;
                if (tabPresenter != null) {
                    // read tabPresenter.isRefreshing
                    isRefreshingObservable = tabPresenter.isRefreshing;
                } else {
                    isRefreshingObservable = null;
                }
                updateRegistration(5, isRefreshingObservable);
                if (isRefreshingObservable != null) {
                    tabPresenterIsRefreshing = isRefreshingObservable.get();
                } else {
                    tabPresenterIsRefreshing = false;
                }
                if ((dirtyFlags & 0x1a0L) != 0L) {
                    dirtyFlags |= tabPresenterIsRefreshing ? 0x4000000L : 0x2000000L;
                }
                // Alpha is 1.0 while refreshing and 0.3 otherwise; it stays 0.0 when only the
                // listener bit led here, and in that case it is not applied.
                linearLayoutAlpha = (dirtyFlags & 0x1a0L) != 0L ? tabPresenterIsRefreshing ? 1.0F : 0.3F : 0.0F;
            } else {
                linearLayoutAlpha = 0.0F;
                tabPresenterIsRefreshing = false;
            }
        } else {
            footerAlpha = 0.0F;
            linearLayoutAlpha = 0.0F;
            enabledVisibility = View.VISIBLE;
            tabPresenterIsLoading = false;
            tabPresenterIsRefreshing = false;
            linearLayout3Visibility = View.VISIBLE;
            footerVisibility = View.VISIBLE;
            linearLayoutVisibility = View.VISIBLE;
            tabLayoutVisibility = View.VISIBLE;
        }
        // isExpanded is only read when loading is active
        boolean tabPresenterIsExpanded;
        if ((dirtyFlags & 0x10001000L) != 0L) {
            ObservableBoolean isExpandedObservable;
            if (tabPresenter != null) {
                // read tabPresenter.isExpanded
                isExpandedObservable = tabPresenter.isExpanded;
            } else {
                isExpandedObservable = null;
            }
            updateRegistration(4, isExpandedObservable);
            if (isExpandedObservable != null) {
                tabPresenterIsExpanded = isExpandedObservable.get();
            } else {
                tabPresenterIsExpanded = false;
            }
            if ((dirtyFlags & 0x10000000L) != 0L) {
                dirtyFlags |= tabPresenterIsExpanded ? 0x10000L : 0x8000L;
            }
            // expandedAlpha keeps its starting 0.3 unless expanded, in which case it becomes 1.0;
            // it is 0.0 when only 0x1000 is set, and then linearLayout2's alpha is not applied.
            if ((dirtyFlags & 0x10000000L) != 0L) {
                if (tabPresenterIsExpanded) {
                    expandedAlpha = 1.0F;
                }
            } else {
                expandedAlpha = 0.0F;
            }
        } else {
            expandedAlpha = 0.0F;
            tabPresenterIsExpanded = false;
        }
        long clickableFlags = dirtyFlags & 0x1d1L;
        // linearLayout2 accepts clicks only when loading and expanded are both true; with loading
        // false, isExpanded is not read and clicks are off.
        boolean linearLayout2Clickable = clickableFlags != 0L ? tabPresenterIsLoading ? tabPresenterIsExpanded : false : false;
        long linearLayout2AlphaFlags = dirtyFlags & 0x191L;
        float linearLayout2Alpha;
        if (linearLayout2AlphaFlags != 0L) {
            // Example: loading and not expanded gives 0.3, loading and expanded gives 1.0, and not
            // loading gives 1.0 whatever isExpanded holds.
            linearLayout2Alpha = tabPresenterIsLoading ? expandedAlpha : fullAlpha;
        } else {
            linearLayout2Alpha = 0.0F;
        }

        if ((dirtyFlags & 0x188L) != 0) {
            this.tabLayout.setVisibility(tabLayoutVisibility);
            this.linearLayout3.setVisibility(linearLayout3Visibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // setAlpha needs API 11 or later, so on older levels only the footer's clickability
            // changes.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mFooterLayout.setAlpha(footerAlpha);
            }
            // The footer takes clicks only while loading.
            this.mFooterLayout.setClickable(tabPresenterIsLoading);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.mFooterLayout.setVisibility(footerVisibility);
            this.linearLayout.setVisibility(linearLayoutVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.linearLayout.setAlpha(linearLayoutAlpha);
        }
        if (linearLayout2AlphaFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.linearLayout2.setAlpha(linearLayout2Alpha);
        }
        if (clickableFlags != 0) {
            // setOnClick installs the listener and then sets the view's clickable state to the
            // computed flag.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.linearLayout2, clickListener, linearLayout2Clickable);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.linearLayout4.setVisibility(enabledVisibility);
            this.linearLayout5.setVisibility(enabledVisibility);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            // linearLayout4 and linearLayout5 are clickable only while loading; their mask 0x1c1
            // leaves out isExpanded, which they do not depend on.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.linearLayout4, clickListener, tabPresenterIsLoading);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.linearLayout5, clickListener, tabPresenterIsLoading);
        }
        if ((dirtyFlags & 0x1e0L) != 0) {
            // linearLayout6 is clickable only while refreshing.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.linearLayout6, clickListener, tabPresenterIsRefreshing);
        }
    }

}
