/*
 * Scroll listener for a RecyclerView driven by a LinearLayoutManager that calls onLoadMore with
 * the next page number when the user nears the end. The loading flag blocks further calls until
 * the item count grows past the total recorded at the last load.
 */
package com.pelriria.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 1;
    /**
     * Starts at 1 and is pre-incremented, so the first onLoadMore call receives 2.
     */
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Example: a first page of 10 items gives 10 > 0 + 1, so loading clears and previousTotal
        // becomes 10. With 5 rows visible from position 4, 10 - 5 <= 4 + 1 triggers onLoadMore(2).
        if (loading) {
            if (totalItemCount > previousTotal + 1) {
                // If total is greater by 1 means footer is added so load more data
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
             onLoadMore(++current_page);

            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
