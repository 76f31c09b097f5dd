/*
 * Abstract data-binding base for an APN list screen: it holds a back image, a RecyclerView, a
 * TPToolbar and a title TPTextView, plus protected slots for an ApnListViewModel and a click
 * listener that subclasses fill through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;
import com.jaltatia.tpmifi.viewmodel.internetsetting.ApnListViewModel;

public abstract class InternetSettingBinding2 extends ViewDataBinding {
    public final ImageView backImage;
    protected View.OnClickListener mClickListener;
    protected ApnListViewModel mViewModel;
    public final RecyclerView recyclerView;
    public final TPToolbar toolbar;
    public final TPTextView titleText;

    /**
     * Passes the first three arguments to ViewDataBinding and stores the four views in parameter
     * order without checking them.
     */
    protected InternetSettingBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backImage, RecyclerView recyclerView, TPToolbar toolbar, TPTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(ApnListViewModel viewModel);
}
