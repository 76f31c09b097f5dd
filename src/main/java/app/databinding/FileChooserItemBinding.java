/*
 * Binds one file-chooser row to an ItemBindings model: a checkbox, an icon, a title, a subtitle
 * and a divider whose visibility follows the item's visible flag. Setting the item marks bit 64
 * and requests a rebind. executeBindings registers each of the item's five observables under local
 * field ids 0 to 4, so later changes come back through onFieldChange, which sets that observable's
 * own dirty bit. Each pass snapshots and clears the bits under the lock, reads only the
 * observables whose bits (or the item and invalidate bits) are set, and writes just the affected
 * views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.velrero.ItemBindings;
import com.jaltatia.tpmifi.R;

public class FileChooserItemBinding extends BaseFileChooserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Gives the content LinearLayout slot 6 by id; together with the root and the five bound views
     * this fills the seven slots requested in the constructor.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits 1, 2, 4, 8 and 16 mark the visible, checked, subtitle, title and icon observables, 64
     * the item and 128 a full invalidation; -1 keeps everything pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View divider;

    public FileChooserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private FileChooserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches the five observables registered in executeBindings
        // under ids 0 to 4; tags are cleared after mapping so the views no longer carry binding
        // markers.
        super(bindingComponent, root, 5, (CheckBox)bindings[1], (LinearLayout)bindings[6], (ImageView)bindings[2], (TextView)bindings[3], (TextView)bindings[4]);
        this.checkBox.setTag(null);
        this.icon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View)bindings[5];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 128L;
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
        // Id 1 sets the click listener and id 46 the item; unknown ids return false, and a value
        // of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            this.setClickListener((View.OnClickListener)variable);
        } else if (46 == variableId) {
            this.setViewModel((ItemBindings)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ItemBindings Item) {

        this.item = Item;
        synchronized(this) {
            // Only bit 64 is set, yet every mask in executeBindings includes 64, so a new item
            // refreshes all five views and re-registers all of its observables.
            mDirtyFlags |= 64L;
        }

        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {

        // Unlike setViewModel, this neither sets a dirty bit nor requests a rebind;
        // executeBindings never reads the listener.
        this.clickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so these cases must stay in step
        // with the registration order in executeBindings.
        switch (localFieldId) {
            case 0:
                return this.onChangeIsVisible((ObservableBoolean)object, fieldId);
            case 1:
                return this.onChangeIsChecked((ObservableBoolean)object, fieldId);
            case 2:
                return this.onChangeSubtitle((ObservableField)object, fieldId);
            case 3:
                return this.onChangeTitle((ObservableField)object, fieldId);
            case 4:
                return this.onChangeIcon((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIsVisible(ObservableBoolean ObservableBooleanVisible, int fieldId) {
        // Only fieldId 0, the notification for the whole value, marks the bit and returns true so
        // a rebind is scheduled; any other id is ignored, and the four handlers below follow the
        // same rule.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeIsChecked(ObservableBoolean ObservableBooleanChecked, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeSubtitle(ObservableField<String> ObservableFieldString, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeTitle(ObservableField<String> ObservableFieldString, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    private boolean onChangeIcon(ObservableField<Drawable> ObservableFieldDrawable, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 16L;
                return true;
            }
        }
    }

    @Override
    protected void executeBindings() {
        boolean flagVisible = false;
        boolean isVisibleIsVisibleGet = false;
        boolean itemIsCheckedIsCheckedGet = false;
        String itemSubtitleSubtitleGet = null;
        String itemTitleTitleGet = null;
        Drawable itemIconIconGet = null;
        long mDirtyFlags;
        // The flags are copied and cleared under the lock so changes arriving during the pass set
        // fresh bits and trigger another rebind instead of being lost.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ItemBindings item = this.item;
        // 223 combines bits 1, 2, 4, 8, 16, 64 and 128; when none is set no observable needs
        // reading.
        if ((mDirtyFlags & 223L) != 0L) {

            // 193 is bit 1 plus the item and invalidate bits; the same pattern (194, 196, 200,
            // 208) guards each later observable and its view write.
            long flagVisible1 = mDirtyFlags & 193L;
            if (flagVisible1 != 0L) {

                ObservableBoolean ItemVisible = null;
                if (item != null) {
                    ItemVisible = item.getVisible();
                }

                // Registering under slot 0 routes later changes of this observable to
                // onChangeIsVisible; with no item a null is registered, which drops the listener
                // on the previous item's observable.
                this.updateRegistration(0, ItemVisible);
                if (ItemVisible != null) {
                    flagVisible = ItemVisible.get();
                }

                if (flagVisible1 != 0L) {
                    if (flagVisible) {
                        mDirtyFlags |= 512L;
                    } else {
                        mDirtyFlags |= 256L;
                    }
                }

                // A missing item or observable leaves flagVisible false, so the divider ends up
                // hidden.
                isVisibleIsVisibleGet = flagVisible^true;
            }

            long longChecked = mDirtyFlags & 194L;
            if (longChecked != 0L) {

                ObservableBoolean ItemChecked = null;
                if (item != null) {
                    ItemChecked = item.getChecked();
                }

                this.updateRegistration(1, ItemChecked);
                if (ItemChecked != null) {
                    itemIsCheckedIsCheckedGet = ItemChecked.get();
                }
            }

            long longSubtitle = mDirtyFlags & 196L;
            if (longSubtitle != 0L) {

                ObservableField<String> ItemSubtitle = null;
                if (item != null) {
                    ItemSubtitle = item.getSubtitle();
                }

                this.updateRegistration(2, ItemSubtitle);
                if (ItemSubtitle != null) {
                    itemSubtitleSubtitleGet = ItemSubtitle.get();
                }
            }

            long longTitle = mDirtyFlags & 200L;
            if (longTitle != 0L) {
                ObservableField<String> ItemTitle = null;
                if (item != null) {
                    ItemTitle = item.getTitle();
                }

                this.updateRegistration(3, ItemTitle);
                if (ItemTitle != null) {
                    itemTitleTitleGet = ItemTitle.get();
                }
            }


            long longIcon = mDirtyFlags & 208L;
            if (longIcon != 0L) {
                ObservableField<Drawable> ItemIcon = null;
                if (item != null) {
                    ItemIcon = item.getIcon();
                }

                this.updateRegistration(4, ItemIcon);
                if (ItemIcon != null) {
                    itemIconIconGet = ItemIcon.get();
                }
            }
        }
        // 8 and 0 are View.GONE and View.VISIBLE; for example an item whose visible flag is false
        // gives isVisibleIsVisibleGet true and hides the divider, while true shows it.
        int viewVisibleViewGone = 0;
        if ((mDirtyFlags & 193L) != 0L) {
            if (isVisibleIsVisibleGet) {
                viewVisibleViewGone = 8;
            } else {
                viewVisibleViewGone = 0;
            }
        }

        // Each view is written only when its own bit or the item/invalidate bits are set; with no
        // item these write unchecked, null text and a null drawable.
        if ((mDirtyFlags & 194L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemIsCheckedIsCheckedGet);
        }

        if ((mDirtyFlags & 208L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemIconIconGet);
        }

        if ((mDirtyFlags & 200L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleTitleGet);
        }

        if ((mDirtyFlags & 196L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitleSubtitleGet);
        }

        if ((mDirtyFlags & 193L) != 0L) {
            this.divider.setVisibility(viewVisibleViewGone);
        }
    }


    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.file_chooser_content, 6);
    }
}
