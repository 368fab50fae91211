package com.welnorex.cleanrobot.bean;

import android.content.Context;

import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

/**
 * The logged-in user.
 */
public class UserStore {
    private static final UserStore instance = new UserStore();
    private User user;

    public static UserStore getInstance() {
        return instance;
    }

    /**
     * Makes the user current, in AppCache and in the native layer.
     */
    public void changeUser(User user) {
        this.user = user;
        AppCache.uid = user.getUid();
        AppCache.sessionId = user.getSessionId();
        NativeCaller.SetUserInfo(user.getUid(), user.getSessionId());
    }

    /**
     * Stores the uid under user_info/uid, which the login screen compares on the next login.
     */
    public void saveUser(Context context, User user) {
        PreferenceUtils.putInt(context, "user_info", "uid", user.getUid());
    }

    /**
     * The user part of the login reply.
     */
    public static class User {
        private int uid;
        private String sessionId;
        private String account;

        public int getUid() {
            return uid;
        }

        public String getSessionId() {
            return sessionId;
        }

        @Override
        public String toString() {
            return "User{uid=" + uid + ", account=" + account + "}";
        }
    }
}
