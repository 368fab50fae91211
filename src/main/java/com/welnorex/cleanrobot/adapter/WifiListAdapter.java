/*
 * Backs a list view with the strings in the public ssids list. Callers fill that list directly and
 * must then report a data-set change for new rows to show. Each row is android's
 * simple_list_item_1 text view.
 */
package com.welnorex.cleanrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row an SSID, in the order of ssids.
 */
public class WifiListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements must be Strings, because getView casts each one.
     */
    public List ssids = new ArrayList();

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ssids.size();
    }

    @Override
    public Object getItem(int i) {
        return ssids.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move whenever ssids changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            // A row is inflated only when no recycled view is given. The cast below relies on the
            // root of simple_list_item_1 being a TextView.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewgroup, false);
        }
        ((TextView) view).setText((String) ssids.get(i));
        return view;
    }
}
