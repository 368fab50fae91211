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
import java.util.Iterator;

/**
 * Each item is a list of HistoryMapInfo records, shown together as one summary row.
 */
public class HistoryAdapter extends BaseAdapter {
    private static final String TAG = HistoryAdapter.class.getSimpleName();
    public ArrayList items;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context) {
        super();
        items = new ArrayList();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, so callers read items directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view2;
        HistoryViewHolder historyviewholder;
        View view1;
        if (view == null) {
            view2 = inflater.inflate(R.layout.item_history, null);
            historyviewholder = new HistoryViewHolder(this);
            historyviewholder.date = (TextView) view2.findViewById(R.id.history_clean_date);
            historyviewholder.dateDesc = (TextView) view2.findViewById(R.id.history_clean_date_des);
            historyviewholder.area = (TextView) view2.findViewById(R.id.history_clean_area);
            historyviewholder.areaDesc = (TextView) view2.findViewById(R.id.history_clean_area_des);
            historyviewholder.time = (TextView) view2.findViewById(R.id.history_clean_time);
            historyviewholder.timeDesc = (TextView) view2.findViewById(R.id.history_clean_time_des);
            view2.setTag(historyviewholder);
            view1 = view2;
        } else {
            view2 = view;
            historyviewholder = (HistoryViewHolder) view.getTag();
            view1 = view2;
        }
        // Clean rate and area are summed over the row's records. The date comes from the first
        // nonzero begin time.
        ArrayList arraylist = (ArrayList) items.get(i);
        int j = 0;
        int k = 0;
        long l = 0L;
        Iterator iterator = arraylist.iterator();
        do {
            if (!iterator.hasNext())
                break;
            HistoryMapInfo historymapinfo = (HistoryMapInfo) iterator.next();
            j += historymapinfo.getCleanRate();
            k += historymapinfo.getTotalArea();
            // An empty row leaves l at 0, so its date is the epoch.
            if (l == 0L)
                l = historymapinfo.getBeginTime();
        } while (true);
        // Begin time is in seconds, so it is multiplied by 1000 for Date. It is formatted in the
        // default time zone.
        String s = (new SimpleDateFormat("MM-dd")).format(new Date(l * 1000L));
        historyviewholder.date.setText(s);
        historyviewholder.dateDesc.setText(R.string.clean_model_date);
        // Area is scaled by 0.01. For example, k = 1234 gives "12.3" and k = 50 gives ".5".
        String s1 = (new DecimalFormat("#.0")).format((double) k * 0.01);
        // "#.0" drops the leading zero for values below one
        if (k < 95)
            historyviewholder.area.setText((new StringBuilder("0")).append(s1).append("m").toString());
        else
            historyviewholder.area.setText((new StringBuilder()).append(s1).append("m").toString());
        // The summed clean rate is shown as minutes.
        historyviewholder.time.setText((new StringBuilder()).append(j).append("min").toString());
        return view1;
    }
}
