/*
 * Stand-in for the outside Android library's list callbacks
 * (com.controls.library.interfaces.MultiListInterfaces).
 */
package com.controls.library.interfaces;

import android.view.View;
import android.view.ViewGroup;

public class MultiListInterfaces {

    /** Makes the row view that shows one item of an AdapterParams. */
    public interface OnMultiListGetViewCalledListner {
        View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isScrolling);
    }
}
