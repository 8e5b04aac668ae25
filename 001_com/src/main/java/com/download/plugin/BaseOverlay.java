package com.download.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * A task popup's content: it builds its views into the dialog's root layout, reveals the task's
 * reward amount and rolls it up, and hands its button's clicks to clickListener.
 */
public abstract class BaseOverlay {
    public final Context context;
    public final TaskInfo taskInfo;
    public final RelativeLayout rootLayout;
    public final View.OnClickListener clickListener;
    /**
     * The task's reward; the roll ends at its amount.
     */
    public final RewardData reward;
    public AmountTextView amountView;
    /**
     * How many roll steps have ended.
     */
    public int rollIndex = 0;

    public BaseOverlay(Activity activity, TaskInfo taskInfo, RelativeLayout rootLayout, View.OnClickListener clickListener) {
        this.context = activity;
        this.taskInfo = taskInfo;
        this.rootLayout = rootLayout;
        this.clickListener = clickListener;
        this.reward = taskInfo.reward;
    }

    /**
     * Adds the views to rootLayout and starts their animations.
     */
    public abstract void build();

    /**
     * Plays one roll step of the amount; when it ends the next value is shown.
     */
    public abstract void playTipAnimation(List values);

    /**
     * Stops the media animation and the pending reveal.
     */
    public abstract void release();
}
