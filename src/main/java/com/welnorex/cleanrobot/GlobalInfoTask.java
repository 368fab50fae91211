package com.welnorex.cleanrobot;

import a.a.d_2;
import a.a.e_2;

import android.util.Log;

import com.b.a.r;
import com.b.a.t;
import com.b.a.w;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

/**
 * Copies each devinfo entry into the cleanRobot preferences. With several entries, the last one
 * overwrites the others.
 */
final class GlobalInfoTask
        implements e_2 {
    final BaseActivity activity;
    final r devInfoList;

    GlobalInfoTask(BaseActivity baseActivity, r paramr) {
        this.activity = baseActivity;
        this.devInfoList = paramr;
    }

    @Override
    public final void a(d_2 paramd) {
        Log.d(this.activity.TAG, "run: getGloableInfo 当前线程  Thread=== " + Thread.currentThread().getName());
        try {
            for (t obj : (Iterable<t>) this.devInfoList) {
                // Defaults used when the key is absent: do-not-disturb 1, broken 1, history map 0.
                // Forceupgrade also defaults to 0 below.
                int wuraoEnable = 1;
                int brokenEnable = 1;
                int historyMapEnable = 0;
                w info = obj.i();
                // These keys are required. A missing one throws, is caught below, and stops the
                // remaining entries while earlier writes stay.
                int voiceMode = info.a("voiceMode").g();
                if (info.a("brokenEnable") != null) {
                    brokenEnable = info.a("brokenEnable").g();
                }
                if (info.a("historymap_enable") != null) {
                    historyMapEnable = info.a("historymap_enable").g();
                }
                if (info.a("is_open") != null) {
                    wuraoEnable = info.a("is_open").g();
                }
                int volume = info.a("volume").g();
                int eco_mode = info.a("ecoMode").g();
                int repeat_clean = info.a("repeatClean").g();
                int new_version = info.a("newVersion").g();
                String packageSize = info.a("packageSize").c();
                String otaPackageVersion = info.a("otaPackageVersion").c();
                String systemVersion = info.a("systemVersion").c();
                String remoteUrl = info.a("remoteUrl").c();
                int forceupgrade = (info.a("forceupgrade") != null) ? info.a("forceupgrade").g() : 0;
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "newVersion", new_version);
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "voiceMode", voiceMode);
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "brokenEnable", brokenEnable);
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "wuraoEnable", wuraoEnable);
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "historyMapEnable", historyMapEnable);
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "volume", volume);
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "ecoMode", eco_mode);
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "repeatClean", repeat_clean);
                PreferenceUtils.putString(RobotApplication.getInstance().getContext(), "cleanRobot", "packageSize", packageSize);
                PreferenceUtils.putString(RobotApplication.getInstance().getContext(), "cleanRobot", "otaPackageVersion", otaPackageVersion);
                PreferenceUtils.putString(RobotApplication.getInstance().getContext(), "cleanRobot", "systemVersion", systemVersion);
                PreferenceUtils.putString(RobotApplication.getInstance().getContext(), "cleanRobot", "remoteUrl", remoteUrl);
                PreferenceUtils.putInt(RobotApplication.getInstance().getContext(), "cleanRobot", "forceupgrade", forceupgrade);
            }
        } catch (NullPointerException localNullPointerException) {
            localNullPointerException.printStackTrace();
        } catch (IllegalStateException localIllegalStateException) {
            localIllegalStateException.printStackTrace();
        }
    }
}
