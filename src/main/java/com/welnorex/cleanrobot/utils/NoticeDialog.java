/*
 * A title-less dialog with a title, a message and two buttons, built from dialog_notice; the
 * setters fill in the texts and click listeners before it is shown. The positive button is also
 * public as actionButton, so callers can reach it directly.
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
 * A title and a message with a negative button and a positive one, the actionButton.
 */
public class NoticeDialog extends Dialog {
    private final TextView titleText;
    private final TextView messageText;
    private final Button negativeButton;
    public final Button actionButton;

    public NoticeDialog(Context context) {
        super(context);
        // Comes before setContentView, as a window feature can't be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice);
        titleText = (TextView) findViewById(R.id.notice_tv_title);
        messageText = (TextView) findViewById(R.id.notice_tv_msg);
        negativeButton = (Button) findViewById(R.id.notice_btn_negative);
        actionButton = (Button) findViewById(R.id.notice_btn_positive);
    }

    public void setTitleAndMessage(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
    }

    /**
     * Each call replaces the button's earlier text and listener.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * Neither button dismisses the dialog by itself; the listener must do that.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
    }
}
