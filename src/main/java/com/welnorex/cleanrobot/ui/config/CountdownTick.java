/*
 * One tick of the guide countdown: it shows the remaining seconds, unlocks the next step at zero
 * and then decrements time.
 */
package com.welnorex.cleanrobot.ui.config;

import android.util.Log;

import com.robotix.chinese.R;

final class CountdownTick implements Runnable {

    final CountdownThread countdownThread;

    CountdownTick(CountdownThread thread) {
        this.countdownThread = thread;
    }

    public final void run() {
        if (countdownThread.guideActivity.time >= 0) {
            countdownThread.guideActivity.guide_time.setText("(" + countdownThread.guideActivity.time + "s" + ")");
        }
        // At zero the next step becomes clickable and FLAG_COUNTDOWN is cleared, which ends
        // CountdownThread's loop; starting from 3, the label shows (3s), (2s), (1s), (0s) and time
        // ends at -1.
        if (countdownThread.guideActivity.time == 0) {
            Log.i(ActivityConfigGifGuide.TAG, "wifi_config_；；  guide_rl_guide 111");
            countdownThread.guideActivity.guide_rl_guide.setEnabled(true);

            countdownThread.guideActivity.guide_tv_next.setTextColor(countdownThread.guideActivity.getResources().getColor(R.color.color_text_blue));
            countdownThread.guideActivity.FLAG_COUNTDOWN = false;
        }
        countdownThread.guideActivity.time--;
    }
}
