package com.jaltatia.tpmifi.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages that draw their own toolbar. The type parameter names the page's binding; the
 * pages inflate their views themselves. After the view is created, the page may link its toolbar
 * views for TalkBack.
 */
public abstract class BaseToolbarFragment<T> extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the page's views exist when it links them.
        autoSetSupportActionBarForTalkback();
    }

    /**
     * Does nothing unless a page overrides it.
     */
    public void autoSetSupportActionBarForTalkback() {
    }
}
