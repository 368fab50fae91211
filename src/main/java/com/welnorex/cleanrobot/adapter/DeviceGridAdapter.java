/*
 * Fills a grid with one cell per Device, showing its alias and image. Cells are inflated only when
 * none is recycled, and their icon and name views are kept in a DeviceViewHolder on the view tag.
 */
package com.welnorex.cleanrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.bean.Device;

import java.util.List;

public final class DeviceGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read directly; each element must be a Device.
     */
    private List devices;

    public DeviceGridAdapter(Context context, List list) {
        this.context = context;
        devices = list;
    }

    @Override
    public final int getCount() {
        return devices.size();
    }

    @Override
    public final Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridview_item_dev_type, null);
            DeviceViewHolder holder = new DeviceViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.dev_type_iv_device_img);
            holder.name = (TextView) view.findViewById(R.id.dev_type_tv_device_name);
            view.setTag(holder);

        }
        DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
        // A position past the list's end leaves the cell's previous contents.
        if (i < devices.size()) {
            // getItem returns the list element, cast here to Device.
            Device device = (Device) getItem(i);
            holder.name.setText(device.getAlias());
            holder.icon.setImageResource(device.getImageRes());
        }
        return view;
    }
}
