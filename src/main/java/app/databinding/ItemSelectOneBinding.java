/*
 * Base binding for a single-choice item layout. It keeps a click listener, a title, and the
 * selected index twice: once as a plain Integer and once as MutableLiveData. Each of these is set
 * through an abstract setter and read back through a getter. The static inflate methods create the
 * binding from the item_select_one layout.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.R;

public abstract class ItemSelectOneBinding extends androidx.databinding.ViewDataBinding {

    protected com.jaltatia.tpmifi.ui.custom.OnItemClickListener itemClickListener;
    protected java.lang.Integer selectedIndex;
    protected java.lang.String title;
    protected androidx.lifecycle.MutableLiveData<java.lang.Integer> selectedIndexLiveData;

    protected ItemSelectOneBinding(java.lang.Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItemClickListener(
            com.jaltatia.tpmifi.ui.custom.OnItemClickListener ItemClickListener);

    public abstract void setSelectedIndex(java.lang.Integer SelectedIndex);

    public abstract void setTitle(java.lang.String Title);

    public abstract void setSelectedIndexLiveData(
            androidx.lifecycle.MutableLiveData<java.lang.Integer> SelectedIndexLiveData);

    /**
     * Each getter returns its field as last stored, or null if nothing has been stored yet.
     */
    public java.lang.Integer getSelectedIndex() {
        return selectedIndex;
    }

    public java.lang.String getTitle() {
        return title;
    }

    public com.jaltatia.tpmifi.ui.custom.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public androidx.lifecycle.MutableLiveData<java.lang.Integer> getSelectedIndexLiveData() {
        return selectedIndexLiveData;
    }

    /**
     * Same as the four-argument form, using DataBindingUtil's default binding component.
     */
    public static ItemSelectOneBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSelectOneBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup root, boolean attachToRoot,
            java.lang.Object bindingComponent) {
        // inflateInternal inflates item_select_one and returns the binding made for it; the cast
        // succeeds only if that binding is of this type.
        return (ItemSelectOneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_one, root, attachToRoot, bindingComponent);
    }
}
