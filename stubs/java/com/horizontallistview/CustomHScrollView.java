/*
 * Stand-in for the outside Android library's horizontal item strip
 * (com.horizontallistview.CustomHScrollView): a HorizontalScrollView, inflatable from XML, whose one
 * child is a horizontal LinearLayout filled with the views a ViewRecycleListner makes.
 */
package com.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CustomHScrollView extends HorizontalScrollView {

    /** Makes the view shown at one position of the strip. */
    public interface ViewRecycleListner {
        View getCompatibleView(int position, View convertView, ViewGroup parent);
    }

    private LinearLayout container;

    public CustomHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the strip's views with count new ones, made in position order. */
    public void setViewRecycleListner(int count, ViewRecycleListner listener) {
        if (container == null) {
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
        }
        container.removeAllViews();
        if (container.getParent() != this) {
            removeAllViews();
            addView(container, new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int position = 0; position < count; position++) {
            container.addView(listener.getCompatibleView(position, null, container));
        }
    }
}
