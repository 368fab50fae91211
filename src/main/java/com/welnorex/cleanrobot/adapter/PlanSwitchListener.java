/*
 * Toggles one cleaning plan when its switch icon is clicked. onClick needs a network connection,
 * then flips the plan's enable flag and restyles the row. It saves the adapter's plan list to the
 * cache and sends the plan to the device as request 3018. Finally it records the first enabled
 * plan's time in preferences.
 */
package com.welnorex.cleanrobot.adapter;

import android.util.Log;
import android.view.View;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.bean.PlanTime;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.ui.home.plan.ActivityPlan;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.CacheUtils;
import com.welnorex.cleanrobot.utils.PreferenceUtils;
import com.welnorex.cleanrobot.utils.ToastManager;

import java.util.List;

final class PlanSwitchListener implements android.view.View.OnClickListener {
    final PlanAdapter adapter;
    final PlanViewHolder holder;
    final int position;

    PlanSwitchListener(PlanAdapter adapter, int position, PlanViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Reloads currentPlan from this row's position, since getView leaves it on the last row
        // drawn.
        adapter.currentPlan = (PlanTime) adapter.plans.get(position);
        // With no connection nothing changes; only a toast is shown.
        if (!NativeCaller.NetConnctStatus()) {
            ToastManager.getInstance().show(adapter.context.getString(R.string.please_check_net));
            return;
        }
        boolean flag;
        // The current enable flag decides the direction: 1 turns the plan off, and any other value
        // turns it on.
        if (adapter.currentPlan.getEnable() == 1) {
            flag = true;
        } else {
            flag = false;
        }
        adapter.isChecked = flag;
        if (adapter.isChecked) {
            holder.icon.setImageResource(R.drawable.icon_black_no_press);
            holder.timeText.setTextColor(adapter.context.getResources().getColor(R.color.color_text_shadow));
            holder.repeatText.setTextColor(adapter.context.getResources().getColor(R.color.color_text_shadow));
            flag = false;
            adapter.isChecked = flag;
            // store the new state in the local plan cache
            Log.i(PlanAdapter.TAG, "ActivityPlan;;saveDataToCache: position" + position + " isEnable   " + flag);
            ((PlanTime) adapter.plans.get(position)).setEnable(!flag ? 0 : 1);
            // The whole plan list is saved, not just this plan.
            CacheUtils.saveObject(adapter.plans, adapter.context, "planTimeFile");
            Log.i(PlanAdapter.TAG, "onClick: ActivityPlan   isChecked = true" + position);
        } else {
            holder.icon.setImageResource(R.drawable.icon_black_pressed);
            holder.timeText.setTextColor(adapter.context.getResources().getColor(R.color.color_text_show));
            holder.repeatText.setTextColor(adapter.context.getResources().getColor(R.color.color_text_show));
            flag = true;
            adapter.isChecked = flag;
            // store the new state in the local plan cache
            Log.i(PlanAdapter.TAG, "ActivityPlan;;saveDataToCache: position" + position + " isEnable   " + flag);
            ((PlanTime) adapter.plans.get(position)).setEnable(!flag ? 0 : 1);
            CacheUtils.saveObject(adapter.plans, adapter.context, "planTimeFile");
            Log.i(PlanAdapter.TAG, "onClick: ActivityPlan2   isChecked = false" + position);
        }
        // send the changed plan to the device
        boolean enabled = adapter.isChecked;
        // enabled is the new state after the toggle.
        Log.i(PlanAdapter.TAG, "modifyPlan: ActivityPlan    " + enabled);
        boolean repeat = adapter.currentPlan.getRepeat() == 1;
        // Parameters go in this order: device id, order id, enabled, repeat, day time and weekday
        // mask, with booleans as true or false. For example, turning off order 3 at 480 on mask 62
        // sends devId, 3, false, repeat, 480, 62.
        List list = NativeCallHub.getInstance().createParamList();
        list.add(String.valueOf(AppCache.devId));
        list.add(String.valueOf(adapter.currentPlan.getOrderid()));
        list.add(String.valueOf(enabled));
        list.add(String.valueOf(repeat));
        list.add(String.valueOf(adapter.currentPlan.getDay_time()));
        list.add(String.valueOf(adapter.currentPlan.getWeekday()));
        NativeCallHub.getInstance().sendRequest(adapter.context, 3018, list);
        // Scans ActivityPlan.planTimes in order. The first enabled plan's time is stored as
        // firstPlan and the method returns, while each disabled plan before it writes an empty
        // string. So with no enabled plan firstPlan ends empty, and an empty list writes nothing.
        for (int k = 0; k < ActivityPlan.planTimes.size(); k++) {
            if (((PlanTime) ActivityPlan.planTimes.get(k)).getEnable() == 1) {
                int dayTime = ((PlanTime) ActivityPlan.planTimes.get(k)).getDay_time();
                PreferenceUtils.putString(adapter.context, "cleanRobot", "firstPlan", String.format("%02d:%02d", dayTime / 60, dayTime % 60));
                return;
            }
            PreferenceUtils.putString(adapter.context, "cleanRobot", "firstPlan", "");
        }
    }
}
