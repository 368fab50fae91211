package com.welnorex.cleanrobot.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.application.RobotApplication;

/**
 * The launcher screen. It marks the app as started and starts BridgeService, whose LaunchTask opens
 * the first real screen.
 */
public class ActivitySplash extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before BaseActivity.onCreate reads it, or protectApp would open this screen again.
        RobotApplication.launchState = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        startService(new Intent(this, BridgeService.class));
        finish();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View v) {
    }
}
