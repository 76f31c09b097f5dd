/*
 * Holds eleven views mapped and passed in by a concrete subclass: an icon, a progress-capable
 * action button, a container, two constraint layouts, a title and five text views. It declares
 * setters for three variables, a loading flag held as MutableLiveData and a title and subtitle
 * string, and each has a protected field that a subclass can read when it rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.button.TPIndeterminateProgressButton;
import com.jaltatia.design.text.TPTextView;

public abstract class LoadingButtonBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TPIndeterminateProgressButton actionButton;
    public final LinearLayout container;
    public final ConstraintLayout layoutFirst;
    public final ConstraintLayout layoutSecond;
    public final TPTextView titleView;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final TextView textFifth;
    /**
     * Held as LiveData rather than a plain Boolean, so a subclass can observe it and update the
     * button when the value changes, without setLoading being called again.
     */
    protected androidx.lifecycle.MutableLiveData<Boolean> mLoading;
    /**
     * Plain strings, unlike mLoading, send no change notification; a new title or subtitle reaches
     * the views only through setTitle or setSubtitle.
     */
    protected String mSubtitle;
    protected String mTitle;

    protected LoadingButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconView, TPIndeterminateProgressButton actionButton, LinearLayout container,
        ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, TPTextView titleView,
        TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth,
        TextView textFifth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.container = container;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.titleView = titleView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
    }

    public abstract void setLoading(androidx.lifecycle.MutableLiveData<Boolean> loading);

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);
}
