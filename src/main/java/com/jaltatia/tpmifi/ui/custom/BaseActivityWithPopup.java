/*
 * Adds to BaseActivity one popup at a time, held in mPopupWindow: either a dropdown list under an
 * anchor view or a full-width panel at the screen bottom. Each show call first closes the current
 * popup. Both kinds share a touch interceptor that closes the popup on an outside touch, and
 * onStop closes it too. mInflater is set in onCreate, so the dropdown must not be shown before
 * then.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jaltatia.tpmifi.R;

public class BaseActivityWithPopup extends BaseActivity<androidx.viewbinding.ViewBinding> {
    protected LayoutInflater mInflater = null;
    protected PopupWindow mPopupWindow = null;
    /**
     * ACTION_OUTSIDE reaches the popup because outside touches are enabled; that event is consumed
     * after closing, and every other event returns false so the popup handles it normally.
     */
    protected View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                closePopupWindow();
                return true;
            }
            return false;
        }
    };

    protected void showDropdownList(View from, final ListAdapter adapter,
                                    final AdapterView.OnItemClickListener listener) {
        // Closing first keeps only one popup alive.
        closePopupWindow();

        mPopupWindow = new PopupWindow(this);

        // Inflated without a parent, so the popup's size comes from the setWidth and setHeight
        // calls below.
        View layout = mInflater.inflate(R.layout.popup_dropdown_list, null);
        ListView listView = (ListView) layout.findViewById(R.id.popup_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);

        mPopupWindow.setContentView(layout);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A list needs no keyboard, so the input method stays hidden.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        mPopupWindow.setTouchInterceptor(mOnTouchListener);
        // take the anchor's width, but no less than the minimum list width
        int viewW = from.getWidth();
        int lvMiniW = getResources().getDimensionPixelSize(R.dimen.popup_list_min_width);
        // For example, an 80px anchor with a 120px minimum gives 120, and a 300px anchor gives
        // 300; an equal width uses the minimum, which is the same value.
        if (viewW > lvMiniW) {
            mPopupWindow.setWidth(viewW);
        } else {
            mPopupWindow.setWidth(lvMiniW);
        }
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed directly under the anchor with no offset.
        mPopupWindow.showAsDropDown(from, 0, 0);
    }

    protected void showBottomPopup(View contentView, boolean inputMode) {
        closePopupWindow();

        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // In input mode, the popup's focusable views may bring up the keyboard, which stays
        // visible while the window resizes; otherwise the keyboard is kept away.
        if (inputMode) {
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        }
        mPopupWindow.setTouchInterceptor(mOnTouchListener);
        // Full screen width, with the height fitted to the content.
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored to the decor view with bottom gravity, so the panel sits at the foot of the
        // screen.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Safe to call repeatedly; after the first call the field is null.
     */
    protected void closePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because showDropdownList inflates its layout through it.
        mInflater = getLayoutInflater();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A popup is not kept open once the screen is stopped.
        closePopupWindow();
    }
}
