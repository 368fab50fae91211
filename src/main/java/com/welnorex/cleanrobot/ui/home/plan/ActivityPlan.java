/*
 * Loads the cached plans into the static planTimes list once, in initViews, and hands them to a
 * PlanAdapter for the list. Resuming only re-registers for native replies, so plans are not
 * reloaded from the cache on return. Any click this screen receives finishes it.
 */
package com.welnorex.cleanrobot.ui.home.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.adapter.PlanAdapter;
import com.welnorex.cleanrobot.utils.CacheUtils;

import java.util.ArrayList;

/**
 * 预约: the robot's cleaning plans from the "planTimeFile" cache, each switched on and off by
 * PlanSwitchListener.
 */
public class ActivityPlan extends BaseActivity {
    /** The plans as loaded; PlanSwitchListener finds the first enabled one here. */
    public static ArrayList planTimes = new ArrayList();
    private LinearLayout plan_ll_back;
    private PlanAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_plan);
        plan_ll_back = (LinearLayout) findView(R.id.plan_ll_back);
        Object cached = CacheUtils.readObject(this, "planTimeFile");
        // A missing cache gives an empty list, so the screen shows no plans. The cast assumes the
        // file holds an ArrayList.
        planTimes = cached == null ? new ArrayList() : (ArrayList) cached;
        adapter = new PlanAdapter(this, 0);
        adapter.updatePlans(planTimes);
        ((ListView) findView(R.id.plan_list)).setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        plan_ll_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BridgeService.setMessageCallbackInterface(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout has this listener, so every click here means back.
        finish();
    }
}
