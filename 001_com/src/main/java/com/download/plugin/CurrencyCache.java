package com.download.plugin;

/**
 * The amounts' unit mode, loaded by AmountFormatter from preference "be": 1 and 3 show two
 * decimals, 2 multiplies amounts by MediaConfig.controlB, others scale large values to "W".
 */
public final class CurrencyCache {
    public static int unitMode;
}
