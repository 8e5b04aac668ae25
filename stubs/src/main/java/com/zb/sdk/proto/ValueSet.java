// Stand-in for the SDK host's ValueSet: the values the host hands the plug-in, by key.
package com.zb.sdk.proto;

/**
 * The plug-in reads its config under key 1 and its callback under key 2.
 */
public interface ValueSet {
    Object objectValue(int key);
}
