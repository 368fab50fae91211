/*
 * Shows the seven week days as checkbox rows and gathers the chosen days into a bit mask. getView
 * labels each row from weekNames and checks the rows listed in checkedWeeks. It then attaches a
 * WeekCheckListener that updates checkedMask as boxes change.
 */
package com.welnorex.cleanrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.robotix.chinese.R;

import java.util.ArrayList;

public class WeekSelectAdapter extends BaseAdapter {
    static final String TAG = WeekSelectAdapter.class.getSimpleName();
    private ArrayList checkedWeeks;
    /**
     * Starts at 0; WeekCheckListener sets bit i for row i.
     */
    int checkedMask;
    private LayoutInflater inflater;
    private String weekNames[];

    /**
     * weekNames holds the seven day names; checkedWeeks the positions to show checked.
     */
    public WeekSelectAdapter(Context context, String[] names, ArrayList weeks) {
        inflater = LayoutInflater.from(context);
        weekNames = names;
        checkedWeeks = weeks;
    }

    @Override
    public int getCount() {
        // Always seven rows, so weekNames needs at least seven entries.
        return 7;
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
        WeekViewHolder holder;
        if (view == null) {
            holder = new WeekViewHolder(this);
            view = inflater.inflate(R.layout.item_plan_add, null);
            view.setTag(holder);
        } else {
            holder = (WeekViewHolder) view.getTag();
        }
        holder.week = (TextView) view.findViewById(R.id.item_week);
        holder.check = (CheckBox) view.findViewById(R.id.item_check);
        // Rows whose index appears in checkedWeeks are checked; this scan never unchecks a box.
        if (checkedWeeks != null && checkedWeeks.size() > 0) {
            for (int j = 0; j < checkedWeeks.size(); j++)
                if ((Integer) checkedWeeks.get(j) == i)
                    holder.check.setChecked(true);

        } else {
            // An empty list is replaced by null, so later binds skip the scan.
            checkedWeeks = null;
        }
        holder.check.setOnCheckedChangeListener(new WeekCheckListener(this, i));
        holder.week.setText(weekNames[i]);
        return view;
    }
}
