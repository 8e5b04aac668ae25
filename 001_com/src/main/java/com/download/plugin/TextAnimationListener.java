/*
 * Chains a roll-through of reward amounts. Each time an animation ends, it advances
 * host.rollIndex, shows the next value and restarts the tip animation. After the last value it
 * shows the formatted final reward and plays a pulse. The host's index is shared state, so each
 * chained run moves it by one step.
 */
package com.download.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.math.BigDecimal;
import java.util.List;

public final class TextAnimationListener extends AnimatorListenerAdapter {

    public final RewardHintView host;
    public final List values;

    public TextAnimationListener(RewardHintView host, List values) {
        super();
        this.host = host;
        this.values = values;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // Pre-increment: with three values the index goes 0→1 and 1→2, showing values[1] and
        // values[2], then 2→3 reaches the size and takes the final branch.
        if (++host.rollIndex >= values.size()) {
            host.amountView.setAlpha(1.0F);
            host.amountView.setTranslationY(0.0F);
            try {
                String[] parts = AmountFormatter.formatAmount(host.reward.amount);
                String formatted = parts[0] + parts[1];
                host.amountView.setText(formatted);
            } catch (Exception ignored) {
            }
            RewardHintView.playPulse(host, 1);
        } else {
            host.amountView.setAlpha(1.0F);
            host.amountView.setTranslationY(-115.0F);
            try {
                // Building the BigDecimal from the float's string form keeps its short decimal
                // text rather than its exact binary expansion.
                BigDecimal raw = new BigDecimal("" + ((Float) values.get(host.rollIndex)));
                // Rounding mode 1 is ROUND_DOWN, so 1.239 becomes 1.23 instead of being rounded
                // up.
                BigDecimal scaled = raw.setScale(2, 1);
                host.amountView.setText(AmountFormatter.formatDecimal(scaled.toString()));
                host.amountView.setClipChildren(false);
                host.playTipAnimation(values);
            } catch (Exception ignored) {
            }
        }
    }
}
