/*
 * Password reset screen. The button compares the two trimmed entries and, when they match, sends
 * 2005 with the number and code extras from the starting intent, the new password and appKey. A
 * successful 2005 reply shows a toast and returns to the welcome screen. A failed one shows the
 * reply's errstr in the error area. Both password fields share one watcher type, and the first
 * also has a focus listener; these reach the package-visible error methods.
 */
package com.welnorex.cleanrobot.ui.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.AppConfig;
import com.welnorex.cleanrobot.utils.ToastManager;

import java.util.List;

/**
 * 重设密码界面: sets a new password for the account and code that ActivityFindPswSendCode passes
 * (2005).
 */
public class ActivityReset extends BaseActivity {
    /**
     * Package-visible so that the watcher and focus listener classes can read these fields.
     */
    EditText login_psw_edt_psw;
    EditText reset_login_psw_edt_psw_again;
    Button fragment_psw_btn_login;
    private LinearLayout reset_ll_back;
    private RelativeLayout reset_error;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_reset);
        reset_ll_back = (LinearLayout) findView(R.id.reset_ll_back);
        login_psw_edt_psw = (EditText) findView(R.id.login_psw_edt_psw);
        reset_login_psw_edt_psw_again = (EditText) findView(R.id.reset_login_psw_edt_psw_again);
        fragment_psw_btn_login = (Button) findView(R.id.fragment_psw_btn_login);
        reset_error = (RelativeLayout) findView(R.id.reset_error);
    }

    @Override
    protected void setListeners() {
        reset_ll_back.setOnClickListener(this);
        fragment_psw_btn_login.setOnClickListener(this);
        login_psw_edt_psw.addTextChangedListener(new ResetPswWatcher(this));
        reset_login_psw_edt_psw_again.addTextChangedListener(new ResetPswWatcher(this));
        login_psw_edt_psw.setOnFocusChangeListener(new ResetPswFocusListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BridgeService.setMessageCallbackInterface(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_ll_back:
                finish();
                break;
            case R.id.fragment_psw_btn_login:
                String psw = login_psw_edt_psw.getText().toString().trim();
                // A mismatch shows the error and sends nothing.
                if (!psw.equals(reset_login_psw_edt_psw_again.getText().toString().trim())) {
                    errorPswTip(getString(R.string.psw_not_same));
                    return;
                }
                List params = NativeCallHub.getInstance().createParamList();
                // Extras are read under the keys number and code. A missing extra puts null into
                // the list.
                params.add(getIntent().getStringExtra("number"));
                params.add(getIntent().getStringExtra("code"));
                params.add(psw);
                params.add(AppConfig.appKey);
                NativeCallHub.getInstance().sendRequest(this, 2005, params);
                break;
        }
    }

    @Override
    public void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        super.NetMessage(rs_cmd, msg_type, data_json, data_byte, data_length);
        // Only the reset reply is handled; other commands and a null rsp stop here.
        if (rsp == null || rs_cmd != 2005) return;
        if (rsp.getResult() == 0) {
            ToastManager.getInstance().show(getString(R.string.reset_success));
            Intent intent = new Intent(this, ActivityWelcome.class);
            // CLEAR_TOP closes the screens above an ActivityWelcome already in the task, so back
            // does not lead into the reset flow again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing here also closes this screen when no welcome screen was on the stack.
            finish();
        } else {
            // The reply's errstr is shown as it came, in the same place as the mismatch message.
            errorPswTip(rsp.getErrstr());
        }
    }

    final void errorPswTip(String str) {
        // Cleared first so that only one error line shows at a time.
        removeErrorPswTip();
        TextView tv = new TextView(this);
        tv.setText(str);
        tv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        reset_error.addView(tv, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 移除错误提示
     */
    final void removeErrorPswTip() {
        // Does nothing when the area is missing or already empty.
        if (reset_error != null && reset_error.getChildCount() > 0) {
            reset_error.removeAllViews();
        }
    }
}
