/*
 * Shows a model-specific setup guide before WiFi configuration. initViews picks the image and
 * caption for AppCache.robotModel, sets FLAG_COUNTDOWN and disables the guide area, and onResume
 * starts a CountdownThread for this activity. Clicking the guide area ticks the check mark and
 * enables the next button, which opens ActifityConfigWifi. onDestroy clears FLAG_COUNTDOWN,
 * interrupts the thread, resets time to 3 and recycles the GIF if one was loaded.
 */
package com.welnorex.cleanrobot.ui.config;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class ActivityConfigGifGuide extends BaseActivity {
    static final String TAG = "Robot/" + ActivityConfigGifGuide.class.getSimpleName();
    private ImageView guide_gif, guide_img_gou;
    private Button guide_btn_next;
    RelativeLayout guide_rl_guide;

    private GifDrawable gifFromAssets = null;
    private LinearLayout ll_back;
    TextView guide_time, guide_tv_next;
    /**
     * Countdown start value, restored to 3 when onDestroy stops the thread; package-visible like
     * FLAG_COUNTDOWN.
     */
    int time = 3;
    boolean FLAG_COUNTDOWN = true;
    private LinearLayout guide_tv_gif_100;
    private LinearLayout guide_tv_gif;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_guide_gif);

        Log.e(TAG, "initViews:  ActivityConfigGifGuide ");
        RobotApplication.getInstance().addActivity(this);
        guide_gif = (ImageView) findViewById(R.id.guide_gif);
        guide_img_gou = (ImageView) findViewById(R.id.guide_img_gou);
        guide_rl_guide = (RelativeLayout) findViewById(R.id.guide_rl_guide);
        guide_btn_next = (Button) findViewById(R.id.guide_btn_next);
        guide_time = (TextView) findViewById(R.id.guide_time);
        guide_tv_next = (TextView) findViewById(R.id.guide_tv_next);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        guide_tv_gif_100 = (LinearLayout) findViewById(R.id.guide_tv_gif_100);
        guide_tv_gif = (LinearLayout) findViewById(R.id.guide_tv_gif);


        // A disabled view gets no clicks, so the guide area must be enabled again before its
        // onClick case can run.
        guide_rl_guide.setEnabled(false);
        FLAG_COUNTDOWN = true;

        NativeCaller.SelectedDeviceId(0);

        // Model 3 gets help_2 with one caption and every other model gets help_2_100 with the
        // other; INVISIBLE keeps the hidden caption's space in the layout.
        if (AppCache.robotModel == 3){
            guide_gif.setImageResource(R.drawable.help_2);
            guide_tv_gif_100.setVisibility(View.INVISIBLE);
            guide_tv_gif.setVisibility(View.VISIBLE);
        }else {
            guide_gif.setImageResource(R.drawable.help_2_100);
            guide_tv_gif_100.setVisibility(View.VISIBLE);
            guide_tv_gif.setVisibility(View.INVISIBLE);
        }

    }
    @Override protected void onResume() {
        super.onResume();
        // A new thread is created on every resume, each bound to this activity.
        threadCountDown = new CountdownThread(this);
        threadCountDown.start();
    }
    //启动gif动画
    private void startGifAnimation() {
        try {
            gifFromAssets = new GifDrawable(getAssets(), "anim_guide.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // gif图片循环显示次数。
        gifFromAssets.setLoopCount(1);
        gifFromAssets.start();
    }

    @Override
    protected void setListeners() {
        guide_btn_next.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        guide_rl_guide.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.guide_btn_next: {
                Intent intent = new Intent(this, ActifityConfigWifi.class);
                startActivity(intent);
                break;
            }
            // Clicking again only sets the same state, so the acknowledgement can't be undone
            // here.
            case R.id.guide_rl_guide:
                guide_img_gou.setImageResource(R.drawable.icon_agree);
                guide_btn_next.setEnabled(true);
                break;
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(gifFromAssets != null) {
            // recycle frees the GIF's native frame memory, which the garbage collector does not
            // reclaim on its own.
            gifFromAssets.recycle();
            System.gc();
        }
        if(threadCountDown != null) {
            // The flag is cleared before the interrupt, and time goes back to 3 so a later
            // countdown starts from the beginning.
            FLAG_COUNTDOWN = false;
            threadCountDown.interrupt();
            threadCountDown = null;
            time = 3;
        }
    }
    private Thread threadCountDown;
}
