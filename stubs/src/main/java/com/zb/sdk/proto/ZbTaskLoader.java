// Stand-in for the SDK host's ZbTaskLoader: the task loader type that the plug-in hands back.
package com.zb.sdk.proto;

public interface ZbTaskLoader {
}
