package com.download.plugin;

import com.zb.sdk.proto.ZbTaskLoader;

/**
 * The task loader that getManager hands the host.
 */
public final class ZbTaskLoaderImpl implements ZbTaskLoader {
}
