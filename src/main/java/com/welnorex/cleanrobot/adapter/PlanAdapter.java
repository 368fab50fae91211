/*
 * Lists cleaning plans; each row shows a switch icon, an HH:MM time and a summary of its repeat
 * flag and week days. getView binds a PlanTime, colours the row by its enable flag, and attaches a
 * PlanSwitchListener that toggles the plan later. currentPlan and isChecked are shared with that
 * listener, which overwrites both on each click.
 */
package com.welnorex.cleanrobot.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.bean.PlanTime;

import java.util.ArrayList;

public class PlanAdapter extends BaseAdapter {
    static final String TAG = PlanAdapter.class.getSimpleName();
    /**
     * Last enable state written by getView or a click, not tied to any one row.
     */
    boolean isChecked;
    Context context;
    /**
     * The plan of the row most recently bound or clicked.
     */
    PlanTime currentPlan;
    /**
     * Holds PlanTime entries; PlanSwitchListener reads them by position, so indices must match the
     * rows shown.
     */
    ArrayList plans;
    private int planType;

    public PlanAdapter(Context context, int planType) {
        isChecked = true;
        plans = new ArrayList();
        this.context = context;
        this.planType = planType;
    }

    @Override
    public int getCount() {
        return plans.size();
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
        PlanViewHolder holder;
        // Each bind overwrites currentPlan, so after a pass it holds the last row drawn.
        currentPlan = (PlanTime) plans.get(i);
        Log.e(TAG, "planTime = " + currentPlan.toString());
        if (view == null) {
            holder = new PlanViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.list_item, null);
            holder.repeatText = (TextView) view.findViewById(R.id.list_item_tv_repeat);
            holder.icon = (ImageView) view.findViewById(R.id.list_switchButton);
            holder.timeText = (TextView) view.findViewById(R.id.list_item_tv_time);
            holder.layout = (RelativeLayout) view.findViewById(R.id.plan_list_item);
            view.setTag(holder);
        } else {
            holder = (PlanViewHolder) view.getTag();
        }
        if (currentPlan.getEnable() == 1) {
            isChecked = true;
            holder.icon.setImageResource(R.drawable.icon_black_pressed);
            holder.timeText.setTextColor(context.getResources().getColor(R.color.color_text_show));
            holder.repeatText.setTextColor(context.getResources().getColor(R.color.color_text_show));
        } else {
            isChecked = false;
            holder.icon.setImageResource(R.drawable.icon_black_no_press);
            holder.timeText.setTextColor(context.getResources().getColor(R.color.color_text_shadow));
            holder.repeatText.setTextColor(context.getResources().getColor(R.color.color_text_shadow));
        }
        // A fresh listener per bind captures this row's position and holder, so the click restyles
        // the right views.
        holder.icon.setOnClickListener(new PlanSwitchListener(this, i, holder));
        // The summary starts with the plan label and a comma; a repeating plan adds the repeat
        // label and a space.
        String summary = context.getString(R.string.clean_model_plan) + ",";
        if (currentPlan.getRepeat() == 1) {
            summary = summary + context.getString(R.string.repeat) + " ";
        }
        // weekday is a bit mask, bit 0 being Sunday
        if (currentPlan.getWeekday() == 127 && currentPlan.getRepeat() == 1) {
            // Weekday mask 127 has all seven bits set; with repeat on, the daily label replaces
            // the whole summary, prefix included.
            summary = context.getString(R.string.plan_daily);
        } else {
            // Otherwise day labels are appended in bit order 0 to 6 with no separator. For
            // example, mask 42 sets bits 1, 3 and 5 and adds week_1, week_3 and week_5; bits above
            // 6 are ignored.
            for (int j = 0; j < 7; j++) {
                if (1 != (currentPlan.getWeekday() >> j & 1)) {
                    continue;
                }
                switch (j) {
                    case 0:
                        summary = summary + context.getString(R.string.week_7);
                        break;

                    case 1:
                        summary = summary + context.getString(R.string.week_1);
                        break;

                    case 2:
                        summary = summary + context.getString(R.string.week_2);
                        break;

                    case 3:
                        summary = summary + context.getString(R.string.week_3);
                        break;

                    case 4:
                        summary = summary + context.getString(R.string.week_4);
                        break;

                    case 5:
                        summary = summary + context.getString(R.string.week_5);
                        break;

                    case 6:
                        summary = summary + context.getString(R.string.week_6);
                        break;

                    default:
                        break;
                }
            }

        }
        holder.repeatText.setText(summary);
        int dayTime = currentPlan.getDay_time();
        // day_time is split by 60 into hours and minutes; for example, 545 shows as 09:05.
        holder.timeText.setText(String.format("%02d:%02d", dayTime / 60, dayTime % 60));
        return view;
    }

    /**
     * Replaces the contents in place, keeping the same list object that click listeners read; the
     * view is not refreshed here.
     */
    public final void updatePlans(ArrayList list) {
        plans.clear();
        plans.addAll(list);
        Log.d(TAG, "changeData mList = " + plans);
    }
}
