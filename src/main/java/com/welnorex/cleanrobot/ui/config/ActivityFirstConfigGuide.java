/*
 * Shows the first-time setup guide, with a collapsible section for each of two models and help
 * images picked by the device language. initViews loads the layout, registers the activity with
 * RobotApplication and swaps in the Chinese or other-language images once. onClick then toggles
 * each section between shown and hidden and flips its arrow icon, or closes the screen.
 */
package com.welnorex.cleanrobot.ui.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.LanguageUtils;

public class ActivityFirstConfigGuide extends BaseActivity{
    private LinearLayout ll_back;
    private String lan;
    private RelativeLayout first_config_rl_100,first_config_rl_200;
    private LinearLayout first_config_ll_100,first_config_ll_200;
    private ImageView config_iv_100,config_iv_200;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_first_config);
        RobotApplication.getInstance().addActivity(this);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ImageView img_four = (ImageView) findViewById(R.id.img_four);
        ImageView img_four_100 = (ImageView) findViewById(R.id.img_four_100);
        ImageView img_first_100 = (ImageView) findViewById(R.id.img_first_100);
        
        first_config_rl_100 = (RelativeLayout) findViewById(R.id.first_config_rl_100);
        first_config_rl_200 = (RelativeLayout) findViewById(R.id.first_config_rl_200);

        first_config_ll_100 = (LinearLayout) findViewById(R.id.first_config_ll_100);
        first_config_ll_200 = (LinearLayout) findViewById(R.id.first_config_ll_200);
        
        config_iv_100 = (ImageView) findViewById(R.id.config_iv_100);
        config_iv_200 = (ImageView) findViewById(R.id.config_iv_200);

        // An exact match on "zh" picks the Chinese images and every other language gets the
        // English ones; img_four and img_four_100 always share the same image.
        if (LanguageUtils.getLanguage(this).equals("zh")) {
        	img_first_100.setImageResource(R.drawable.help_1_100_cn);
        	img_four_100.setImageResource(R.drawable.help_4);
        	img_four.setImageResource(R.drawable.help_4);

        } else {
            img_first_100.setImageResource(R.drawable.help_1_100);
            img_four_100.setImageResource(R.drawable.help_4_en);
            img_four.setImageResource(R.drawable.help_4_en);

        }
    }


    @Override
    protected void setListeners() {
        ll_back.setOnClickListener(this);
        first_config_rl_200.setOnClickListener(this);
        first_config_rl_100.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.first_config_rl_100:
                // The visibility check is the toggle state: GONE means collapsed, so a tap expands
                // the section and points the arrow down, and a second tap collapses it and points
                // the arrow right again.
                if(first_config_ll_100.getVisibility() == View.GONE){
                	first_config_ll_100.setVisibility(View.VISIBLE);
                	config_iv_100.setImageResource(R.drawable.down_arrow);

                }else{
                	first_config_ll_100.setVisibility(View.GONE);
                	config_iv_100.setImageResource(R.drawable.right_arrow);

                }
                break;
            case R.id.first_config_rl_200:
                // Here the down arrow is set before the check, so on a collapse it is replaced by
                // the right arrow straight away and only the expand path keeps it.
                config_iv_200.setImageResource(R.drawable.down_arrow);
                if(first_config_ll_200.getVisibility() == View.GONE){
                	first_config_ll_200.setVisibility(View.VISIBLE);

                	
                }else{
                	first_config_ll_200.setVisibility(View.GONE);
                	config_iv_200.setImageResource(R.drawable.right_arrow);

                }
                break;
            default:
                break;
        }

    }

}
