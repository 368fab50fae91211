/*
 * Registration screen. The get-code text checks the account, picks the code type by whether the
 * account looks like an email, sends 2003 and starts a countdown on that text. The register button
 * sends 2002 only when both trimmed passwords match. Text watchers and focus listeners on the
 * fields share one error area through the package-visible errorPswTip and removeErrorPswTip.
 * NetMessage posts the success and failure work to the main-looper handler.
 */
package com.welnorex.cleanrobot.ui.login;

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
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.utils.AccountValidator;
import com.welnorex.cleanrobot.utils.AppConfig;
import com.welnorex.cleanrobot.utils.CodeCountDownTimer;
import com.welnorex.cleanrobot.utils.LanguageUtils;
import com.welnorex.cleanrobot.utils.ToastManager;

import java.util.List;

/**
 * 注册界面: asks a code for the account (2003), then registers it with the code and a password
 * (2002).
 */
public class ActivityRegisterUser extends BaseActivity {
    static final String TAG = "Robot/" + ActivityRegisterUser.class.getSimpleName();
    /**
     * These fields are package-visible, like the two error methods below, so that the watcher and
     * listener classes of this package can reach them.
     */
    Button register_psw_btn;
    EditText register_login_psw_edt_psw;
    EditText register_login_psw_edt_psw_again;
    private EditText register_edt_account;
    private EditText register_psw_edt_code;
    private TextView register_txt_get_code;
    private LinearLayout register_ll_back;
    private RelativeLayout register_error;
    /**
     * Drives the countdown on register_txt_get_code and is cancelled in onDestroy.
     */
    private CodeCountDownTimer timeCount;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_register_user);
        register_ll_back = (LinearLayout) findView(R.id.register_ll_back);
        register_edt_account = (EditText) findView(R.id.register_edt_account);
        register_txt_get_code = (TextView) findView(R.id.register_txt_get_code);
        register_psw_edt_code = (EditText) findView(R.id.register_psw_edt_code);
        register_login_psw_edt_psw = (EditText) findView(R.id.register_login_psw_edt_psw);
        register_login_psw_edt_psw_again = (EditText) findView(R.id.register_login_psw_edt_psw_again);
        register_psw_btn = (Button) findView(R.id.register_psw_btn);
        register_error = (RelativeLayout) findView(R.id.register_error);
        // Built after the get-code text view is found, since the timer is given that view.
        timeCount = new CodeCountDownTimer(this, register_txt_get_code);
    }

    @Override
    protected void setListeners() {
        register_ll_back.setOnClickListener(this);
        register_txt_get_code.setOnClickListener(this);
        register_psw_btn.setOnClickListener(this);
        register_edt_account.addTextChangedListener(new RegisterClearErrorWatcher(this));
        register_psw_edt_code.addTextChangedListener(new RegisterCodeWatcher(this));
        register_login_psw_edt_psw.addTextChangedListener(new RegisterPswWatcher(this));
        register_login_psw_edt_psw.setOnFocusChangeListener(new RegisterPswFocusListener(this));
        register_login_psw_edt_psw_again.addTextChangedListener(new RegisterPswEnableWatcher(this));
        register_login_psw_edt_psw_again.setOnFocusChangeListener(new RegisterPswAgainFocusListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BridgeService.setMessageCallbackInterface(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_ll_back:
                finish();
                break;
            case R.id.register_txt_get_code:
                // Trimmed, so spaces around the account are ignored both by the check and by the
                // request.
                String account = register_edt_account.getText().toString().trim();
                if (checkAccount(account)) {
                    // Register codes are type 1 for a phone and 2 for an email.
                    getAuthCode(account, AccountValidator.looksLikeEmail(account) ? 2 : 1);
                }
                break;
            case R.id.register_psw_btn:
                String psw = register_login_psw_edt_psw.getText().toString().trim();
                // Both entries are compared after trimming. A mismatch shows the error and sends
                // nothing.
                if (!psw.equals(register_login_psw_edt_psw_again.getText().toString().trim())) {
                    errorPswTip(getString(R.string.psw_not_same));
                    return;
                }
                // The parameter order is fixed: account, code, password, appKey. An empty code or
                // password is not checked here and is sent as it is.
                List params = NativeCallHub.getInstance().createParamList();
                params.add(register_edt_account.getText().toString().trim());
                params.add(register_psw_edt_code.getText().toString().trim());
                params.add(psw);
                params.add(AppConfig.appKey);
                NativeCallHub.getInstance().sendRequest(this, 2002, params);
                break;
        }
    }

    /**
     * Shows the toast for an empty or malformed account, as the login screens do.
     */
    private boolean checkAccount(String account) {
        // Checks run in order: empty, then email checks for an account that looks like an email,
        // otherwise phone checks. An account is only ever tested as one kind.
        if (TextUtils.isEmpty(account)) {
            ToastManager.getInstance().show(getString(R.string.account_not_null));
        } else if (AccountValidator.looksLikeEmail(account) && !AccountValidator.isEmail(account)) {
            ToastManager.getInstance().show(getString(R.string.input_correct_email));
        } else if (!AccountValidator.looksLikeEmail(account) && !AccountValidator.isPhoneNumber(account)) {
            ToastManager.getInstance().show(getString(R.string.input_correct_number));
        } else {
            return true;
        }
        // Any failed check shows one toast and returns false, so no code is requested.
        return false;
    }

    /**
     * Parameters as ActivityFindPsd sends them: account, type, appKey, then "1" for zh or "2" for
     * en.
     */
    private void getAuthCode(String account, int type) {
        // Checked before the request is built, so when offline the countdown does not start
        // either.
        if (!NativeCaller.NetConnctStatus()) {
            ToastManager.getInstance().show(getString(R.string.please_check_net));
            return;
        }
        List params = NativeCallHub.getInstance().createParamList();
        params.add(account);
        params.add(String.valueOf(type));
        params.add(AppConfig.appKey);
        // For a language other than zh or en nothing is appended, and the request carries three
        // parameters.
        String lan = LanguageUtils.getLanguage(this);
        if (lan.equals("zh")) params.add("1");
        if (lan.equals("en")) params.add("2");
        NativeCallHub.getInstance().sendRequest(this, 2003, params);
        // The countdown starts as soon as the request is sent, before any reply.
        timeCount.start();
    }

    @Override
    public void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        super.NetMessage(rs_cmd, msg_type, data_json, data_byte, data_length);
        // rsp is read only after the super call. A null rsp or any command other than 2002 and
        // 2003 stops here.
        if (rsp == null || (rs_cmd != 2002 && rs_cmd != 2003)) return;
        // A successful 2003 needs nothing more here, because its countdown is already running.
        if (rs_cmd == 2002 && rsp.getResult() == 0) {
            NativeCallHub.getInstance().handler.post(new RegisterSuccessTask(this));
        } else if (rsp.getResult() != 0) {
            NativeCallHub.getInstance().handler.post(new RegisterResultHandler(this));
        }
    }

    //显示错误提示
    final void errorPswTip(String str) {
        // Cleared first so that only one error line shows at a time.
        removeErrorPswTip();
        TextView tv = new TextView(this);
        tv.setText(str);
        tv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        // Index 0 puts the message first in register_error.
        register_error.addView(tv, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 移除错误提示
     */
    final void removeErrorPswTip() {
        // Does nothing when the area is missing or already empty.
        if (register_error != null && register_error.getChildCount() > 0) {
            register_error.removeAllViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating the text view after the screen is
        // destroyed.
        timeCount.cancel();
    }
}
