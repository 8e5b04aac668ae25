package com.download.plugin;

import android.widget.LinearLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Builds the five values the reward amount rolls through, shows the one at host.rollIndex and
 * starts the result animation. Any exception, including an unparsable amount, ends the run
 * silently.
 */
public final class RangeValueUpdater
    implements Runnable
{
    public final BaseOverlay host;

    public final LinearLayout view;

    public RangeValueUpdater(BaseOverlay cardView, LinearLayout layout)
    {
        host = cardView;
        view = layout;
    }

    @Override
    public final void run()
    {
        try{
            String[] amountInfo = AmountFormatter.formatAmount(host.reward.amount);
            String amount = amountInfo[0];
            if (StringUtils.isEmpty(amount))
                return;
            view.setAlpha(1.0F);
            ArrayList list = new ArrayList();
            float parseAmount = Float.parseFloat(amount);
            // A "w" unit multiplies by 10000, e.g. "1.5" with "w" gives 15000.
            if (amountInfo[1].toLowerCase().equals("w"))
                parseAmount *= 10000F;
            // At 10000 or more, a fixed scale is used instead of even steps.
            if (parseAmount >= 10000F)
            {
                list.add(Float.valueOf(2000F));
                list.add(Float.valueOf(4000F));
                list.add(Float.valueOf(6000F));
                list.add(Float.valueOf(8000F));
                list.add(Float.valueOf(9000F));
            } else
            {
                // five even steps from the current value up to the target
                float currentValue = host.amountView.getNumberValue();
                // e.g. from 0 to 50 the steps are 10, 20, 30, 40, 50.
                float step = (parseAmount - currentValue) / 5;
                for (int i = 0; i < 5; i++)
                    list.add(Float.valueOf(currentValue + step * (float)(i + 1)));

            }
         float shownValue = ((Float)list.get(host.rollIndex)).floatValue();
             // Rounded down, so 12.349 shows as 12.34.
             String value = (new BigDecimal((new StringBuilder()).append(shownValue).toString())).setScale(2, RoundingMode.DOWN).toString();
             host.amountView.setText(AmountFormatter.formatDecimal(value));
             host.amountView.setClipChildren(false);
             host.playTipAnimation(list);
        }catch (Exception e){

        }


    }

}
