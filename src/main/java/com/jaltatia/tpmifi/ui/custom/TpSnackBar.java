/*
 * Wraps a Material Snackbar, adding a layout with an icon and a message, removing the Snackbar's
 * padding and making its background transparent. Static make overloads build an instance from a
 * View or from an Activity's content view. The fluent setters each return this, so icon, text,
 * duration and background can be chained before show().
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.jaltatia.tpmifi.R;

public class TpSnackBar {

    private View customView;
    private ImageView icon;
    private TextView message;
    private Snackbar snackbar;

    private TpSnackBar(View parent){
        snackbar = Snackbar.make(parent, "", BaseTransientBottomBar.LENGTH_SHORT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Because a root is passed, inflate attaches the new layout to snackbarLayout and returns
        // snackbarLayout itself, so customView is the Snackbar's layout and the icon and message
        // are looked up inside it.
        customView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_tp_snackbar, snackbarLayout);
        icon = customView.findViewById(R.id.icon);
        message = customView.findViewById(R.id.message);
        // padding 调整为 0
        snackbarLayout.setPadding(0,0,0,0);
        // 将背景色调整为透明
        int backgroundColor = Color.parseColor("#00000000");
        snackbarLayout.setBackgroundColor(backgroundColor);
    }

    public static TpSnackBar make(View parent){
        return new TpSnackBar(parent);
    }

    /**
     * The context must be an Activity; the Snackbar is then attached to its android.R.id.content
     * view.
     */
    private TpSnackBar(Context context) {
        this(((Activity) context).findViewById(android.R.id.content));
    }

    public static TpSnackBar make(Context context){
        return new TpSnackBar(context);
    }

    public Snackbar getSnackBar(){
        return snackbar;
    }

    public TpSnackBar setBackgroundColor(@ColorInt int color) {
        // Since customView is the Snackbar layout, this replaces the transparent background set in
        // the constructor.
        customView.setBackgroundColor(color);
        return this;
    }

    public TpSnackBar setBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example one that lacks the leading #.
        int res = Color.parseColor(color);
        setBackgroundColor(res);
        return this;
    }

    public TpSnackBar setBackgroundDrawable(Drawable background) {
        customView.setBackground(background);
        return this;
    }

    public TpSnackBar setDuration(int duration) {
        // Accepts the Snackbar LENGTH_ constants or a length in milliseconds; without this call
        // the duration stays LENGTH_SHORT.
        snackbar.setDuration(duration);
        return this;
    }

    public TpSnackBar setIconDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
        return this;
    }

    public TpSnackBar setIconResource(@DrawableRes int resID) {
        icon.setImageResource(resID);
        return this;
    }

    public TpSnackBar setMessage(String msg) {
        message.setText(msg);
        return this;
    }

    public TpSnackBar setMessage(@StringRes int resID) {
        message.setText(resID);
        return this;
    }

    public void show() {
        snackbar.show();
    }

    public static TpSnackBar make(Context context, @DrawableRes int resID, String msg) {
        return make(context).setIconResource(resID).setMessage(msg);
    }

    public static TpSnackBar make(View parent, @DrawableRes int resID, String msg) {
        return make(parent).setIconResource(resID).setMessage(msg);
    }

    public static TpSnackBar make(Context context, @DrawableRes int resID, String msg, int duration) {
        return make(context).setIconResource(resID).setMessage(msg).setDuration(duration);
    }

    public static TpSnackBar make(Context context, @DrawableRes int resID, @StringRes int msg, int duration) {
        // The message resource is resolved to a string here and then passed to setMessage(String).
        return make(context).setIconResource(resID).setMessage(context.getString(msg)).setDuration(duration);
    }

    public static TpSnackBar make(View parent, @DrawableRes int resID, String msg, int duration) {
        return make(parent).setIconResource(resID).setMessage(msg).setDuration(duration);
    }

}
