/*
 * Builds a full-screen guide overlay on the given root layout: a background animation that plays
 * once, a gradient action button whose text depends on whether the first listed app is installed,
 * an amount row with an icon, a minimum badge and a corner animation. The amount row and badge
 * start transparent. Two runnables are posted 500 ms after build to act on them. playTipAnimation
 * and playClickAnimation run short animator sets on the amount view and pass follow-up work to
 * listeners. release destroys the media view and clears every pending handler callback.
 */
package com.download.plugin;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public final class GuideView extends BaseOverlay {
    /**
     * Set to null by release, so a second release skips destroy.
     */
    public AnimationView mediaView;
    public ImageView iconView;
    public TextView labelView;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; release removes
     * everything queued here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int hintState = 0;

    public GuideView(Activity activity, TaskInfo taskInfo, RelativeLayout rootLayout, View.OnClickListener clickListener) {
        super(activity, taskInfo, rootLayout, clickListener);
    }

    @Override
    public final void build() {
        Context context = this.context;

        mediaView = new AnimationView(context);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight(context));
        mediaView.setLayoutParams(params);
        mediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without a media URL the view is still added, but with no animation loaded.
        if (!StringUtils.isEmpty(taskInfo.mediaUrl)) {
            LottieLoader.loadAnimation(mediaView, taskInfo.mediaUrl);
        }
        // 播一遍
        mediaView.setRepeatCount(0);
        rootLayout.addView(mediaView);

        // 创建按钮容器
        TextView actionButton = new TextView(context);
        actionButton.setId(View.generateViewId());
        actionButton.setTextColor(Color.WHITE);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextSize(16);
        actionButton.setPadding(DisplayUtil.dp2px(context, 50), 0, DisplayUtil.dp2px(context, 50), 0);
        Drawable drawable = GradientFactory.createGradient(Color.parseColor("#FFBE4E"), Color.parseColor("#FF0C0C"),
                DisplayUtil.dp2px(context, 25));
        actionButton.setBackground(drawable);

        // installed stays false when the list is null or empty or the check throws, so the button
        // then shows the download text.
        boolean installed = false;
        try {
            List<AppItem> apps = AppState.instance.apps;
            if (apps != null && apps.size() > 0) {
                installed = AppInstallChecker.isInstalled(context, apps.get(0).packageName);
            }
        } catch (Exception ignored) {
        }
        // The installed case reads as "open the app directly and continue the task", the other as
        // "download the app for high-value tasks".
        actionButton.setText(installed ? "直接打开APP，继续做任务" : "下载APP做高价值任务");
        // The height 70 is in raw pixels, as no dp conversion is applied. This centred container
        // is the anchor that the amount row and badge are placed against.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 70);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);

        FrameLayout container = new FrameLayout(context);
        container.setId(View.generateViewId());
        container.setLayoutParams(params);
        rootLayout.addView(container);

        // 创建中心奖励数字
        try {
            // The starting text follows the display mode: 0.00 in unit mode, 0 otherwise.
            amountView = new AmountTextView(30, context, AmountFormatter.usesUnitMode() ? "0.00" : "0");
        } catch (Exception e) {
        }
        amountView.setId(View.generateViewId());
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amountView.setLayoutParams(params);

        LinearLayout amountContainer = new LinearLayout(context);
        amountContainer.setId(View.generateViewId());
        // Clipping is off so the amount view's translationY moves in playTipAnimation, from -80 up
        // to 80, are drawn outside the row's bounds instead of being cut.
        amountContainer.setClipChildren(false);
        amountContainer.addView(amountView);

        iconView = new ImageView(context);
        // The icon starts transparent, and so does its parent row, which the delayed runnables
        // receive.
        iconView.setAlpha(0F);
        boolean unitMode = AmountFormatter.usesUnitMode();
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Unit mode uses a narrower 31x30 dp icon, the other mode 60x30 dp.
        if (unitMode) {
            params = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 31), DisplayUtil.dp2px(context, 30));
            iconView.setLayoutParams(params);
        } else {
            params = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 60), DisplayUtil.dp2px(context, 30));
            iconView.setLayoutParams(params);
        }

        // In unit mode the icon comes from an embedded base64 image. Otherwise it is loaded from
        // the secondary domain joined with a reporting value.
        if (AmountFormatter.usesUnitMode()) {
            String v = "iVBORw0KGgoAAAANSUhEUgAAAEUAAAA7CAYAAAAtpUeYAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAJ3SURBVGiB7ZrhkdowEIXfelIAJSgV5DoIHeRSQejg7irIUQF3FYR0kFSAO4AOIBWcU8HLD8kXD8hG9oKNLX0z/DFIWj925ccKwAPJe5JbTpM3ks+++y4RjyAzAHsAs6aBE+CriPzyvZF5rhlMXxAAuKt7wydKDII04hMlepIoHnyi7HqPYhhq7/NEFBEpADwBKK4Z0cC81D15AM8juQpJc/FwBkZEDkPHkEgkEolEIpFIJBK3gLgffT9g23Mxdt0K91qKyBqwomwAzAcM6pb4KCKHDA0N3AgxgG0yxVgyjaQerYckiocM8TSqQzgAVpQlpt2kDmVZ9m/fG9dnmtQGwAr6J9UawE+4byQQA+ujjHLtJwA5/AlQuFOMdpB8UJ72b7reDcln5drbNuu12WjvW97LMbXnLAHslWu3yoIgUWj/njHvEo2jgC2bURCaKd+U66w71exAhIqiLZ3fyvG9clYUknPoSucgIrlifO+EZMoX5Rqj2UtKQkRZKNd4UY7vnUZRXOlofkXnY9pgS85lynfl/Gvl+EGoFeVC3mRUT52Spkx5VM49Km9SpUmUz8q5R5klQI0oMXqTKnWZEp03qXIiittgF8p5R+dNAIDkHeDPFO2h2Oi8CUlDcg9gS3LlE0XrTV6V43uFtuO4wf/O3iI7+sAlvEmuGH8tjO+iRxAAmH04+txUvYlx7dAdgL/u2ifYBDjZKo5FmbI3mSOwCt7L5wLeZDdmb1KluqdovcktZ0krMiBub+KjzJTovEkTpShab7LUBnJLVDOlKwUmdkifuf1EUzqvPZTOnyvPXyUHAJB8JLlveT77RnLVV6QdY2zLlqT5B58qnovBrMTZAAAAAElFTkSuQmCC";
            iconView.setImageBitmap(DisplayUtil.decodeBase64Bitmap(v));
        } else {
            ImageLoadTask loadTask = new ImageLoadTask();
            loadTask.url = DomainConfig.getSecondaryDomain() + MediaReportParams.getBiValue();
            loadTask.into(iconView);
        }
        amountContainer.addView(iconView);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.BELOW, container.getId());
        ((RelativeLayout.LayoutParams) params).topMargin = -DisplayUtil.dp2px(context, 70);
        amountContainer.setLayoutParams(params);
        amountContainer.setGravity(Gravity.BOTTOM);
        amountContainer.setAlpha(0F);
        rootLayout.addView(amountContainer);

        // 创建最少金额标签
        labelView = new TextView(context);
        // The badge is 60x28 dp, placed right of the amount row. Its -90 dp top margin lifts it 20
        // dp higher than the row's -70 dp.
        int bg_width = DisplayUtil.dp2px(context, 60);
        int bg_height = DisplayUtil.dp2px(context, 28);
        params = new RelativeLayout.LayoutParams(bg_width, bg_height);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.BELOW, container.getId());
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.RIGHT_OF, amountContainer.getId());
        ((RelativeLayout.LayoutParams) params).leftMargin = DisplayUtil.dp2px(context, 5);
        ((RelativeLayout.LayoutParams) params).topMargin = -DisplayUtil.dp2px(context, 90);
        labelView.setLayoutParams(params);
        // The badge background is an embedded base64 image decoded during build.
        String ss = "UklGRqQEAABXRUJQVlA4TJcEAAAvd0AMEBkzbdvGzrazFtH/kDxsAILw/+0hov8pBR1JkhxJkg/6/xOXQtxx+K5SZCrD3KsOsRHd8w+hjSRJkqu0/Km0Ft171wE32yY5zUcHU8J0gEoQHYgKBBVASqTdkAg6QIT3nbMlcPg+x5kzjzNCCG7bSJLm2ntXpbiTYJ8gGm3vXx4R2bttLlTSAxHyXCCxUMH0TJ+vS5w/VzAkCoLh6cc0vFYaICsQEoRgP/Pl0Q9ymXKRA6oMEsAlQ5+/aceoCHifnkK2AVeGQjkMmN2/P3qYSqZYkk9mMgSYElUOuN3uErs0i9AScPSTGE5izoG3r094seVCjVuUI0PqaRkQwbm9ZneaK/GUPS0U3U53zQ85nM0hQAzxTEtggbKaUB43Hnh+ewrZiZDTkASImdghu7X+3Ns5EZrdRta/P0G26jH5kSChJiebEM9TC+TeYlV8COvtx9N/sZU5/WbogQykRwZvalyUTGaGqjJMK0OB+P50ZEe7w1p6qvzGc+IgwtVra7BAjGDOUX7bqx1lOUGh9DbOiQwprQyI0An8q90sJHHB4jAnSLQEwRmhhA4JmR3ehvD7Z1hkmVsSyjlp4pGhU7eCtLu2P9RPj7zSy3MyPc5hS1idNScVjTsPnWRM8irNr7YvpOhsCc5JFo42OUkZBOmda1XeJjlxFhEhyEnkFvAv1qr/8Cife06cWwlBZjfOiW+AgHGtKlLhXKDDe3KCBSoIcfIQYf94Kfc6a8LmhonvCzTW57Va/UpGDpvccqcAodnEH0TIJz6OeaiVsDeP5oKe4hZOg7IGm8Y9E9//ZN5dxV1Szo/vhoMI/tqKeCBhhJB3V3FfSJKTwbdxTvbIBCXgSdEXayX9LrSck8MBGHZDSzo+XWjGbd5diVb24UUShCbY7aZmJmkN1m28D01Sx8XHQqKJP0AmcXFDs27j5D2yWsm8VIf81sqJNjTz1iQEdcLEj2r1omPkonJXhGRDi/OzwfM5AD4I4V+aCUW3wcS/sr+moQm6K1VlTFUkFzOfE4m+YUeXiK4tk7wLtQJ0maWb+NahDEuEOrOcmORdqBUwLIZ9deL70ORTkquFjTE/h7BnEcc/ne4owcQP3N7SXbsgLHfQaWe/khPDw+vfo/uOna+cQpiog87OEx/Dkeqkoswn2ePGWi26JK6r2xt2dApbS2AzkYiSB+CuQC9mLFLi1uybEpldkxN0S4iW1uuXOf/sFd3x2+12LZC4KyeF5+rEH6iVsENt4TUFJCZ3GEz8VOfFWu0Iwg5a4912P+xkdzuf4SF/7Hb8xPcdZGHlubFdmPjdQwwT2x3feXj9k3A1eSH9SRfe37XEOzoiXLu2bOchBAl3juVGERrzE058fhvnxOFNWquq5JP4hfoPojBAxZyYHb06zHPi3EqYSZFOfFEvf9OzXWRuB6PKZCNh/3N0Y3ethxK+SNLud5Iwhwz5ES6dZ+F9Mh+wsR5Q/kAfIJcKcEIWHkPXy2WjWtBEe7gUqseh/341f4f7I+PyPguPe7UwkQ7tnsIF/6771rn+UhS14F95lxn/5Ubh/87noShC/68+GwA=";
        Bitmap bm = DisplayUtil.decodeBase64Bitmap(ss);
        BitmapDrawable bmd = new BitmapDrawable(context.getResources(), bm);
        labelView.setBackground(bmd);
        // The text means "guaranteed minimum".
        labelView.setText("最少必得");
        labelView.setTextColor(Color.parseColor("#C05000"));
        labelView.setTextSize(12);
        labelView.setGravity(Gravity.CENTER);
        rootLayout.addView(labelView);

        // Fake bold thickens the strokes on the paint, so the text looks bold without a bold
        // typeface.
        labelView.getPaint().setFakeBoldText(true);

        labelView.setAlpha(0F);
        // Both runnables are queued with the same 500 ms delay, so the main looper runs them in
        // posting order: RangeValueUpdater first, then ViewFadeRunnable with the row and badge.
        mainHandler.postDelayed(new RangeValueUpdater(this, amountContainer), 500);
        mainHandler.postDelayed(new ViewFadeRunnable(this, amountContainer, labelView), 500);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dp2px(context, 50));
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
        ((RelativeLayout.LayoutParams) params).bottomMargin = DisplayUtil.dp2px(context, 143);
        actionButton.setLayoutParams(params);
        rootLayout.addView(actionButton);

        AnimationView clickLabelView = new AnimationView(context);
        // An 80x80 dp animation anchored 100 dp above the bottom and 50 dp from the right edge,
        // loaded from a relative zip path.
        params = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 80), DisplayUtil.dp2px(context, 80));
        ((RelativeLayout.LayoutParams) params).bottomMargin = DisplayUtil.dp2px(context, 100);
        ((RelativeLayout.LayoutParams) params).rightMargin = DisplayUtil.dp2px(context, 50);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clickLabelView.setLayoutParams(params);
        String csn = "zb/file/lottie/102.zip";
        LottieLoader.loadAnimation(clickLabelView, csn);
        rootLayout.addView(clickLabelView);
        // Clicks go to ClickDelegate, which receives this overlay.
        actionButton.setOnClickListener(new ClickDelegate(this));
    }

    public final void playTipAnimation(List labels) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(amountView, "alpha", 0.0F, 1.0F);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(amountView, "alpha", 1.0F, 0.0F);
        // after() makes the fade-out play first: alpha goes 1 to 0, then 0 to 1.
        animatorSet.play(fadeIn).after(fadeOut);

        AnimatorSet moveAnimator = new AnimatorSet();
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(amountView, "translationY", -80.0F, 10.0F);
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(amountView, "translationY", 11.0F, 80.0F);
        moveAnimator.setInterpolator(new LinearInterpolator());
        // As above, moveOut plays first: translationY goes 11 to 80, then jumps to -80 and slides
        // to 10, so the amount slides down and out, then re-enters from above.
        moveAnimator.play(moveIn).after(moveOut);

        AnimatorSet combinedAnimator = new AnimatorSet();
        // The outer duration is applied to the child animations, so each step lasts 120 ms and
        // each two-step sequence about 240 ms.
        combinedAnimator.setDuration(120);
        combinedAnimator.playTogether(animatorSet, moveAnimator);
        // When the combined set ends, ValueAnimationEndListener receives this view and the labels
        // list.
        combinedAnimator.addListener(new ValueAnimationEndListener(this, labels));
        combinedAnimator.start();
    }

    @Override
    public final void release() {
        try {
            if (mediaView != null) {
                mediaView.destroy();
                mediaView = null;
            }
            // A null token removes every pending callback and message, including the two posted at
            // build, so neither runs after release.
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Scales the amount view from 1.1 down to 0.9 on both axes over 130 ms with an accelerating
     * curve; index is only forwarded to ScaleBounceListener.
     */
    public static void playClickAnimation(GuideView view, int index) {
        AnimatorSet animatorSet = new AnimatorSet();
        AmountTextView amountView = view.amountView;

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(amountView, "scaleX", 1.1f, 0.9f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(amountView, "scaleY", 1.1f, 0.9f);

        animatorSet.setDuration(130);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();

        animatorSet.addListener(new ScaleBounceListener(view, amountView, index));
    }
}
