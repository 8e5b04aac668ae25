// Stand-in for the sign-in SDK: no account service is here, so sign-in fails unless a test has
// signed an account in with signIn.
package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

import java.util.HashMap;
import java.util.Map;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Map<String, String> account;
    private boolean loggedIn;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** A test's own call: makes an account available, as if the user had entered it. */
    public synchronized void signIn(String nick, String userId) {
        account = new HashMap<>();
        account.put("nick", nick);
        account.put("userId", userId);
    }

    public synchronized boolean isLogin() {
        return loggedIn;
    }

    public synchronized void showLogin(AlibcLoginCallback callback) {
        if (account == null) {
            callback.onFailure(-1, "no account");
            return;
        }
        loggedIn = true;
        callback.onSuccess(account.get("nick"), account.get("userId"));
    }

    public synchronized void logout(AlibcLoginCallback callback) {
        if (!loggedIn) {
            callback.onFailure(-2, "not logged in");
            return;
        }
        loggedIn = false;
        callback.onSuccess("logout", account.get("userId"));
    }

    public synchronized Map<String, String> getUserInfo() {
        return loggedIn ? account : null;
    }
}
