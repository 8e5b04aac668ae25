package com.download.plugin;

/**
 * Hears the answer to a server request: the parsed object, or a code and message.
 */
public interface Callback2 {

    void fail(int code, String msg);

    void onSuccess(Object obj);
}
