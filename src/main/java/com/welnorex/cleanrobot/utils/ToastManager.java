package com.welnorex.cleanrobot.utils;

import android.widget.Toast;

import com.welnorex.cleanrobot.application.RobotApplication;

/**
 * Shows short toasts with the application context, so a finishing screen can still show one.
 */
public class ToastManager {
    private static final ToastManager instance = new ToastManager();

    public static ToastManager getInstance() {
        return instance;
    }

    public void show(String message) {
        Toast.makeText(RobotApplication.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
