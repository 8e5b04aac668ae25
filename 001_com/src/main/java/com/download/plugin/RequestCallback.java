package com.download.plugin;

/**
 * Hears the answer to a server request: the parsed object, or a code and message.
 */
public interface RequestCallback {

    void fail(int code, String msg);

    void onSuccess(Object obj);
}
