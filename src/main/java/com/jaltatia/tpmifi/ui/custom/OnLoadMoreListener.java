package com.jaltatia.tpmifi.ui.custom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Load more page.
 * 
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * Scroll listener that asks for the next page once the list stops at its last item.
     */
    private static final String TAG = "OnLoadMoreListener";

    private int mLastVisibleItemPos;
    private int mCurrentPage = 0;

    private LinearLayoutManager mLinearLayoutManager;

    public OnLoadMoreListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Works only with a SmsInboxListAdapter and a LinearLayoutManager; any other adapter or
        // manager throws a ClassCastException.
        SmsInboxListAdapter adapter = (SmsInboxListAdapter) recyclerView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
        int footerState = adapter.getFooterState();
        // The first judgment idle state, the second judgment status footer, the third judgment must is visible item (the empty list, the background information is not obvious), the fourth condition determines the last item must be
        if (newState == RecyclerView.SCROLL_STATE_IDLE && footerState == 2
                && layoutManager.getChildCount() > 0 && mLastVisibleItemPos >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // The page number starts at 0, so the first load asks for page 1, and it is never
            // reset.
            mCurrentPage++;
            // Marking the footer as loading stops further calls until the footer state is 2 again.
            adapter.setLoading();
            onLoadMore(mCurrentPage);
        }
    }

    /**
     * will call back when RecyclerView scroll to bottom
     * 
     * @param currentPage current pages
     */
    public abstract void onLoadMore(int currentPage);

}
