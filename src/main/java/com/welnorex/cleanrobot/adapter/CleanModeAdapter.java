/*
 * Supplies a list view with one row per ModeInfo, showing its icon and label. getView inflates a
 * row only when none is recycled and keeps the row's views in a CleanModeViewHolder stored as the
 * view tag. On every bind it chooses the enabled or disabled image from the mode's state.
 */
package com.welnorex.cleanrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.bean.ModeInfo;

import java.util.List;

public final class CleanModeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself is kept, so its elements must be ModeInfo, and changes to it are
     * read on later calls.
     */
    private List modes;

    public CleanModeAdapter(Context context, List list) {
        this.context = context;
        modes = list;
    }

    @Override
    public final int getCount() {
        return modes.size();
    }

    @Override
    public final Object getItem(int i) {
        return modes.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_clean_mode, null);
            CleanModeViewHolder holder = new CleanModeViewHolder(this);
            holder.layout = (RelativeLayout) view.findViewById(R.id.clean_mode_layout);
            holder.icon = (ImageView) view.findViewById(R.id.clean_mode_image);
            holder.text = (TextView) view.findViewById(R.id.clean_mode_text);
            view.setTag(holder);

        }
        // Reached for both new and recycled rows, so every bind reads the holder from the tag.
        CleanModeViewHolder holder = (CleanModeViewHolder) view.getTag();
        if (((ModeInfo) modes.get(i)).isEnable()) {
            holder.icon.setImageResource(((ModeInfo) modes.get(i)).getEnableImageResId());
            holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            holder.icon.setImageResource(((ModeInfo) modes.get(i)).getDisableImageResId());
            holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        holder.text.setText(((ModeInfo) modes.get(i)).getTextResId());
        return view;
    }
}
