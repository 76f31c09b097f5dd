/*
 * Binds a layout whose root is a LinearLayout holding a progress bar, an included toolbar (bound
 * through TopBarBinding), a web view, an image view and a RelativeLayout container. bind() looks
 * the children up in that order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that view's resource id. The inflate overloads build the view
 * tree without attaching it, then bind it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jaltatia.design.webview.TPSecurityWebView;

import app.resources3.LayoutResourceIds;
import app.resid.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentWebViewBinding implements ViewBinding {

    public final RelativeLayout container;

    public final ImageView imageView;

    public final ProgressBar progressBar;

    private final LinearLayout root;

    public final TopBarBinding toolbar;

    public final TPSecurityWebView webView;

    private ContentWebViewBinding(LinearLayout linearLayout, ProgressBar progressBar, TopBarBinding toolbar, TPSecurityWebView tPSecurityWebView, ImageView imageView, RelativeLayout relativeLayout) {
        this.root = linearLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = tPSecurityWebView;
        this.imageView = imageView;
        this.container = relativeLayout;
    }

    public static ContentWebViewBinding bind(View view) {
        // i always holds the id of the lookup that failed, so the error names the first missing
        // view. For example, if the progress bar is found but the toolbar is not, i is still
        // ViewIds.toolbar when the exception is built.
        int i = ViewIds.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
        if (progressBar != null) {
            i = ViewIds.toolbar;
            View toolbarView = ViewBindings.findChildViewById(view, i);
            if (toolbarView != null) {
                TopBarBinding toolbar = TopBarBinding.bind(toolbarView);
                int i2 = ViewIds.webView;
                TPSecurityWebView webView = (TPSecurityWebView) ViewBindings.findChildViewById(view, i2);
                if (webView != null) {
                    int i3 = ViewIds.imageView;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i3);
                    if (imageView != null) {
                        int i4 = ViewIds.container;
                        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, i4);
                        if (container != null) {
                            // The bound view itself becomes the root and must be a LinearLayout,
                            // or this cast fails.
                            return new ContentWebViewBinding((LinearLayout) view, progressBar, toolbar, webView, imageView, container);
                        }
                        i = i4;
                    } else {
                        i = i3;
                    }
                } else {
                    i = i2;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ContentWebViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ContentWebViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets it supply layout params without adding
        // the view. The view is added only when z is true, which needs a non-null viewGroup.
        View view = layoutInflater.inflate(LayoutResourceIds.layoutRes, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
