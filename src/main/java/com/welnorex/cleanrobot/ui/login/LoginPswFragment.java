/*
 * Password login page. It builds the form, wires text watchers and clickable agreement spans, and
 * on resume refills the account from preferences. A login click validates the account as a phone
 * number or email and sends the credentials through NativeCallHub with request code 2001. Ticking
 * the agreement writes the shared ActivityWelcome.FLAG_SURE, which PswTextWatcher reads to decide
 * whether login is enabled. showErrorTip puts error messages in errorLayout, and the account and
 * password watchers remove them on the next edit.
 */
package com.welnorex.cleanrobot.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.utils.AccountValidator;
import com.welnorex.cleanrobot.utils.AppConfig;
import com.welnorex.cleanrobot.utils.PreferenceUtils;
import com.welnorex.cleanrobot.utils.ToastManager;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//通过密码进行登录
public class LoginPswFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "Robot/" + LoginPswFragment.class.getSimpleName();


    /**
     * Package-visible so PswTextWatcher can enable or disable it as the password changes.
     */
    Button loginButton;
    private ImageView eyeIcon;
    /**
     * AccountTextWatcher sets this field's hint directly.
     */
    public EditText accountEdit;
    public TextView protocolText;
    public ImageView protocolIcon;
    private EditText pswEdit;

    private TextView forgetText;
    private TextView registerText;
    private String loginAccount;
    /**
     * Holds at most one error TextView; showErrorTip places it and both text watchers remove it.
     */
    RelativeLayout errorLayout;
    private Thread pendingThread;
    /**
     * true while the password is masked; each eye-icon click flips it.
     */
    private boolean pswHidden = true;
    /**
     * Account read from preferences in onResume; an empty string means none was saved.
     */
    private String savedAccount = "";
    /**
     * Trimmed field contents captured in onResume and used only to place the cursors.
     */
    String accountText, pswText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_by_psw, null);

        loginButton = (Button) view.findViewById(R.id.fragment_psw_btn_login);
        eyeIcon = (ImageView) view.findViewById(R.id.login_psw_img_eye);
        accountEdit = (EditText) view.findViewById(R.id.login_psw_edt_account);
        protocolText = (TextView) view.findViewById(R.id.tv_sure_protocol);
        protocolIcon = (ImageView) view.findViewById(R.id.img_sure_protocol);
        pswEdit = (EditText) view.findViewById(R.id.login_psw_edt_psw);
        errorLayout = (RelativeLayout) view.findViewById(R.id.error_code_psw);
        forgetText = (TextView) view.findViewById(R.id.login_psw_tv_forget);
        registerText = (TextView) view.findViewById(R.id.login_psw_tv_register);

        protocolText.setOnClickListener(this);
        protocolIcon.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        pswEdit.addTextChangedListener(new PswTextWatcher(this));

        // 协议文字中的协议和隐私政策部分设为黑色并可点击
        String protocol = getString(R.string.sure_protocol);
        // Every match of the sure_protocol_1 and sure_protocol_2 strings inside sure_protocol gets
        // black colour and a click span. Both strings are compiled as regular expressions, so
        // regex characters in a translation change what matches.
        SpannableString protocolSpannable = new SpannableString(protocol);
        Matcher protocolMatcher = Pattern.compile(getString(R.string.sure_protocol_1)).matcher(protocol);
        // while rather than if, so each repeated occurrence becomes clickable.
        while (protocolMatcher.find()) {
            ProtocolSpan protocolSpan = new ProtocolSpan(this);
            protocolSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), protocolMatcher.start(), protocolMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolSpannable.setSpan(protocolSpan, protocolMatcher.start(), protocolMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher privacyMatcher = Pattern.compile(getString(R.string.sure_protocol_2)).matcher(protocol);
        while (privacyMatcher.find()) {
            PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(this);
            protocolSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolSpannable.setSpan(privacySpan, privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        protocolText.setText(protocolSpannable);
        // Without LinkMovementMethod the TextView ignores ClickableSpan clicks, so neither link
        // would open.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());


        // The account icon is replaced only in non-Chinese mode; onResume and AccountTextWatcher
        // choose the hint by the same flag.
        if (!AppConfig.isChinese) {
            ImageView account = (ImageView) view.findViewById(R.id.login_psw_iv_account);
            account.setImageResource(R.drawable.icon_code);
        }

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();

        //如果有上次登录保存的账号，直接使用上次填写的账号
        savedAccount = PreferenceUtils.getString(getActivity(), "appConfigue", "mobile");
        // A saved account fills the field, which also fires AccountTextWatcher; otherwise only the
        // hint is set.
        if (!savedAccount.equals("")) {
            accountEdit.setText(savedAccount);
        } else {
            if (AppConfig.isChinese) accountEdit.setHint(getString(R.string.hint_account));
            else accountEdit.setHint(getString(R.string.hint_account_en));
        }
        accountText = accountEdit.getText().toString().trim();
        pswText = pswEdit.getText().toString().trim();
        if (accountText != null) {
            // The cursor goes to the trimmed length: for 'abc ' it lands after 'c', before the
            // trailing space.
            accountEdit.setSelection(accountText.length());
        }
        if (pswText != null) {
            pswEdit.setSelection(pswText.length());
        }
        //密码框使用与账号框相同的字体
        pswEdit.setTypeface(accountEdit.getTypeface());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_protocol:
                startActivity(new Intent(getActivity(), ActivityProtocol.class));
                break;
            case R.id.img_sure_protocol:
                // FLAG_SURE is static and shared with other screens. Agreeing enables the button
                // at once, without the six-character password check that PswTextWatcher applies on
                // the next edit.
                if (!ActivityWelcome.FLAG_SURE) {
                    protocolIcon.setImageResource(R.drawable.icon_agree);
                    protocolText.setTextColor(getResources().getColor(R.color.color_text_blue));
                    loginButton.setEnabled(true);
                    ActivityWelcome.FLAG_SURE = true;
                } else {
                    protocolIcon.setImageResource(R.drawable.icon_agree_disable);
                    protocolText.setTextColor(getResources().getColor(R.color.color_text_shadow));
                    loginButton.setEnabled(false);
                    ActivityWelcome.FLAG_SURE = false;
                }
                break;
            case R.id.login_psw_img_eye:
                // pswHidden false means the password is visible, so this branch masks it again;
                // the other branch reveals it.
                if (!pswHidden) {
                    Log.d(TAG, "onClick: login_psw_img_eye " + pswHidden);
                    eyeIcon.setImageResource(R.drawable.icon_hide_psw);
                    pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //密码框使用与账号框相同的字体
                    pswEdit.setTypeface(accountEdit.getTypeface());
                } else {
                    Log.d(TAG, "onClick: login_psw_img_eye  isHidden  " + pswHidden);
                    eyeIcon.setImageResource(R.drawable.icon_show_psw);
                    pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //密码框使用与账号框相同的字体
                    pswEdit.setTypeface(accountEdit.getTypeface());
                }
                //设置切换后文字光标位置
                pswEdit.setSelection(pswEdit.getText().length());
                // Flipped only after the transformation is applied, so the flag describes the new
                // state.
                pswHidden = !pswHidden;
                break;
            case R.id.fragment_psw_btn_login:
                String loginPsw = pswEdit.getText().toString().trim();
                loginAccount = accountEdit.getText().toString().trim();
                // Saved before any checks, so an empty or rejected account still replaces the
                // stored one.
                PreferenceUtils.putString(getActivity(), "appConfigue", "mobile", loginAccount);
                if (TextUtils.isEmpty(loginAccount)) {
                    ToastManager.getInstance().show(getString(R.string.account_not_null));
                } else if (AccountValidator.looksLikeEmail(loginAccount) || AccountValidator.isPhoneNumber(loginAccount)) {
                    if (AccountValidator.looksLikeEmail(loginAccount)) {
                        if (!AccountValidator.isEmail(loginAccount)) {
                            ToastManager.getInstance().show(getString(R.string.input_correct_email));
                            return;
                        }
                    }
                    // List order is account, trimmed password, the literal "true", then
                    // AppConfig.appKey, sent under request code 2001 with the host activity.
                    ArrayList strList = NativeCallHub.getInstance().createParamList();
                    strList.add(loginAccount);
                    strList.add(loginPsw);
                    strList.add("true");
                    strList.add(AppConfig.appKey);
                    Log.e(TAG, "_login;;;  userLogin");
                    NativeCallHub.getInstance().sendRequest(this.getActivity(), 2001, strList);
                } else {
                    ToastManager.getInstance().show(getString(R.string.input_correct_number));
                }
                break;
            case R.id.login_psw_tv_forget:
                Intent intentFind = new Intent(getActivity(), ActivityFindPsd.class);
                startActivity(intentFind);
                break;
            case R.id.login_psw_tv_register:
                Intent intentReg = new Intent(getActivity(), ActivityRegisterUser.class);
                startActivity(intentReg);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces whatever errorLayout shows with one full-width red TextView; the next keystroke in
     * either field clears it again.
     */
    public final void showErrorTip(String cause) {
        Log.e(TAG, "errorPswTip----");
        errorLayout.removeAllViews();
        TextView textView = new TextView(getActivity());
        textView.setText(cause);
        textView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        errorLayout.addView(textView, 0, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy: ");

        // Resets the shared agreement flag, so the box must be ticked again the next time this
        // page is built.
        ActivityWelcome.FLAG_SURE = false;

        if (pendingThread != null) {
            if (pendingThread.isAlive()) {
                pendingThread = null;
            }
        }
    }


}
