/*
 * Shows either a RecyclerView or a placeholder view, depending on whether the adapter has any
 * items. The check runs once at construction and again on change, insert and remove notifications,
 * which arrive only once the caller registers this observer with the adapter.
 */
package com.lorsavel.buyown.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RVEmptyObserver extends RecyclerView.AdapterDataObserver {

    private View emptyView;
    private RecyclerView recyclerView;

    public RVEmptyObserver(RecyclerView rv, View ev) {
        this.recyclerView = rv;
        this.emptyView = ev;
        // For this first check to do anything, the adapter must already be set on the list.
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Without a placeholder or an adapter, neither view's visibility is touched.
        if (emptyView != null && recyclerView.getAdapter() != null) {
            boolean emptyViewVisible = recyclerView.getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onChanged() {
        checkIfEmpty();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        checkIfEmpty();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        checkIfEmpty();
    }
}
