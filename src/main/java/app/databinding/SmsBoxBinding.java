/*
 * Holds handles to the sixteen views of a message box screen, including a sliding recycler view, a
 * toolbar, several layouts, image views and text views. It also keeps a view model variable that a
 * subclass applies through setViewModel. The constructor stores each view in the field of the same
 * name, and the superclass receives the binding component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.ui.custom.SlideRecyclerView;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;
import com.jaltatia.tpmifi.viewmodel.SmsBoxViewModel;

public abstract class SmsBoxBinding extends ViewDataBinding {

    /**
     * Set only through setViewModel in a subclass; read by that subclass when it binds values.
     */
    protected SmsBoxViewModel viewModel;
    // views
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final SlideRecyclerView recyclerView;
    public final LinearLayout linearLayout4;
    public final ImageView imageView;
    public final LinearLayout linearLayout5;
    public final ConstraintLayout constraintLayout;
    public final ImageView imageView2;
    public final TextView textView;
    public final RelativeLayout relativeLayout;
    public final TPTextView tpTextView;
    public final TPTextView tpTextView2;
    public final TPTextView tpTextView3;
    public final TPToolbar toolbar;
    public final TextView textView2;

    /**
     * The view parameters come in the same order as the fields, so each argument position must
     * match the view its field is named for. Swapping two views of the same type, such as
     * linearLayout2 and linearLayout3, would still compile but bind the wrong view.
     */
    protected SmsBoxBinding(java.lang.Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout linearLayout, LinearLayout linearLayout2,
            LinearLayout linearLayout3, SlideRecyclerView recyclerView, LinearLayout linearLayout4,
            ImageView imageView, LinearLayout linearLayout5, ConstraintLayout constraintLayout,
            ImageView imageView2, TextView textView, RelativeLayout relativeLayout,
            TPTextView tpTextView, TPTextView tpTextView2, TPTextView tpTextView3, TPToolbar toolbar,
            TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.recyclerView = recyclerView;
        this.linearLayout4 = linearLayout4;
        this.imageView = imageView;
        this.linearLayout5 = linearLayout5;
        this.constraintLayout = constraintLayout;
        this.imageView2 = imageView2;
        this.textView = textView;
        this.relativeLayout = relativeLayout;
        this.tpTextView = tpTextView;
        this.tpTextView2 = tpTextView2;
        this.tpTextView3 = tpTextView3;
        this.toolbar = toolbar;
        this.textView2 = textView2;
    }

    /**
     * A subclass stores the model and decides which views read from it.
     */
    public abstract void setViewModel(SmsBoxViewModel ViewModel);
}
