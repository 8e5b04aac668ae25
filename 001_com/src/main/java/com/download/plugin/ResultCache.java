/*
 * One static, insertion-ordered map shared process-wide, with no synchronization.
 */
package com.download.plugin;

import java.util.LinkedHashMap;

public final class ResultCache {
    public static final LinkedHashMap entries = new LinkedHashMap<>();
}
