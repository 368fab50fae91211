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

/**
 * Adapter for ModeInfo entries. The enable flag picks between its two icons.
 */
public final class CleanModeAdapter extends BaseAdapter {

    private Context context;
    private List modes;

    public CleanModeAdapter(Context context1, List list) {
        super();
        context = context1;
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
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        if (view == null) {
            // The holder is built once per inflated view and kept in its tag for recycling.
            view1 = LayoutInflater.from(context).inflate(R.layout.adapter_clean_mode, null);
            CleanModeViewHolder cleanmodeviewholder = new CleanModeViewHolder(this);
            cleanmodeviewholder.layout = (RelativeLayout) view1.findViewById(R.id.clean_mode_layout);
            cleanmodeviewholder.icon = (ImageView) view1.findViewById(R.id.clean_mode_image);
            cleanmodeviewholder.text = (TextView) view1.findViewById(R.id.clean_mode_text);
            view1.setTag(cleanmodeviewholder);

        } else {
            view1 = view;
        }
        CleanModeViewHolder cleanmodeviewholder1 = (CleanModeViewHolder) view1.getTag();
        // Enabled and disabled modes differ only in their icon, since both branches set the same
        // black text color.
        if (((ModeInfo) modes.get(i)).isEnable()) {
            cleanmodeviewholder1.icon.setImageResource(((ModeInfo) modes.get(i)).getEnableImageResId());
            cleanmodeviewholder1.text.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            cleanmodeviewholder1.icon.setImageResource(((ModeInfo) modes.get(i)).getDisableImageResId());
            cleanmodeviewholder1.text.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // getTextResId must be a string resource id, because setText(int) resolves it as one.
        cleanmodeviewholder1.text.setText(((ModeInfo) modes.get(i)).getTextResId());
        return view1;
    }
}
