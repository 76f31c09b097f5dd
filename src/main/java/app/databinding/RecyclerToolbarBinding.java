/*
 * Twelve views are kept as public final fields so callers reach them without lookups: title,
 * subtitle and toolbar-title text views, a RecyclerView, a ProgressBar, content, error, footer and
 * bottom LinearLayouts, status and footer TextViews, and a TPToolbar. The constructor forwards the
 * binding component, root and slot count to ViewDataBinding first, then stores every view.
 * Subclasses keep mViewModel and mClickListener current through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

import app.velrero.VelreRoViewModel;

/**
 * Base binding for a toolbar screen with a list, progress bar, error and footer areas. It is
 * driven by an VelreRoViewModel and a click listener.
 */
public abstract class RecyclerToolbarBinding extends ViewDataBinding {

  public final TPTextView titleText;

  public final RecyclerView recyclerView;

  public final ProgressBar progressBar;

  public final LinearLayout contentLayout;

  public final LinearLayout errorLayout;

  public final TextView statusText;

  public final LinearLayout footerLayout;

  public final TextView footerText;

  public final LinearLayout bottomLayout;

  public final TPTextView subtitleText;

  public final TPToolbar toolbar;

  public final TPTextView toolbarTitle;

  protected VelreRoViewModel mViewModel;

  protected View.OnClickListener mClickListener;

  /**
   * Every view argument is stored as given in the field of the same name, with no null check.
   */
  protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPTextView titleText, RecyclerView recyclerView, ProgressBar progressBar,
      LinearLayout contentLayout, LinearLayout errorLayout, TextView statusText,
      LinearLayout footerLayout, TextView footerText, LinearLayout bottomLayout,
      TPTextView subtitleText, TPToolbar toolbar, TPTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.statusText = statusText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(VelreRoViewModel viewModel);

  /**
   * Takes a View.OnClickListener under the name activity, so any object implementing that
   * interface, an activity included, can be passed.
   */
  public abstract void setActivity(View.OnClickListener activity);
}
