/*
 * A title-less dialog with one message and one button; the constructor inflates dialog_confirm and
 * finds both views, and setMessage and setButton fill them in before the dialog is shown.
 */
package com.welnorex.cleanrobot.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.robotix.chinese.R;

/**
 * A message with one button.
 */
public class ConfirmDialog extends Dialog {
    private final TextView messageText;
    private final Button button;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, as a window feature can't be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        messageText = (TextView) findViewById(R.id.confirm_tv_msg);
        button = (Button) findViewById(R.id.confirm_btn);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * The listener replaces any earlier one; the dialog does not dismiss itself on a click unless
     * the listener does.
     */
    public void setButton(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
