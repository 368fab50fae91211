package com.welnorex.cleanrobot.ui.welcome;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;
import com.welnorex.cleanrobot.ui.login.ActivityLogin;
import com.welnorex.cleanrobot.ui.login.LoginPagerAdapter;
import com.welnorex.cleanrobot.ui.login.LoginPswFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The first screen without a stored user: the password login page in a pager. It answers the
 * login request that the page sends.
 */
public class ActivityWelcome extends BaseActivity {
    /**
     * The agreement is ticked. The login page and its watchers read and write it.
     */
    public static boolean FLAG_SURE = false;
    LoginPswFragment loginFragment;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_welcome);
        ViewPager pager = (ViewPager) findViewById(R.id.welcome_viewpager);
        // After a restart the fragment manager already holds the page's restored fragment.
        List restored = getSupportFragmentManager().getFragments();
        loginFragment = restored.isEmpty() ? new LoginPswFragment() : (LoginPswFragment) restored.get(0);
        ArrayList fragments = new ArrayList();
        fragments.add(loginFragment);
        pager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager(), fragments, new String[]{getString(R.string.login_tab)}));
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        BridgeService.setMessageCallbackInterface(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        super.NetMessage(rs_cmd, msg_type, data_json, data_byte, data_length);
        if (rsp == null || rs_cmd != 2001) return;
        if (rsp.getResult() == 0) {
            ActivityLogin.saveUser(this, rsp);
            startActivity(new Intent(this, ActivityDeviceList.class));
            finish();
        } else {
            final String tip = loginTip(rsp.getResult(), rsp.getErrstr());
            NativeCallHub.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    loginFragment.showErrorTip(tip);
                }
            });
        }
    }

    /**
     * The message for a failed login's result, the server's own text for codes without one.
     */
    private String loginTip(int result, String errstr) {
        switch (result) {
            case 13002:
                return getString(R.string.invalid_request_parameter);
            case 10002:
                return getString(R.string.error_psw);
            case 10008:
                return getString(R.string.user_not_exists);
            case 10010:
                return getString(R.string.error_too_many_times);
            default:
                return errstr;
        }
    }
}
