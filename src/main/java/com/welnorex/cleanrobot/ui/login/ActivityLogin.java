/*
 * Signs the user in with a phone number or email plus a password, then opens ActivityDeviceList.
 * Creating the screen finishes every other activity in RobotApplication's list that is not a login
 * screen, and it registers for server callbacks both at creation and on each resume. A login tap
 * validates the account, saves it to preferences so onResume can prefill it later, and sends
 * request 2001. NetMessage treats replies to 2001 and 2003 alike: it posts LoginResultHandler on
 * failure, and on success calls saveUser before moving on and finishing. saveUser is static; it
 * stores the returned user info and clears cached devices when the account changes.
 */
package com.welnorex.cleanrobot.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.AccountValidator;
import com.welnorex.cleanrobot.utils.AppConfig;
import com.welnorex.cleanrobot.utils.CacheUtils;
import com.welnorex.cleanrobot.utils.PreferenceUtils;
import com.welnorex.cleanrobot.utils.ToastManager;
import com.welnorex.cleanrobot.bean.Response;
import com.welnorex.cleanrobot.bean.UserStore;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;

import java.util.List;

/**
 * 登录界面
 */
public class ActivityLogin extends BaseActivity {
    private static final String TAG = "Robot/" + ActivityLogin.class.getSimpleName();
    Button login_button;
    private LinearLayout login_ll_back;
    private TextView login_tv_tittle;
    private EditText login_et_account;
    private EditText login_et_psw;
    private ImageView login_iv_eye;
    /**
     * True while the password is masked; the eye click flips it after swapping the transformation
     * and the icon.
     */
    private boolean isHidden = true;
    private TextView login_tv_register;
    private TextView login_tv_forget_psw;
    /**
     * Account read from preferences in onResume; the login click uses its own local variable of
     * the same name.
     */
    private String account = "";
    private RelativeLayout error_code_psw;

    @Override
    protected void initViews() {
        // Runs before setContentView, so showing the login screen closes the other tracked
        // screens; only ActivityLogin instances are left open.
        for (Activity activity : RobotApplication.getInstance().activityList) {
            if (!(activity instanceof ActivityLogin)) {
                activity.finish();
            }
        }
        setContentView(R.layout.activity_login);
        BridgeService.setMessageCallbackInterface(this);
        RobotApplication.getInstance().addActivity(this);
        init();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置接收消息回调
        BridgeService.setMessageCallbackInterface(this);
        login_tv_tittle.setText(getString(R.string.login));

        // The account saved by the last login tap is restored on every resume whenever getString
        // returns non-null, replacing any text typed before the screen was paused.
        account = PreferenceUtils.getString(this, "appConfigue", "mobile");
        if (account != null) {
            login_et_account.setText(account);
        }
        String str_account = login_et_account.getText().toString().trim();
        String str_psw = login_et_psw.getText().toString().trim();
        if (str_account != null)
            login_et_account.setSelection(str_account.length());
        if (str_psw != null)
            login_et_psw.setSelection(str_psw.length());
        // Gives the password field the account field's typeface; the eye toggle reapplies it after
        // each transformation change.
        login_et_psw.setTypeface(login_et_account.getTypeface());
    }

    @Override
    protected void setListeners() {
        login_ll_back.setOnClickListener(this);
        login_tv_register.setOnClickListener(this);
        login_tv_forget_psw.setOnClickListener(this);
        login_iv_eye.setOnClickListener(this);
        login_button.setOnClickListener(this);
    }


    //统一处理全部按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_ll_back:
                finish();
                break;
            // Example: isHidden starts true, so the first tap shows the password with
            // HideReturnsTransformationMethod and icon_show_psw, then isHidden becomes false, and
            // the next tap masks it again. The cursor is moved back to the end after each swap.
            case R.id.login_iv_eye:
                //密码可见不可见切换（密码可见  isHidden false）
                if (!isHidden) {        //密码可见
                    Log.d(TAG, "onClick: login_psw_img_eye " + isHidden);
                    login_iv_eye.setImageResource(R.drawable.icon_hide_psw);
                    login_et_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    login_et_psw.setTypeface(login_et_account.getTypeface());
                } else {
                    Log.d(TAG, "onClick: login_psw_img_eye  isHidden  " + isHidden);
                    login_iv_eye.setImageResource(R.drawable.icon_show_psw);
                    login_et_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    login_et_psw.setTypeface(login_et_account.getTypeface());
                }
                login_et_psw.setSelection(login_et_psw.getText().length());
                isHidden = !isHidden;
                break;
            case R.id.login_tv_register:        //注册
                Intent intent = new Intent(ActivityLogin.this, ActivityRegisterUser.class);
                startActivity(intent);
                break;
            case R.id.login_tv_forget_psw:       //找回密码
                Intent intent1 = new Intent(ActivityLogin.this, ActivityFindPsd.class);
                startActivity(intent1);
                break;
            case R.id.login_button:      // 登录
                String psw1 = login_et_psw.getText().toString().trim();
                String account = login_et_account.getText().toString().trim();
                // The account is saved before validation, so even an empty or rejected entry
                // replaces the stored one and is shown again on the next resume.
                PreferenceUtils.putString(this, "appConfigue", "mobile", account);
                // Each failed check shows a toast and returns before any request is built.
                if (TextUtils.isEmpty(account)) {     //判断为空
                    ToastManager.getInstance().show(getString(R.string.account_not_null));
                    return;
                } else {
                    boolean b = AccountValidator.looksLikeEmail(account);
                    if (!b) {   //判断格式正确性
                        boolean phoneNumber = AccountValidator.isPhoneNumber(account);
                        if (!phoneNumber) {
                            ToastManager.getInstance().show(getString(R.string.input_correct_number));
                            return;
                        }
                    } else {
                        boolean email = AccountValidator.isEmail(account);
                        if (!email) {
                            ToastManager.getInstance().show(getString(R.string.input_correct_email));
                            return;
                        }
                    }
                }
                //发送登录请求
                List arrayList = NativeCallHub.getInstance().createParamList();
                // Parameter order for request 2001: account, trimmed password, the literal "true",
                // then the app key.
                arrayList.add(account);
                arrayList.add(psw1);
                arrayList.add("true");
                arrayList.add(AppConfig.appKey);
                Log.e(TAG, "_login;;;  userLogin");
                NativeCallHub.getInstance().sendRequest(ActivityLogin.this, 2001, arrayList);
                break;
        }
    }

    @Override
    public void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        super.NetMessage(rs_cmd, msg_type, data_json, data_byte, data_length);
        if (rsp != null) {
            switch (rs_cmd) {
                // 2001 and 2003 share one branch. A non-zero result posts LoginResultHandler; zero
                // saves the user, opens the device list and finishes this screen.
                case 2001:
                case 2003:
                    if (rsp.getResult() != 0) {
                        Log.e(TAG, "rsp.Result = " + rsp.getResult() + " rsp.getErrstr() = " + rsp.getErrstr());
                        NativeCallHub.getInstance().handler.post(new LoginResultHandler(this));
                    } else {
                        Intent intent = new Intent(ActivityLogin.this, ActivityDeviceList.class);
                        Log.e(TAG, "_login;;;   NetMessage USER_LOGIN  登录成功 ");
                        if (rsp.getResult() == 0) {
                            // saveUser catches its own exceptions, so navigation continues even if
                            // the user info could not be parsed or stored.
                            saveUser(this, rsp);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 初始化控件
     */
    private void init() {
        login_ll_back = (LinearLayout) findViewById(R.id.login_ll_back);
        login_tv_tittle = (TextView) findViewById(R.id.login_tv_tittle);
        login_tv_register = (TextView) findViewById(R.id.login_tv_register);
        login_tv_forget_psw = (TextView) findViewById(R.id.login_tv_forget_psw);
        login_et_account = (EditText) findViewById(R.id.login_et_account);
        login_et_psw = (EditText) findViewById(R.id.login_et_psw);
        login_iv_eye = (ImageView) findViewById(R.id.login_iv_eye);
        login_button = (Button) findViewById(R.id.login_button);
        error_code_psw = (RelativeLayout) findViewById(R.id.error_code_psw);
    }

    private void initData() {
        login_et_account.addTextChangedListener(new LoginTextWatcher(ActivityLogin.this));
        login_et_psw.addTextChangedListener(new LoginButtonWatcher(ActivityLogin.this));
    }

    //显示错误密码提示
    public void errorPswTip(String str) {
        // Unlike removeErrorPswTip, this clears error_code_psw without a null or child check
        // before inserting the new red message, so init must already have run.
        Log.e(TAG, "errorPswTip----");
        //清空该RelativeLayout下的所有内容
        error_code_psw.removeAllViews();
        TextView tv = new TextView(ActivityLogin.this);
        tv.setText(str);
        tv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        error_code_psw.addView(tv, 0, layoutParams);

    }

    /**
     * 移除错误提示
     */
    final void removeErrorPswTip() {
        // Does nothing when the container is not bound or is already empty.
        if (error_code_psw != null && error_code_psw.getChildCount() > 0) {
            error_code_psw.removeAllViews();
        }
    }


    /*
     *将用户信息保存到Preferences
     */
    public static void saveUser(Context context, Response rsp) {
        try {
            // info is the reply's user object. Its JSON text is parsed into UserStore.User with
            // Gson, and the same text is stored as-is under user_info/user.
            JsonObject info = rsp.getInfo();
            Log.e(TAG, " saveUser  JsonObject   = " + info.toString());
            //将JsonObject 实例化为User
            Gson gson = new Gson();
            UserStore.User user = gson.fromJson(info.toString(), UserStore.User.class);
            // -1 means no uid has been stored yet. Example: a stored uid of 12 with a new uid of
            // 34 clears the deviceList cache and BridgeService.devices; a stored -1, or 34 again,
            // keeps them.
            int id = PreferenceUtils.getInt(context, "user_info", "uid", -1);
            //防止下次登陆其他账号时，存储的上一账户设备信息被读取
            if (id != -1 && id != user.getUid()) {
                CacheUtils.clearCache(context, "deviceList");
                BridgeService.devices.clear();
            }
            // changeUser and saveUser run only after the uid comparison, so the previous uid is
            // still the stored one when it is read above.
            UserStore.getInstance().changeUser(user);
            UserStore.getInstance().saveUser(context, user);
            PreferenceUtils.putString(context, "user_info", "user", info.toString());
        } catch (Exception e) {
            // Any failure, such as a missing or malformed info object, skips the remaining saves
            // and is only logged.
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
