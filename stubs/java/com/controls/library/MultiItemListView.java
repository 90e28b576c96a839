/*
 * Stand-in for the outside Android library's multi-section list (com.controls.library.MultiItemListView).
 * It does not scroll or recycle: getPopulatedView returns a vertical LinearLayout holding one row
 * view per item of every AdapterParams, in order, so all rows show also inside a drawer row,
 * another list or a ScrollView.
 */
package com.controls.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.controls.library.adapters.MultiItemRowAdapter;
import com.controls.library.helpers.AdapterParams;

public class MultiItemListView {

    /** The pull-to-refresh handle; a list that does not scroll has no pull gesture to switch. */
    public static class PullToRefreshListView {

        public void setPullToRefreshEnabled(boolean enabled) {
        }
    }

    private final LinearLayout container;
    private final PullToRefreshListView pullToRefreshListView = new PullToRefreshListView();
    private MultiItemRowAdapter adapter;

    public MultiItemListView(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(MultiItemRowAdapter adapter) {
        this.adapter = adapter;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    /** Builds the rows of the adapter's params as they are now and returns the view holding them. */
    public View getPopulatedView() {
        container.removeAllViews();
        for (AdapterParams params : adapter.getAdapterParams()) {
            for (Object item : params.getItems()) {
                View row = params.getRowListener().onGetViewCalled(null, container, item, false);
                container.addView(row);
            }
        }
        return container;
    }
}
