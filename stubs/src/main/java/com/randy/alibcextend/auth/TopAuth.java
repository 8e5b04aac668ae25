// Stand-in for the auth extension's authorisation dialog: with no account service here it grants a
// fresh token only to a signed-in account and an app key, and refuses otherwise. It keeps the icon
// that the dialog would show.
package com.randy.alibcextend.auth;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alibaba.alibclogin.AlibcLogin;

import java.util.UUID;

public class TopAuth {
    public static volatile Drawable icon;

    public static void showAuthDialog(Activity activity, int iconId, String name, String appKey, AuthCallback callback) {
        icon = activity.getDrawable(iconId);
        if (!AlibcLogin.getInstance().isLogin()) {
            callback.onError("NOT_LOGIN", "not logged in");
        } else if (appKey == null || appKey.isEmpty()) {
            callback.onError("INVALID_APP_KEY", "no app key");
        } else {
            long expire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
            callback.onSuccess(UUID.randomUUID().toString(), String.valueOf(expire));
        }
    }
}
