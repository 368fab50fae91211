/*
 * Shows cleaning history rows, each built from a list of HistoryMapInfo records held in items.
 * getView sums the clean rate and area of a row's records and takes the first nonzero begin time
 * as the date. It writes date, area and minutes into views cached in a HistoryViewHolder.
 */
package com.welnorex.cleanrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.bean.HistoryMapInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryAdapter extends BaseAdapter {
    private static final String TAG = HistoryAdapter.class.getSimpleName();
    /**
     * Public and filled by callers; each element must itself be a list of HistoryMapInfo, as
     * getView casts it.
     */
    public ArrayList items;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context) {
        items = new ArrayList();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        HistoryViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_history, null);
            holder = new HistoryViewHolder(this);
            holder.date = (TextView) view.findViewById(R.id.history_clean_date);
            holder.dateDesc = (TextView) view.findViewById(R.id.history_clean_date_des);
            holder.area = (TextView) view.findViewById(R.id.history_clean_area);
            holder.areaDesc = (TextView) view.findViewById(R.id.history_clean_area_des);
            holder.time = (TextView) view.findViewById(R.id.history_clean_time);
            holder.timeDesc = (TextView) view.findViewById(R.id.history_clean_time_des);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }
        int cleanRate = 0;
        int area = 0;
        long beginTime = 0L;
        // Records are summed here. For example, rates 20 and 15 with areas 1200 and 800 give 35
        // min and area 2000, shown as 20.0m, while a total area of 40 shows as 0.4m.
        for (HistoryMapInfo record : (ArrayList<HistoryMapInfo>) items.get(i)) {
            cleanRate += record.getCleanRate();
            area += record.getTotalArea();
            // An empty row leaves beginTime at 0, so its date is the epoch.
            if (beginTime == 0L)
                beginTime = record.getBeginTime();
        }
        // Begin time is taken in seconds and scaled to milliseconds, then formatted as month-day
        // in the default time zone. A first record with begin time 0 lets the next record's time
        // be used.
        String date = new SimpleDateFormat("MM-dd").format(new Date(beginTime * 1000L));
        holder.date.setText(date);
        holder.dateDesc.setText(R.string.clean_model_date);
        // Area is scaled by 0.01. For example, area 1234 gives "12.3" and area 50 gives ".5".
        String areaText = new DecimalFormat("#.0").format(area * 0.01);
        // "#.0" drops the leading zero for values below one
        if (area < 95)
            holder.area.setText("0" + areaText + "m");
        else
            holder.area.setText(areaText + "m");
        // The summed clean rate is shown as minutes with no unit conversion.
        holder.time.setText(cleanRate + "min");
        return view;
    }
}
