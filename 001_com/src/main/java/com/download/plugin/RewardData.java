package com.download.plugin;

/**
 * A task's reward: the amount as the server gives it, before AmountFormatter formats it.
 */
public final class RewardData {
    public String amount;
}
