/*
 * Shows the alias from AppCache. On each resume it registers itself for native replies, asks
 * control of the robot and sends 3022 with AppCache.did as its only parameter. Back finishes the
 * screen, and the plan button opens the plan list.
 */
package com.welnorex.cleanrobot.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.ui.home.plan.ActivityPlan;
import com.welnorex.cleanrobot.utils.AppCache;

import java.util.List;

/**
 * 设备首页: the selected robot. On resume it asks control of it and its settings (3022), which
 * BaseActivity stores through GlobalInfoTask.
 */
public class ActivityHomeNew extends BaseActivity {
    /** The home's current model, set to 1 when a robot was just bound. */
    public static int mCurrentModel;
    private LinearLayout home_ll_back;
    private TextView home_tv_alias;
    private Button home_btn_plan;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_home);
        home_ll_back = (LinearLayout) findView(R.id.home_ll_back);
        home_tv_alias = (TextView) findView(R.id.home_tv_alias);
        home_btn_plan = (Button) findView(R.id.home_btn_plan);
    }

    @Override
    protected void setListeners() {
        home_ll_back.setOnClickListener(this);
        home_btn_plan.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the requests below so that their replies come to this screen.
        BridgeService.setMessageCallbackInterface(this);
        home_tv_alias.setText(AppCache.alias);
        // Both requests run on every return to this screen, not only the first time it opens.
        ctrlDevice();
        List params = NativeCallHub.getInstance().createParamList();
        // did goes as a decimal string; for example, id 1203 becomes "1203".
        params.add(String.valueOf(AppCache.did));
        NativeCallHub.getInstance().sendRequest(this, 3022, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_ll_back:
                finish();
                break;
            case R.id.home_btn_plan:
                startActivity(new Intent(this, ActivityPlan.class));
                break;
        }
    }
}
