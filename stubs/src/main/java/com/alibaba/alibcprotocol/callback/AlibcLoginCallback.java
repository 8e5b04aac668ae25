// Stand-in for the sign-in SDK's result callback.
package com.alibaba.alibcprotocol.callback;

public interface AlibcLoginCallback {
    void onSuccess(String result, String userId);

    void onFailure(int code, String msg);
}
