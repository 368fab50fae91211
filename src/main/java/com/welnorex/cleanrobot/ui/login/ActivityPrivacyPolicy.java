/*
 * Shows the privacy policy from a bundled HTML asset: the Chinese page when LanguageUtils reports
 * zh and the English page for every other language. The WebView is torn down when the screen
 * closes.
 */
package com.welnorex.cleanrobot.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.utils.LanguageUtils;

/**
 * 隐私政策界面
 */
public class ActivityPrivacyPolicy extends BaseActivity {

    private LinearLayout ll_back;
    private WebView web_view;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_privacy_policy);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        web_view =(WebView)findViewById(R.id.web_view);
        boolean language = LanguageUtils.getLanguage(ActivityPrivacyPolicy.this).equals("zh");
        if(language==true){
            web_view.loadUrl("file:///android_asset/protocol/userPrivacy.html");
        }else{   //仅区分中文和英文，通过当前语言判断显示
            web_view.loadUrl("file:///android_asset/protocol/userPrivacy_en.html");
        }
    }

    @Override
    protected void setListeners() {
        ll_back.setOnClickListener(this);
        // The WebView also gets this activity as its click listener, but onClick only acts on
        // ll_back.
        web_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent, its client cleared, its cache and memory
        // released and then destroyed, all before super.onDestroy; the field is then cleared.
        if(web_view != null) {
            //从父布局中手动移除
            if(web_view.getParent() != null) {
                ((ViewGroup) web_view.getParent()).removeView(web_view);
            }
            //释放WebView资源
            web_view.setWebViewClient(null);
            web_view.clearCache(true);
            web_view.freeMemory();
            web_view.removeAllViews();
            web_view.destroy();
        }
        web_view =null;
        super.onDestroy();

    }
}
