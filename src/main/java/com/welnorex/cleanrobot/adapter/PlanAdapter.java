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

/**
 * Lists cleaning plans, each with an on/off icon, a repeat and weekday summary, and an HH:MM start
 * time.
 */
public class PlanAdapter extends BaseAdapter {
    static final String TAG = PlanAdapter.class.getSimpleName();
    /**
     * isChecked and currentPlan hold the last row bound or clicked. PlanSwitchListener reads and
     * overwrites both.
     */
    boolean isChecked;
    Context context;
    PlanTime currentPlan;
    ArrayList plans;
    private int planType;

    public PlanAdapter(Context context1, int i) {
        super();
        isChecked = true;
        plans = new ArrayList();
        context = context1;
        planType = i;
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
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        PlanViewHolder planviewholder;
        // currentPlan is overwritten for every row drawn.
        currentPlan = (PlanTime) plans.get(i);
        Log.e(TAG, (new StringBuilder("planTime = ")).append(currentPlan.toString()).toString());
        if (view == null) {
            planviewholder = new PlanViewHolder(this);
            view1 = LayoutInflater.from(context).inflate(R.layout.list_item, null);
            planviewholder.repeatText = (TextView) view1.findViewById(R.id.list_item_tv_repeat);
            planviewholder.icon = (ImageView) view1.findViewById(R.id.list_switchButton);
            planviewholder.timeText = (TextView) view1.findViewById(R.id.list_item_tv_time);
            planviewholder.layout = (RelativeLayout) view1.findViewById(R.id.plan_list_item);
            view1.setTag(planviewholder);
        } else {
            view1 = view;
            planviewholder = (PlanViewHolder) view.getTag();
        }
        // Only enable == 1 counts as on. Any other value is drawn as off.
        if (currentPlan.getEnable() == 1) {
            isChecked = true;
            planviewholder.icon.setImageResource(R.drawable.icon_black_pressed);
            planviewholder.timeText.setTextColor(context.getResources().getColor(R.color.color_text_show));
            planviewholder.repeatText.setTextColor(context.getResources().getColor(R.color.color_text_show));
        } else {
            isChecked = false;
            planviewholder.icon.setImageResource(R.drawable.icon_black_no_press);
            planviewholder.timeText.setTextColor(context.getResources().getColor(R.color.color_text_shadow));
            planviewholder.repeatText.setTextColor(context.getResources().getColor(R.color.color_text_shadow));
        }
        planviewholder.icon.setOnClickListener(new PlanSwitchListener(this, i, planviewholder));
        StringBuilder builder = new StringBuilder();
        String s = builder.append(context.getString(R.string.clean_model_plan)).append(",").toString();
        // The summary starts as the plan label plus a comma, and adds the repeat word when repeat
        // == 1.
        if (currentPlan.getRepeat() == 1) {
            builder = new StringBuilder();
            s = (new StringBuilder()).append(builder.append(context.getString(R.string.clean_model_plan)).append(",").toString()).append(context.getString(R.string.repeat)).append(" ").toString();
        }
        // weekday is a bit mask, bit 0 being Sunday
        if (currentPlan.getWeekday() == 127 && currentPlan.getRepeat() == 1) {
            s = context.getString(R.string.plan_daily);
        } else {
            // Day names are appended in bit order with no separator. For example, bits 0 and 1
            // give week_7 followed by week_1.
            for (int j = 0; j < 7; j++) {
                if (1 != (currentPlan.getWeekday() >> j & 1)) {
                    continue;
                }
                switch (j) {
                    case 0:
                        builder = new StringBuilder(s);
                        s = builder.append(context.getString(R.string.week_7)).toString();
                        break;

                    case 1:
                        builder = new StringBuilder(s);
                        s = builder.append(context.getString(R.string.week_1)).toString();
                        break;

                    case 2:
                        builder = new StringBuilder(s);
                        s = builder.append(context.getString(R.string.week_2)).toString();
                        break;

                    case 3:
                        builder = new StringBuilder(s);
                        s = builder.append(context.getString(R.string.week_3)).toString();
                        break;

                    case 4:
                        builder = new StringBuilder(s);
                        s = builder.append(context.getString(R.string.week_4)).toString();
                        break;

                    case 5:
                        builder = new StringBuilder(s);
                        s = builder.append(context.getString(R.string.week_5)).toString();
                        break;

                    case 6:
                        builder = new StringBuilder(s);
                        s = builder.append(context.getString(R.string.week_6)).toString();
                        break;

                    default:
                        break;
                }
            }

        }
        planviewholder.repeatText.setText(s);
        // day_time is minutes since midnight, so 510 becomes "08:30". Values of 1440 or more show
        // hours past 23.
        int k = currentPlan.getDay_time();
        int l = k / 60;
        int i1 = k % 60;
        String s1 = String.format("%02d:%02d", new Object[]{Integer.valueOf(l), Integer.valueOf(i1)});
        planviewholder.timeText.setText(s1);
        return view1;
    }

    /**
     * Copies the entries into the adapter's own list. The view refreshes only when the caller
     * notifies the adapter.
     */
    public final void updatePlans(ArrayList arraylist) {
        plans.clear();
        plans.addAll(arraylist);
        Log.d(TAG, (new StringBuilder("changeData mList = ")).append(plans).toString());
    }
}
