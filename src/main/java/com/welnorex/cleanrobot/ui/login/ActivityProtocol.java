/*
 * Displays the user agreement in a scrollable TextView, with a back control that closes the
 * screen.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;

/**
 * 用户协议界面
 */

public class ActivityProtocol extends BaseActivity {
    private TextView tv_protocol;
    private LinearLayout ll_back;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_protocol);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        tv_protocol = (TextView)findViewById(R.id.tv_protocol);
        tv_protocol.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void setListeners() {
        ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the activity; ll_back is the only view given this listener.
        finish();
    }
}
