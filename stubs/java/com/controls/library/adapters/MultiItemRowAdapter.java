/*
 * Stand-in for the outside Android library's list adapter
 * (com.controls.library.adapters.MultiItemRowAdapter): it holds the AdapterParams whose rows a
 * MultiItemListView shows, in the order of the list.
 */
package com.controls.library.adapters;

import android.content.Context;

import com.controls.library.helpers.AdapterParams;

import java.util.ArrayList;

public class MultiItemRowAdapter {

    private ArrayList<AdapterParams> adapterParams;

    /** The rows are made by each param's listener, so the context is not needed here. */
    public MultiItemRowAdapter(Context context) {
    }

    /** Keeps the caller's list itself, so params added to it before the rows are built show too. */
    public void setAdapterParams(ArrayList<AdapterParams> adapterParams) {
        this.adapterParams = adapterParams;
    }

    public ArrayList<AdapterParams> getAdapterParams() {
        return adapterParams;
    }
}
