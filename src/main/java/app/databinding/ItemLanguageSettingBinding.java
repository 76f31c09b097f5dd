/*
 * Binds one language row's variables to its four views and re-applies only the views whose inputs
 * changed. setVariable and onFieldChange OR bits into mDirtyFlags under the object's lock and then
 * ask for a rebind. executeBindings later swaps the flags to zero under the same lock and updates
 * each view whose mask overlaps them. The selection mark is driven by a LiveData observed through
 * slot 0, so a change of its value re-runs only the icon check.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;

import util.BR;

/**
 * One row of the language list: the language in its own language (value), in the app's language
 * (con), the mark shown while the row's position is the selected one (isSelected) and the row
 * click (clickLog). Dirty bits: 0x1 selection value, 0x2 position, 0x4 value, 0x8 con, 0x10
 * selection, 0x20 click, 0x40 full rebind.
 */
public class ItemLanguageSettingBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView currentNameText;
    @NonNull
    public final ImageView selectedIcon;

    @Nullable
    private Integer position;
    @Nullable
    private String value;
    @Nullable
    private String con;
    @Nullable
    private LiveData<Integer> isSelected;
    @Nullable
    private OnItemClickListener clickLog;

    /**
     * Starts with the full-rebind bit, so the first executeBindings sets every view even if no
     * variable was ever set.
     */
    private long mDirtyFlags = 0x40L;

    public ItemLanguageSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four tagged views into an array, in the order the
        // private constructor reads them: root row, name, current name, icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemLanguageSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, the one the isSelected LiveData registers in as
        // local field id 0.
        super(bindingComponent, root, 1);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        nameText = (TextView) bindings[1];
        nameText.setTag(null);
        currentNameText = (TextView) bindings[2];
        currentNameText.setTag(null);
        selectedIcon = (ImageView) bindings[3];
        selectedIcon.setTag(null);
        setRootTag(root);
        // Queues the first full rebind; the flags already hold 0x40, but invalidateAll is what
        // requests the rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        long flag;
        if (variableId == BR.position) {
            position = (Integer) variable;
            flag = 0x2L;
        } else if (variableId == BR.value) {
            value = (String) variable;
            flag = 0x4L;
        } else if (variableId == BR.con) {
            con = (String) variable;
            flag = 0x8L;
        } else if (variableId == BR.isSelected) {
            isSelected = (LiveData<Integer>) variable;
            // Moves the observer to the new LiveData, or drops it when null; from then on its
            // changes arrive at onFieldChange with local id 0.
            updateLiveDataRegistration(0, isSelected);
            flag = 0x10L;
        } else if (variableId == BR.clickLog) {
            clickLog = (OnItemClickListener) variable;
            flag = 0x20L;
        } else {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; its change sets bit 0x1 so the icon is rechecked against the new
        // selected value, and returning true tells the base class a rebind is needed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together means a setVariable that races in after this
            // point sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            nameText.setText(value);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            currentNameText.setText(con);
        }
        // 0x53 covers full rebind, selection, position or selection value. Example: isSelected
        // holds 2 and position is 2, so the icon is VISIBLE; when the LiveData moves to 3, bit 0x1
        // fires and the icon turns INVISIBLE.
        if ((dirtyFlags & 0x53L) != 0) {
            Integer selected = isSelected != null ? isSelected.getValue() : null;
            // Compared as ints rather than as Integer objects; a missing LiveData, a null value or
            // a null position all hide the icon.
            boolean shown = selected != null && position != null && selected.intValue() == position.intValue();
            // INVISIBLE rather than GONE keeps the icon's space, so the row text does not shift
            // when the selection moves.
            selectedIcon.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
        // 0x62 covers full rebind, click or position, because the listener captures both.
        if ((dirtyFlags & 0x62L) != 0) {
            final OnItemClickListener listener = clickLog;
            final Integer row = position;
            // The values are copied into finals so the lambda keeps the pair as it was at bind
            // time; with either one missing, the row gets no click listener at all.
            rootLayout.setOnClickListener(listener == null || row == null ? null : v -> listener.onItemClick(v, row));
        }
    }
}
