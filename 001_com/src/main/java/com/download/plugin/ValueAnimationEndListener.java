/*
 * Continues the amount roll that the GuideView starts, with each step reusing the same values list
 * and the host's rollIndex. On the last step the value is shown unformatted, as the amount text
 * followed by its unit. Formatting errors are swallowed on both paths, and the click animation
 * still plays at the end.
 */
package com.download.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.math.BigDecimal;
import java.util.List;

/**
 * Advances host.rollIndex after each roll. Past the last value it shows the full amount with its
 * unit and ends the roll; otherwise it shows the next value and plays again.
 */
public final class ValueAnimationEndListener extends AnimatorListenerAdapter
{

    public final GuideView host;
     public final List values;
    public ValueAnimationEndListener(GuideView guideView, List list)
    {
        host = guideView;
        values = list;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse)
    {
        // Pre-increment: with 5 values, the roll ends on the end event that moves the index to 5.
        if (++host.rollIndex >= values.size())
        {
            host.amountView.setAlpha(1.0F);
            host.amountView.setTranslationY(0.0F);
            try
            {
                // If formatting throws, the previous text stays but the click animation still
                // runs.
                String[] parts = AmountFormatter.formatAmount(host.reward.amount);
                String value = (new StringBuilder()).append(parts[0]).append(parts[1]).toString();
                host.amountView.setText(value);
            }
            catch (Exception exception) { }
            GuideView.playClickAnimation(host, 1);
        } else
        {
            host.amountView.setAlpha(1.0F);
            // The view starts each step 115 pixels above its resting position, and
            // playTipAnimation animates it from there.
            host.amountView.setTranslationY(-115F);
            GuideView guideView = host;
            List list = values ;
            try
            {
                float rollValue = ((Float)list.get(guideView.rollIndex)).floatValue();
                // Rounding mode 1 is BigDecimal.ROUND_DOWN, so values are truncated: 12.349 shows
                // as 12.34; going through the float's string form avoids extra binary digits.
                String s = (new BigDecimal(rollValue+"")).setScale(2, 1).toString();
                guideView.amountView.setText(AmountFormatter.formatDecimal(s));
                guideView.amountView.setClipChildren(false);
                guideView.playTipAnimation(list);
            }
            catch (Exception exception) { }
            return;
        }

    }
}
