/*
 * Stand-in for the outside Android library's list section (com.controls.library.helpers.AdapterParams):
 * a list of items together with the listener that makes the row view of each of them.
 */
package com.controls.library.helpers;

import com.controls.library.interfaces.MultiListInterfaces;

import java.util.List;

public class AdapterParams {

    private final List<?> items;
    private final MultiListInterfaces.OnMultiListGetViewCalledListner rowListener;

    public AdapterParams(List<?> items, MultiListInterfaces.OnMultiListGetViewCalledListner rowListener) {
        this.items = items;
        this.rowListener = rowListener;
    }

    public List<?> getItems() {
        return items;
    }

    public MultiListInterfaces.OnMultiListGetViewCalledListner getRowListener() {
        return rowListener;
    }
}
