/*
 * Background thread that, once a second, posts a CountdownTick to NativeCallHub's handler while
 * the guide's time is not negative and FLAG_COUNTDOWN stays true.
 */
package com.welnorex.cleanrobot.ui.config;

import com.welnorex.cleanrobot.nativecaller.NativeCallHub;

final class CountdownThread extends Thread {

    CountdownThread(ActivityConfigGifGuide guideActivity) {
        this.guideActivity = guideActivity;
    }

    final ActivityConfigGifGuide guideActivity;

    public final void run() {
        super.run();
        
        while (guideActivity.time >= 0 && guideActivity.FLAG_COUNTDOWN) {
            try {
                NativeCallHub.getInstance().handler.post(new CountdownTick(this));

                // This thread only reads time; the posted tick decrements it, so the count
                // advances on the handler's thread.
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
