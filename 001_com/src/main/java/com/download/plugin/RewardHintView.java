/*
 * Reward overlay that fills the container with a full-screen animation, a rounded download prompt,
 * a reward amount row with a coin icon and a label, and a pointing-hand animation. build lays
 * everything out, then after 500 ms posts a RangeValueUpdater for the amount row. playPulse and
 * playTipAnimation are animation steps that each hand off to a listener class when they run. The
 * handler holds the delayed steps on the main looper, and release cancels whatever is still
 * pending and destroys the background animation.
 */
package com.download.plugin;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

public final class RewardHintView extends BaseOverlay {
    public AnimationView lottieView;
    /**
     * Bound to the main looper so posted steps touch views on the UI thread, and so release can
     * clear all of them in one call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ImageView coinIcon;
    public TextView rewardLabel;
    public int retryCount = 0;

    public RewardHintView(Activity activity, TaskInfo config, RelativeLayout container, View.OnClickListener listener) {
      super(activity, config, container, listener);
    }

    @Override
    public final void build() {
        lottieView = new AnimationView(context);
        // Sized in pixels to the full screen and center-cropped, so the animation covers the
        // overlay at any aspect ratio; a repeat count of 0 plays it once.
        RelativeLayout.LayoutParams lottieParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight(context));

        lottieView.setLayoutParams(lottieParams);
        lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!StringUtils.isEmpty(taskInfo.mediaUrl)) {
            LottieLoader.loadAnimation(lottieView, taskInfo.mediaUrl);
        }
        lottieView.setRepeatCount(0);
        rootLayout.addView(lottieView);

        TextView downloadText = new TextView(context);
        downloadText.setId(View.generateViewId());
        downloadText.setTextColor(Color.WHITE);
        downloadText.setGravity(Gravity.CENTER);
        downloadText.setTextSize(16);
        downloadText.setPadding(DisplayUtil.dp2px(context, 50), 0, DisplayUtil.dp2px(context, 50), 0);
        // The width is WRAP_CONTENT, so the 50 dp side padding is what widens the button around
        // its text.
        downloadText.setBackground(GradientFactory.createGradient(Color.parseColor(""), Color.parseColor(""), DisplayUtil.dp2px(context, 25)));

        // Checks only the first app in AppState; an empty list or any exception leaves isInstalled
        // false, so the download prompt is shown.
        boolean isInstalled = false;
        try {
            if (AppState.instance.apps != null && AppState.instance.apps.size() > 0) {
                AppItem appInfo = (AppItem) AppState.instance.apps.get(0);
                isInstalled = AppInstallChecker.isInstalled(context, appInfo.packageName);
            }
        } catch (Exception ignored) {
        }
        // The prompt reads "Download the app to do high-value tasks" when the app is not
        // installed.
        downloadText.setText(isInstalled ? "" : "下载APP做高价值任务");
        // The height of 70 is raw pixels, not dp; this centered, full-width card is the anchor
        // that the amount row and the label are placed below.
        RelativeLayout.LayoutParams extraTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 70);
        extraTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        FrameLayout cardView = new FrameLayout(context);
        cardView.setId(View.generateViewId());
        cardView.setLayoutParams(extraTextParams);
        rootLayout.addView(cardView);
        try {
            // The starting text matches the display mode: "0.00" when amounts are shown in units,
            // "0" otherwise.
            amountView = new AmountTextView(30, context, AmountFormatter.usesUnitMode() ? "0.00" : "0");
        } catch (Exception ignored) {
        }
        amountView.setId(View.generateViewId());
        RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        amountView.setLayoutParams(amountParams);

        LinearLayout amountLayout = new LinearLayout(context);
        amountLayout.setId(View.generateViewId());
        amountLayout.setClipChildren(false);
        amountLayout.addView(amountView);

        coinIcon = new ImageView(context);
        // The icon starts fully transparent, as do amountLayout and rewardLabel further down, and
        // build itself never raises their alpha.
        coinIcon.setAlpha(0f);
        // In unit mode the icon is a bundled bitmap at 31×30 dp. Otherwise it is 60×30 dp and
        // fetched from the secondary domain plus the bi value.
        boolean isUnitMode = AmountFormatter.usesUnitMode();
        coinIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (isUnitMode) {
            RelativeLayout.LayoutParams coinParams = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 31), DisplayUtil.dp2px(context, 30));

            coinIcon.setLayoutParams(coinParams);
        } else {
            RelativeLayout.LayoutParams coinParams = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 60), DisplayUtil.dp2px(context, 30));

            coinIcon.setLayoutParams(coinParams);
        }

        if (!AmountFormatter.usesUnitMode()) {
            ImageLoadTask imgLoadTask = new ImageLoadTask();
            imgLoadTask.url = DomainConfig.getSecondaryDomain() + MediaReportParams.getBiValue();
            imgLoadTask.into(coinIcon);
        } else {
            coinIcon.setImageBitmap(DisplayUtil.decodeBitmap(""));
        }
        amountLayout.addView(coinIcon);
        RelativeLayout.LayoutParams amountLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        amountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        amountLayoutParams.addRule(RelativeLayout.BELOW, cardView.getId());
        // The negative top margin pulls the amount row 10 dp up into the card's bottom edge.
        amountLayoutParams.topMargin = -DisplayUtil.dp2px(context, 10);
        amountLayout.setLayoutParams(amountLayoutParams);
        amountLayout.setGravity(Gravity.BOTTOM);
        amountLayout.setAlpha(0);
        rootLayout.addView(amountLayout);
        rewardLabel = new TextView(context);
        int viewWidth = DisplayUtil.dp2px(context, 60);
        int viewHeight = DisplayUtil.dp2px(context, 28);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

        labelParams.addRule(RelativeLayout.BELOW, cardView.getId());
        labelParams.addRule(RelativeLayout.RIGHT_OF, amountLayout.getId());
        labelParams.leftMargin = DisplayUtil.dp2px(context, 5);
        // Placed below the card but pulled up 30 dp, to the right of the amount row with a 5 dp
        // gap.
        labelParams.topMargin = -DisplayUtil.dp2px(context, 30);
        rewardLabel.setLayoutParams(labelParams);
        Bitmap labelBitmap = DisplayUtil.decodeBitmap("");
        BitmapDrawable labelBackground = new BitmapDrawable(context.getResources(), labelBitmap);
        rewardLabel.setBackground(labelBackground);
        rewardLabel.setText("");
        rewardLabel.setTextColor(Color.parseColor(""));
        rewardLabel.setTextSize(12);
        rewardLabel.setGravity(Gravity.CENTER);
        rootLayout.addView(rewardLabel);
        rewardLabel.getPaint().setFakeBoldText(true);
        rewardLabel.setAlpha(0);
        // Starts the amount sequence half a second after layout; release removes it if the overlay
        // is torn down first.
        handler.postDelayed(new RangeValueUpdater(this, amountLayout), 500);

        RelativeLayout.LayoutParams downloadTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(context, 50));

        downloadTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        downloadTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Bottom-centered 143 dp above the bottom edge; the hand animation sits below it, 100 dp
        // up and 50 dp in from the right.
        downloadTextParams.bottomMargin = DisplayUtil.dp2px(context, 143);
        downloadText.setLayoutParams(downloadTextParams);
        rootLayout.addView(downloadText);

        AnimationView handView = new AnimationView(context);
        RelativeLayout.LayoutParams handParams = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 80), DisplayUtil.dp2px(context, 80));

        handParams.bottomMargin = DisplayUtil.dp2px(context, 100);
        handParams.rightMargin = DisplayUtil.dp2px(context, 50);
        handParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        handParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        handView.setLayoutParams(handParams);
        LottieLoader.loadAnimation(handView, "zb/file/lottie/102.zip");
        rootLayout.addView(handView);

        // In build, only the download prompt receives the forwarded click listener.
        downloadText.setOnClickListener(new ClickDelegate(this));
    }

    /**
     * Scales the amount view from 1.1 to 0.9 over 130 ms with an accelerating curve.
     * ScaleBounceListener gets the step, and although it is attached after start, it still
     * receives the end event.
     */
    public static void playPulse(RewardHintView rewardHintView, int step) {
        AnimatorSet pulseAnimator = new AnimatorSet();
        AmountTextView view = rewardHintView.amountView;
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 0.9f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 0.9f);
        pulseAnimator.setDuration(130);
        pulseAnimator.playTogether(scaleXAnimator, scaleYAnimator);
        pulseAnimator.setInterpolator(new AccelerateInterpolator());
        pulseAnimator.start();
        pulseAnimator.addListener(new ScaleBounceListener(rewardHintView, view, step));
    }


    /**
     * Runs two sequences together: fade out then back in, and slide 11→80 then -80→10. The group's
     * 120 ms duration is applied to every child animator, so each sequence takes about 240 ms
     * before TextAnimationListener receives the digits.
     */
    public final void playTipAnimation(final List amountDigits) {
        AnimatorSet slideInAnimator = new AnimatorSet();
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(amountView, "alpha", 0, 1);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(amountView, "alpha", 1, 0);
        slideInAnimator.play(fadeInAnimator).after(fadeOutAnimator);

        AnimatorSet bounceAnimator = new AnimatorSet();
        ObjectAnimator translateUpAnimator = ObjectAnimator.ofFloat(amountView, "translationY", -80, 10);
        ObjectAnimator translateDownAnimator = ObjectAnimator.ofFloat(amountView, "translationY", 11, 80);
        bounceAnimator.setInterpolator(new LinearInterpolator());
        bounceAnimator.play(translateUpAnimator).after(translateDownAnimator);

        AnimatorSet groupAnimatorSet = new AnimatorSet();
        groupAnimatorSet.setDuration(120);
        groupAnimatorSet.playTogether(slideInAnimator, bounceAnimator);
        groupAnimatorSet.addListener(new TextAnimationListener(this, amountDigits));
        groupAnimatorSet.start();
    }

    @Override
    public final void release() {
        try {
            if (lottieView != null) {
                lottieView.destroy();
                lottieView = null;
            }
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }
    }
}
