/*
 * Reads each device entry of the "devinfo" array and writes its settings into the "cleanRobot"
 * preferences of the application context. getGloableInfo builds it and subscribes on an io thread,
 * so all the work happens inside subscribe; the emitter is not used. Every entry writes the same
 * keys, so with several entries the last one wins, for example volumes 3 then 7 leave 7 stored.
 */
package com.welnorex.cleanrobot;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class GlobalInfoTask
        implements ObservableOnSubscribe<Object> {
    final BaseActivity activity;
    final JsonArray devInfoList;

    GlobalInfoTask(BaseActivity baseActivity, JsonArray devInfoList) {
        this.activity = baseActivity;
        this.devInfoList = devInfoList;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        Log.d(this.activity.TAG, "run: getGloableInfo 当前线程  Thread=== " + Thread.currentThread().getName());
        // A NullPointerException from a missing required key or an IllegalStateException from an
        // entry that is not a JSON object is caught and only logged; the loop stops there, and
        // values already written for earlier entries stay.
        try {
            for (JsonElement obj : this.devInfoList) {
                // Defaults for absent optional keys: wuraoEnable and brokenEnable 1,
                // historyMapEnable 0; forceupgrade below likewise falls back to 0.
                int wuraoEnable = 1;
                int brokenEnable = 1;
                int historyMapEnable = 0;
                JsonObject info = obj.getAsJsonObject();
                // voiceMode, volume, ecoMode, repeatClean, newVersion, packageSize,
                // otaPackageVersion, systemVersion and remoteUrl are required; if one is missing
                // nothing from this entry is stored, because every read comes before the first
                // write.
                int voiceMode = info.get("voiceMode").getAsInt();
                if (info.get("brokenEnable") != null) {
                    brokenEnable = info.get("brokenEnable").getAsInt();
                }
                if (info.get("historymap_enable") != null) {
                    historyMapEnable = info.get("historymap_enable").getAsInt();
                }
                if (info.get("is_open") != null) {
                    // The "is_open" value is stored as "wuraoEnable", just as "historymap_enable"
                    // is stored as "historyMapEnable".
                    wuraoEnable = info.get("is_open").getAsInt();
                }
                int volume = info.get("volume").getAsInt();
                int eco_mode = info.get("ecoMode").getAsInt();
                int repeat_clean = info.get("repeatClean").getAsInt();
                int new_version = info.get("newVersion").getAsInt();
                String packageSize = info.get("packageSize").getAsString();
                String otaPackageVersion = info.get("otaPackageVersion").getAsString();
                String systemVersion = info.get("systemVersion").getAsString();
                String remoteUrl = info.get("remoteUrl").getAsString();
                int forceupgrade = (info.get("forceupgrade") != null) ? info.get("forceupgrade").getAsInt() : 0;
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
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
