/*
 * Shows a 60-second countdown on a get-code text view and then restores it; once started, the base
 * CountDownTimer calls onTick about every second and onFinish when the time is up.
 */
package com.welnorex.cleanrobot.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.robotix.chinese.R;

/**
 * Counts 60 s down on the get-code text, which stays disabled until the count ends.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final Context context;
    private final TextView codeText;

    public CodeCountDownTimer(Context context, TextView codeText) {
        super(60000L, 1000L);
        this.context = context;
        this.codeText = codeText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick, so the view stays disabled for the whole count.
        codeText.setEnabled(false);
        // Whole seconds left, rounded down: 59,999 ms shows 59.
        codeText.setText(context.getString(R.string.code_countdown, String.valueOf(millisUntilFinished / 1000L)));
    }

    @Override
    public void onFinish() {
        codeText.setText(R.string.get_code);
        codeText.setEnabled(true);
    }
}
