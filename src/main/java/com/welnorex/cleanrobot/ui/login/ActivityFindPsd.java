/*
 * Lets a user who forgot the password request a verification code for an account. On resume the
 * account field is prefilled from AppConfig.currentAccount when one is set. Tapping the get-code
 * text or the Next button validates the input as a phone number or an email; if it passes,
 * getAuthCode sends request 2003 through NativeCallHub. The reply reaches NetMessage because
 * onResume registers this activity with BridgeService: success opens ActivityFindPswSendCode with
 * the account, and failure is handed to FindPswResultHandler. userName is the state shared between
 * the click handler and the reply handler.
 */
package com.welnorex.cleanrobot.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.AccountValidator;
import com.welnorex.cleanrobot.utils.AppConfig;
import com.welnorex.cleanrobot.utils.CodeCountDownTimer;
import com.welnorex.cleanrobot.utils.LanguageUtils;
import com.welnorex.cleanrobot.utils.ToastManager;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码主界面
 */
public class ActivityFindPsd extends BaseActivity {
    private static final String TAG = "Robot/" + ActivityFindPsd.class.getSimpleName();
    Button find_psw_btn_next;
    private TextView login_find_psw_txt_get_find_psw;
    private RelativeLayout find_psw_error;
    private EditText login_find_psw_edt_find_psw;
    EditText login_find_psw_edt_account;
    private CodeCountDownTimer timeCount;
    private LinearLayout ll_back;
    /**
     * Account captured at the last code request. NetMessage forwards this value, not the current
     * field text, so editing the field after tapping does not change what reaches the next screen.
     */
    private String userName = "";
    String lan;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_find_psw);
        // Joins the application's activity list, which ActivityLogin.initViews walks when a new
        // login screen is created, finishing every entry that is not an ActivityLogin.
        RobotApplication.getInstance().addActivity(this);
        login_find_psw_edt_account = (EditText) findView(R.id.login_find_psw_edt_account);
        login_find_psw_edt_find_psw = (EditText) findView(R.id.login_find_psw_edt_find_psw);
        login_find_psw_txt_get_find_psw = (TextView) findView(R.id.login_find_psw_txt_get_find_psw);
        find_psw_btn_next = (Button) findView(R.id.find_psw_btn_next);
        ll_back = (LinearLayout) findView(R.id.find_ll_back);
        find_psw_error = (RelativeLayout) findView(R.id.find_psw_error);
        // Outside the Chinese configuration, the account field's icon is swapped for the code
        // icon.
        if (!AppConfig.isChinese) {
            ImageView imagv = (ImageView) findViewById(R.id.find_psw_iv_account);
            imagv.setImageResource(R.drawable.icon_code);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置接收消息回调
        BridgeService.setMessageCallbackInterface(this);
        // A remembered current account fills the field, puts the cursor at its end and enables
        // Next. With none, only a language-specific hint is set, and Next keeps whatever state the
        // layout and FindPsdAccountWatcher give it.
        if (!AppConfig.currentAccount.equals("")) {
            login_find_psw_edt_account.setText(AppConfig.currentAccount);
            login_find_psw_edt_account.setSelection(AppConfig.currentAccount.length());
            find_psw_btn_next.setEnabled(true);
        } else {
            if (AppConfig.isChinese) {
                login_find_psw_edt_account.setHint(getString(R.string.find_account_psw));
            } else {
                login_find_psw_edt_account.setHint(getString(R.string.find_account_psw_en));
            }
        }
        login_find_psw_edt_find_psw.setSelection(login_find_psw_edt_find_psw.getText().toString().length());
    }

    @Override
    protected void setListeners() {
        login_find_psw_txt_get_find_psw.setOnClickListener(this);
        find_psw_btn_next.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        login_find_psw_edt_account.addTextChangedListener(new FindPsdAccountWatcher(this));
    }

    //统一处理全部按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Empty input is rejected first, then looksLikeEmail picks the branch. Text that does
            // not look like an email must pass isPhoneNumber and requests type 5; email-like text
            // must pass isEmail and requests type 6. Unlike the Next branch, the text is not
            // trimmed here.
            case R.id.login_find_psw_txt_get_find_psw:     //获取验证码
                userName = login_find_psw_edt_account.getText().toString();
                if (TextUtils.isEmpty(userName)) {     //判断为空
                    ToastManager.getInstance().show(getString(R.string.account_not_null));
                } else {
                    boolean b = AccountValidator.looksLikeEmail(userName);
                    if (!b) {   //判断格式正确性
                        boolean phoneNumber = AccountValidator.isPhoneNumber(userName);     //判断手机号码
                        if (phoneNumber) {
                            Log.i(TAG, "login_tv_codes----------");
                            getAuthCode(5);
                        } else {
                            Log.i(TAG, "手机号码错误");
                            ToastManager.getInstance().show(getString(R.string.input_correct_number));
                        }
                    } else {
                        boolean email = AccountValidator.isEmail(userName);        //判断邮箱
                        if (email) {
                            Log.i(TAG, "login_tv_codes---------- 2 username = " + userName);
                            getAuthCode(6);
                        } else {
                            ToastManager.getInstance().show(getString(R.string.input_correct_email));

                        }
                    }
                }
                break;
            // Runs the same validation and request as the get-code branch, but on trimmed text.
            // Either control reaches ActivityFindPswSendCode only through a successful 2003 reply.
            case R.id.find_psw_btn_next:        //下一步（发送验证码已发送到）
                String account = login_find_psw_edt_find_psw.getText().toString().trim();
                userName = login_find_psw_edt_account.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {     //判断为空
                    ToastManager.getInstance().show(getString(R.string.account_not_null));
                } else {
                    boolean b = AccountValidator.looksLikeEmail(userName);
                    if (!b) {   //判断格式正确性
                        boolean phoneNumber = AccountValidator.isPhoneNumber(userName);
                        if (phoneNumber) {
                            getAuthCode(5);
                        } else {
                            ToastManager.getInstance().show(getString(R.string.input_correct_number));

                        }
                    } else {
                        boolean email = AccountValidator.isEmail(userName);
                        if (email) {
                            getAuthCode(6);
                        } else {
                            ToastManager.getInstance().show(getString(R.string.input_correct_email));

                        }
                    }
                }
                break;
            case R.id.find_ll_back:
                finish();
                break;
        }
    }

    //服务器返回数据回调函数
    @Override
    public void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        super.NetMessage(rs_cmd, msg_type, data_json, data_byte, data_length);
        // super.NetMessage runs before rsp is read; when rsp is null the reply is ignored
        // entirely.
        if (rsp != null) {
            switch (rs_cmd) {
                // Only replies to request 2003 are acted on. A non-zero result is posted to
                // NativeCallHub's handler as a FindPswResultHandler instead of being handled in
                // this callback. Zero opens the code screen with userName as the number extra.
                case 2003:
                    if (rsp.getResult() != 0) {     //获取验证码失败
                        Log.e(TAG, "rsp.Result = " + rsp.getResult() + " rsp.getErrstr() = " + rsp.getErrstr());
                        NativeCallHub.getInstance().handler.post(new FindPswResultHandler(this));
                    } else {
                        Intent intent = new Intent(ActivityFindPsd.this, ActivityFindPswSendCode.class);
                        intent.putExtra("number", userName);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 获取验证码
     */
    private void getAuthCode(int type) {

        // When NativeCaller reports no connection nothing is sent, and the user only gets a toast.
        if (NativeCaller.NetConnctStatus()) {
            // Parameter order is account, type, app key, then a language flag: "1" for zh and "2"
            // for en. For any other language no flag is added, so only three parameters are sent.
            List<String> params = new ArrayList<>();
            params.add(userName);
            params.add(String.valueOf(type));
            params.add(AppConfig.appKey);
            lan = LanguageUtils.getLanguage(ActivityFindPsd.this);
            if (lan.equals("zh")) {
                params.add("1");
            }
            if (lan.equals("en")) {
                params.add("2");
            }
            NativeCallHub.getInstance().sendRequest(ActivityFindPsd.this, 2003, params);
        } else {
            ToastManager.getInstance().show(getString(R.string.please_check_net));
        }
    }

    //显示错误密码提示
    final void errorPswTip(String str) {
        // Any earlier tip is removed first, so the container holds at most one red message,
        // inserted at index 0 and stretched to the container's width.
        Log.e(TAG, "errorPswTip----");
        removeErrorPswTip();
        TextView tv = new TextView(ActivityFindPsd.this);
        tv.setText(str);
        tv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        find_psw_error.addView(tv, 0, layoutParams);

    }

    /**
     * 移除错误提示
     */
    final void removeErrorPswTip() {
        // Does nothing when the container is not bound or already has no children.
        if (find_psw_error != null && find_psw_error.getChildCount() > 0) {
            find_psw_error.removeAllViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "_login;;;   onDestroy:   ActivityFindPsd ");
    }

}
