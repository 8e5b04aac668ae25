// Stand-in for the SDK host's Callback: how the host hears the plug-in's results.
package com.zb.sdk.proto;

public interface Callback {
    void success();

    void fail(int code, String message);
}
