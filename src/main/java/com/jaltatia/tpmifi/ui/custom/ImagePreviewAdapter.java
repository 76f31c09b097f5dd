/*
 * Shows a swipeable series of pictures from file paths while reusing a small, fixed set of
 * ImageViews. There is one page for each path. Each page borrows the view at its position modulo
 * the number of views. Glide loads the file at that path into the borrowed view.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages of the picture preview: one page per path, drawn into the few given ImageViews in turn.
 */
public class ImagePreviewAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<ImageView> views;
    /**
     * Raw list. Each element is cast to String when its page is built.
     */
    private final ArrayList paths;

    public ImagePreviewAdapter(Context context, ArrayList<ImageView> views, ArrayList paths) {
        this.context = context;
        this.views = views;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The views are reused in turn; with 3 views, page 4 gets view 1. The list must hold at
        // least one view, or the modulo divides by zero.
        ImageView view = views.get(position % views.size());
        // A reused view may still sit in another page's container, and a view can have only one
        // parent, so it is detached before being added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Glide.with(context).load(new File((String) paths.get(position))).into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
