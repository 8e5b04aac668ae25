package com.download.plugin;

public final class ReportKeys {
    public static final NameSet SCHEMA_KEYS = NameSet.of("s", "e", "o", "nm", "m", "hd");
}
