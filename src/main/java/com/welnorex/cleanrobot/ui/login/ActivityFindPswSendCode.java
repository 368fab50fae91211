/*
 * Second step of password recovery: shows where the code was sent, lets the user resend it, and
 * passes the entered code on to ActivityReset. The account arrives as the number extra from
 * ActivityFindPsd. initViews reads it and starts a CodeCountDownTimer tied to the resend text. A
 * resend validates the number as the first screen does, sends request 2003 and restarts the timer.
 * NetMessage reacts only to a failed 2003 reply, through SendCodeResultHandler, and onDestroy
 * cancels the timer.
 */
package com.welnorex.cleanrobot.ui.login;

import android.content.Intent;
import android.text.TextUtils;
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
 * 找回密码跳转验证码界面
 */

public class ActivityFindPswSendCode extends BaseActivity {
    Button find_psw_btn_next;
    private LinearLayout find_ll_back;
    private TextView login_find_psw_txt_get_find_psw;
    private TextView text_youxiang_yifa_code;
    private TextView text_youxiang_yifa;//已发送至文字描述
    private EditText find_psw_edt_code;
    /**
     * Account the code was sent to, read from the intent. It is not editable on this screen; it is
     * reused unchanged for a resend and forwarded to ActivityReset.
     */
    private String number;
    String lan;
    private RelativeLayout find_psw_code_error;
    /**
     * Created once in initData, restarted by getAuthCode for each resend, and cancelled and
     * cleared in onDestroy.
     */
    private CodeCountDownTimer timeCount;//倒计时

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_find_psw_send_code);
        // init must run before initData, which writes to the views that init binds.
        init();
        initData();
    }

    @Override
    protected void onResume() {
        // Re-registers for server callbacks on every resume, taking them over from
        // ActivityFindPsd, which registered while it was in front.
        super.onResume();
        //设置接收消息回调
        BridgeService.setMessageCallbackInterface(this);
    }

    @Override
    protected void setListeners() {
        find_ll_back.setOnClickListener(this);
        login_find_psw_txt_get_find_psw.setOnClickListener(this);
        find_psw_btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_ll_back:
                finish();
                break;
            case R.id.login_find_psw_txt_get_find_psw:       //重新发送验证码
                // A resend uses the stored number rather than typed input: phone numbers request
                // type 5 and email addresses type 6, matching ActivityFindPsd.
                if (TextUtils.isEmpty(number)) {     //判断为空
                    ToastManager.getInstance().show(getString(R.string.account_not_null));
                } else {
                    boolean b = AccountValidator.looksLikeEmail(number);
                    if (!b) {   //判断格式正确性
                        boolean phoneNumber = AccountValidator.isPhoneNumber(number);
                        if (phoneNumber) {
                            getAuthCode(5);
                        } else {
                            ToastManager.getInstance().show(getString(R.string.input_correct_number));
                        }
                    } else {
                        boolean email = AccountValidator.isEmail(number);
                        if (email) {
                            getAuthCode(6);
                        } else {
                            ToastManager.getInstance().show(getString(R.string.input_correct_email));
                        }
                    }
                }
                break;
            case R.id.find_psw_btn_next:     //下一步(跳转去重设密码)
                //jump to ActivityReset
                Intent intent = new Intent(ActivityFindPswSendCode.this, ActivityReset.class);
                // The code is only trimmed and forwarded; this method applies no length or
                // emptiness check before opening ActivityReset.
                intent.putExtra("number", number);
                intent.putExtra("code", find_psw_edt_code.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    /***
     * 检验后台返回数据
     */
    @Override
    public void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        super.NetMessage(rs_cmd, msg_type, data_json, data_byte, data_length);
        if (rsp != null) {
            switch (rs_cmd) {
                // A successful 2003 reply needs no action here. Only a non-zero result is handed
                // to SendCodeResultHandler on NativeCallHub's handler.
                case 2003:
                    if (rsp.getResult() != 0) {     //获取验证码失败
                        NativeCallHub.getInstance().handler.post(new SendCodeResultHandler(this));
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void init() {
        find_ll_back = (LinearLayout) findViewById(R.id.find_ll_back);
        login_find_psw_txt_get_find_psw = (TextView) findViewById(R.id.login_find_psw_txt_get_find_psw);
        text_youxiang_yifa_code = (TextView) findViewById(R.id.text_youxiang_yifa_code);
        find_psw_edt_code = (EditText) findViewById(R.id.find_psw_edt_code);
        find_psw_btn_next = (Button) findViewById(R.id.find_psw_btn_next);
        find_psw_code_error = (RelativeLayout) findViewById(R.id.find_psw_code_error);
        text_youxiang_yifa = (TextView) findViewById(R.id.text_youxiang_yifa);

    }

    private void initData() {
        number = getIntent().getStringExtra("number");      //获取number
        // Shows the number followed by the sent-to text. For phone numbers the description line is
        // also switched to its phone wording; otherwise the layout's text stays.
        text_youxiang_yifa_code.setText(number + getString(R.string.yifasongzhi_code));      //显示邮箱
        if (AccountValidator.isPhoneNumber(number)) {     //显示文字描述
            text_youxiang_yifa.setText(R.string.yifasongzhi_phone);
        }
        // 开启计时器验证
        if (timeCount == null)
            timeCount = new CodeCountDownTimer(ActivityFindPswSendCode.this, login_find_psw_txt_get_find_psw);
        // The countdown starts as soon as the screen opens, because ActivityFindPsd only opens
        // this screen after a successful code request.
        timeCount.start();

        //验证码输入监听
        find_psw_edt_code.addTextChangedListener(new SendCodeTextWatcher(ActivityFindPswSendCode.this));
    }

    /**
     * 获取验证码
     */
    private void getAuthCode(int type) {
        if (NativeCaller.NetConnctStatus()) {
            // Same parameter order and language flag as ActivityFindPsd: number, type, app key,
            // then "1" for zh or "2" for en, with no flag for other languages.
            List<String> params = new ArrayList<>();
            params.add(number);
            params.add(String.valueOf(type));
            params.add(AppConfig.appKey);
            lan = LanguageUtils.getLanguage(ActivityFindPswSendCode.this);
            if (lan.equals("zh")) {
                params.add("1");
            }
            if (lan.equals("en")) {
                params.add("2");
            }
            // Only on a connected send is the timer restarted and any old error tip cleared. When
            // offline neither happens and a toast is shown instead.
            NativeCallHub.getInstance().sendRequest(ActivityFindPswSendCode.this, 2003, params);
            // 开启计时器验证
            timeCount.start();
            removeErrorPswTip();
        } else {
            ToastManager.getInstance().show(getString(R.string.please_check_net));
        }
    }

    /**
     * 移除错误提示
     */
    final void removeErrorPswTip() {
        if (find_psw_code_error != null && find_psw_code_error.getChildCount() > 0) {
            find_psw_code_error.removeAllViews();
        }
    }

    //显示错误密码提示
    final void errorPswTip(String str) {
        // Replaces any current tip with a single red TextView placed first in find_psw_code_error.
        removeErrorPswTip();
        TextView tv = new TextView(ActivityFindPswSendCode.this);
        tv.setText(str);
        tv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        find_psw_code_error.addView(tv, 0, layoutParams);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束倒计时
        if (timeCount != null) {
            // Stops the countdown once the screen is destroyed. Clearing the field lets a later
            // initData create a fresh timer.
            timeCount.cancel();
            timeCount = null;
        }
    }

}
