/*
 * Builds an earnings page by inflating the zb_main_content layout into this RelativeLayout and
 * wiring its icon row, title-bar entries, app list, retry panel and avatar row in one constructor
 * pass. Callers then drive it through three paths: bindStats fills the media name and the three
 * amount views; showState or the showNetError/showNoData/showLoading methods show the retry panel
 * and hide the list; bindList loads the app list and swaps the panel back out. Most text views are
 * found lazily through getters that cache them in fields, and those getters need initViews to have
 * set rootView first. A claimed-people counter lives in the static CountHolder.count, is persisted
 * under the preference key "da", and changes on every refreshCount.
 */
package com.download.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zb.sdk.recycler.AndroidSupport;

import java.util.List;

public final class EarningsView extends RelativeLayout {

    public final Activity activity;
    /**
     * A value above zero shows the back control in the title bar; zero or below hides it with
     * GONE.
     */
    public final int backMode;
    public TextView amountTotalView;
    public TextView amountTodayView;
    public TextView amountYesterdayView;
    public TextView mediaIdView;
    public TextView mediaNameView;
    public String mediaName;
    public int status;
    public AppItem selectedItem;
    /**
     * rootView is the value returned by an inflate that attached to this view, so it is this view
     * itself, and lookups on rootView search the same tree as lookups on this.
     */
    public View rootView, itemView;
    public View.OnClickListener retryClickListener;
    public AndroidSupport recycler;
    public RelativeLayout listContainer;
    public RelativeLayout retryLayout;
    public TextView retryButton;
    public TextView buhuiView;
    public ImageView netErrorImage;
    public TextView descView;
    public RelativeLayout groupEntry;

    /**
     * Only stores the listener; no method of this class calls it.
     */
    public void setRetryClick(android.view.View.OnClickListener listener) {
        retryClickListener = listener;
    }

    public RelativeLayout schoolEntry;
    public TextView tvGetCount;

    /**
     * Runs all view setup at once, so every getter and show method below may be used as soon as
     * the constructor returns.
     */
    public EarningsView(Activity activity, int backMode) {
        super(activity);
        this.activity = activity;
        this.backMode = backMode;
        initViews(activity);
    }

    /**
     * Caches the view on first call; it dereferences rootView, so it must not run before the
     * inflate in initViews.
     */
    private TextView getTvGetCount() {
        if (tvGetCount == null) {
            tvGetCount = rootView.findViewById(
                    ResourceIds.getIdResource(activity, "zb_tv_get_count"));
        }
        return tvGetCount;
    }

    private TextView getMediaNameTextView() {
        if (mediaNameView == null) {
            mediaNameView = rootView.findViewById(
                    ResourceIds.getIdResource(activity, "zb_media_name"));
        }
        return mediaNameView;
    }

    private TextView getAmountTotalTextView() {
        if (amountTotalView == null) {
            // Searches from this view rather than rootView; because rootView is this view after
            // the inflate, both give the same result.
            amountTotalView = findViewById(
                    ResourceIds.getIdResource(activity, "zb_tv_amount_total"));
        }
        return amountTotalView;
    }

    private TextView getAmountTodayTextView() {
        if (amountTodayView == null) {
            amountTodayView = rootView.findViewById(
                    ResourceIds.getIdResource(activity, "zb_tv_amount_today"));
        }
        return amountTodayView;
    }

    private TextView getAmountYesterdayTextView() {
        if (amountYesterdayView == null) {
            amountYesterdayView = rootView.findViewById(
                    ResourceIds.getIdResource(activity, "zb_tv_amount_yesterday"));
        }
        return amountYesterdayView;
    }

    private TextView getMediaIdTextView() {
        if (mediaIdView == null) {
            mediaIdView = rootView.findViewById(
                    ResourceIds.getIdResource(activity, "zbsdk_title_bar_id"));
        }
        return mediaIdView;
    }

    private TextView getBuhuiTextView() {
        if (buhuiView == null) {
            buhuiView = rootView.findViewById(
                    ResourceIds.getIdResource(activity, "zb_tv_buhui"));
        }
        return buhuiView;
    }

    /**
     * Views fetched here without a null check must exist in the layout or setup throws: the title
     * bar, back control, earnings views, school and group entries, buhui text, retry views, list
     * container and avatar frame. The reward row, top image and earnings text are optional.
     */
    public final void initViews(Context context) {

        // The layout is looked up by name at run time through getIdentifier, and inflating with
        // attachToRoot true makes it a child of this view.
        rootView = LayoutInflater.from(context)
                .inflate(
                        context.getResources()
                                .getIdentifier(
                                        "zb_main_content",
                                        "layout",
                                        context.getPackageName()),
                        this, true);

        LinearLayout mainIconsLayout = rootView.findViewById(ResourceIds.getIdResource(activity, "zb_ll_reward"));

        if (mainIconsLayout != null) {
            // Clears whatever the layout put in the row so that the three icons below are its only
            // children.
            mainIconsLayout.removeAllViews();

            // The cast assumes the row's parent supplies margin-capable layout params; any other
            // kind would throw ClassCastException here.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mainIconsLayout.getLayoutParams();

            marginLayoutParams.bottomMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 14);

            mainIconsLayout.setLayoutParams(marginLayoutParams);

            ImageView icon1 = new ImageView(context);

            String decrypt1 = "";
            Bitmap bitmap1 = DisplayUtil.decodeBitmap(decrypt1);
            icon1.setImageBitmap(bitmap1);

            // The row is 202 + 2 + 38 + 2 + 38 = 282 dp wide, counting each icon and left margin,
            // and every icon is 21 dp tall.
            int icon1Width = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            202,
                            context.getResources().getDisplayMetrics()
            );

            int icon1Height = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 21);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(icon1Width, icon1Height);

            icon1.setLayoutParams(layoutParams1);

            mainIconsLayout.addView(icon1);

            ImageView icon2 = new ImageView(context);
            int icon2Width = (int)DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 38);
            int icon2Height = (int)DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 21);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(icon2Width, icon2Height);
            layoutParams2.leftMargin = (int)DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 2);
            icon2.setLayoutParams(layoutParams2);
            mainIconsLayout.addView(icon2);

            // In unit mode the second icon uses a decoded bitmap. Otherwise ImageLoadTask loads it
            // from a URL formed by appending MediaReportParams.getBiValue() to the secondary
            // domain.
            if (AmountFormatter.usesUnitMode()) {
                String decrypt2 = "";
                Bitmap bitmap2 = DisplayUtil.decodeBitmap(decrypt2);
                icon2.setImageBitmap(bitmap2);
            } else {
                String domain2 = DomainConfig.getSecondaryDomain();
                String icon2Url = MediaReportParams.getBiValue();
                String combinedUrl = domain2 + icon2Url;
                ImageLoadTask loadTask = new ImageLoadTask();
                loadTask.url = combinedUrl;
                loadTask.into(icon2);
            }

            ImageView icon3 = new ImageView(context);
            String decrypt3 = "";
            Bitmap bitmap3 = DisplayUtil.decodeBitmap(decrypt3);
            icon3.setImageBitmap(bitmap3);

            int icon3Width = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            38,
                            context.getResources().getDisplayMetrics()
            );
            int icon3Height = (int)DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 21);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(icon3Width, icon3Height);
            layoutParams3.leftMargin = (int)DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 2);

            icon3.setLayoutParams(layoutParams3);

            mainIconsLayout.addView(icon3);
        }

        ImageView topImageView = rootView.findViewById(ResourceIds.getIdResource(activity, "zb_iv_top"));
        if (topImageView != null) {
            String topImageName = "";
            Bitmap topImageBitmap = DisplayUtil.decodeBitmap(topImageName);
            topImageView.setImageBitmap(topImageBitmap);
        }

        // Set only when the layout has this view; a missing id is skipped.
        TextView earningsTextView = rootView.findViewById(ResourceIds.getIdResource(activity, "sdk_tv_earnings"));

        if (earningsTextView != null) {
            String earningsText = "";
            earningsTextView.setText(AesHelper.decrypt(earningsText));
        }

        LinearLayout titleBar = rootView.findViewById(
                ResourceIds.getIdResource(activity, "sdk_content_ll_title_bar")
        );
        ViewGroup.MarginLayoutParams titleLayoutParams =
                (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // A top margin equal to the status bar height pushes the title bar below the status bar.
        titleLayoutParams.topMargin = DisplayUtil.getStatusBarHeight(context);
        titleBar.setLayoutParams(titleLayoutParams);

        View tvBack = rootView.findViewById(
                ResourceIds.getIdResource(activity, "sdk_ll_return_back")
        );

        tvBack.setVisibility(backMode > 0 ? View.VISIBLE : View.GONE);

        tvBack.setOnClickListener(new BackClickListener(EarningsView.this));

        netErrorImage = rootView.findViewById(ResourceIds.getIdResource(
                activity, "iv_net_error"
        ));

        descView = rootView.findViewById(ResourceIds.getIdResource(
                activity, "zb_tv_desc"
        ));

        View earningsView = rootView.findViewById(ResourceIds.getIdResource(
                activity,
                "sdk_ll_earnings"));

        View earningsInfo = rootView.findViewById(ResourceIds.getIdResource(
                activity,
                "sdk_earnings_info"));

        // The earnings block and its info area share one behaviour; each gets its own
        // OpenEarningsClickListener instance.
        earningsView.setOnClickListener(
                new OpenEarningsClickListener(context));
        earningsInfo.setOnClickListener(
                new OpenEarningsClickListener(context));
        schoolEntry = rootView.findViewById(ResourceIds.getIdResource(
                activity,
                "zbsdk_title_bar_school"
        ));
        schoolEntry.setOnClickListener(new SchoolEntryClickListener(context));
        groupEntry = rootView.findViewById(
                ResourceIds.getIdResource(
                        activity, "zbsdk_title_bar_group"
                )
        );
        groupEntry.setOnClickListener(
                new GroupClickListener(EarningsView.this)
        );

        // Warms the lazy caches so later binds skip the tree search; the return values are not
        // needed here.
        getMediaNameTextView();
        getAmountTotalTextView();
        getAmountTodayTextView();
        getAmountYesterdayTextView();
        getMediaIdTextView();

        buhuiView = getBuhuiTextView();

        String linkText = AesHelper.decrypt("");
        SpannableString content = new SpannableString(linkText);
        // Underlines the whole decrypted text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        buhuiView.setText(content);
        // Tapping the underlined text does the same as tapping the school entry, through a second
        // SchoolEntryClickListener.
        buhuiView.setOnClickListener(new SchoolEntryClickListener(context));

        // Runs before the avatars exist, so the avatar branch inside refreshCount skips all three
        // here; the avatar images are set near the end of this method instead.
        refreshCount();

        // The adapter receives this view, so list items can reach the page. createRecyclerView
        // must run before getRecyclerView is used below.
        recycler = new AndroidSupport(
                new AppListAdapter(
                        this,
                        context));
        recycler.createRecyclerView(context);
        recycler.setSwipeRefreshLayout(rootView.findViewById(
                ResourceIds.getIdResource(activity, "swipe_refresh_layout")));
        animationView = new AnimationView(context);
        // generateViewId gives the animation view an id that does not clash with ids from the
        // inflated layout.
        int animationViewId = generateViewId();
        animationView.setId(animationViewId);
        listContainer = rootView.findViewById(ResourceIds.getIdResource(
                activity, "zb_main_content_list_container"
        ));

        retryLayout = rootView.findViewById(
                ResourceIds.getIdResource(activity, "rel_net_retry"));

        retryButton = rootView.findViewById(
                ResourceIds.getIdResource(activity, "zb_retry_tv_button"));

        retryLayout.setOnClickListener(new RetryClickListener(EarningsView.this));

        // 177 by 88 dp, pinned to the right edge, and moved 8 dp up and 10 dp right by the
        // negative margins, so it sticks out past the container's top-right corner.
        LayoutParams layoutParams_iv = new LayoutParams((int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 177), (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 88));
        layoutParams_iv.topMargin = -(int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 8);
        layoutParams_iv.rightMargin = -(int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        animationView.setLayoutParams(layoutParams_iv);

        // Added before the recycler view, so where the two overlap the recycler view is drawn on
        // top.
        listContainer.addView(animationView);
        View recyclerView = recycler.getRecyclerView();

        LayoutParams layoutParams_rv = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        );
        // The list starts 70 dp down, which leaves room above it for the top of the animation.
        layoutParams_rv.topMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 70);
        recyclerView.setLayoutParams(layoutParams_rv);
        listContainer.addView(recyclerView);
        // Hidden until bindList receives a non-empty list.
        listContainer.setVisibility(View.GONE);

        // Resolves this id through SdkConfig.appContext rather than the activity.
        FrameLayout avatarLayout = rootView.findViewById(ResourceIds.getIdResource(SdkConfig.appContext, "zb_avatar"));
        avatar1 = getCircleImageView();
        // Each avatar is 24 by 24 dp. Left margins of 0, 10 and 24 dp make them overlap: the
        // second covers 14 dp of the first, and the third covers 10 dp of the second.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 24), (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 24));
        avatar1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar1.setLayoutParams(params);
        avatarLayout.addView(avatar1);
        avatar2 = getCircleImageView();
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 24), (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 24));
        params2.leftMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 10);
        avatar2.setLayoutParams(params2);
        avatar2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarLayout.addView(avatar2);
        avatar3 = getCircleImageView();
        avatar3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 24), (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 24));
        params3.leftMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 24);
        avatar3.setLayoutParams(params3);
        avatarLayout.addView(avatar3);

        // Each avatar draws from its own index range (1–5, 6–10, 11–15), so the three never share
        // a range. Any decode failure is swallowed, and that avatar or any later one is left
        // without an image.
        try {
            if (avatar1 != null) {
                Bitmap bitmap1 = DisplayUtil.decodeBitmap(ResourceNameUtil.getResourceName(RandomUtil.nextInt(1, 5)));
                avatar1.setImageBitmap(bitmap1);
            }

            if (avatar2 != null) {
                Bitmap bitmap2 = DisplayUtil.decodeBitmap(ResourceNameUtil.getResourceName(RandomUtil.nextInt(6, 10)));
                avatar2.setImageBitmap(bitmap2);
            }

            if (avatar3 != null) {
                Bitmap bitmap3 = DisplayUtil.decodeBitmap(ResourceNameUtil.getResourceName(RandomUtil.nextInt(11, 15)));
                avatar3.setImageBitmap(bitmap3);
            }
        } catch (Exception ignored) {
        }
    }

    public AnimationView animationView;

    /**
     * Builds one round avatar view with a 0.5 dp border in #FFDE82; the caller sets its size and
     * scale type.
     */
    private CircleImageView getCircleImageView() {
        Context context = getContext();
        CircleImageView imageView = new CircleImageView(context, 0);
        imageView.setBorderColor(Color.parseColor("#FFDE82"));
        imageView.setBorderWidth(DisplayUtil.dp2px(context, 0.5f));

        return imageView;
    }

    public CircleImageView avatar1;
    public CircleImageView avatar2;
    public CircleImageView avatar3;

    /**
     * Updates the claimed-people line and re-rolls the three avatar images. It reads and writes
     * the static CountHolder.count, so every instance shares one counter.
     */
    public final void refreshCount() {
        StringBuilder sb = new StringBuilder("");
        Context context = SdkConfig.appContext;
        // Only a zero or negative in-memory count reloads from preferences, which makes the stored
        // value the starting point once per process.
        if (CountHolder.count <= 0) {
            String next = PrefStore.getString(context, "da", "0");
            if (StringUtils.isEmpty(next)) {
                next = "0";
            }
            // The stored string must parse as a decimal int; an empty one is turned into "0"
            // first.
            CountHolder.count = Integer.parseInt(next);
        }

        // Start from a random base, then grow by a small random step on each refresh
        if (CountHolder.count == 0) {
            // Example: a stored "0" gives a new base such as 45123; the next call adds a step such
            // as 37, making 45160. The persisted number therefore grows on each refresh and is not
            // read from any server.
            CountHolder.count = RandomUtil.nextInt(40000, 50000);
        } else {
            CountHolder.count += RandomUtil.nextInt(1, 99);
        }

        // Saved after every change, so the next process resumes from the latest value instead of
        // drawing a new base.
        PrefStore.putString(context, "da", "" + CountHolder.count);
        sb.append(CountHolder.count);
        // Shows the count inside a Chinese sentence saying that many people have claimed
        // successfully.
        getTvGetCount().setText(String.format("已经有%s人领取成功", sb.toString()));

        try {
            if (avatar1 != null) {
                Bitmap bitmap1 = DisplayUtil.decodeBitmap(ResourceNameUtil.getResourceName(RandomUtil.nextInt(1, 5)));
                avatar1.setImageBitmap(bitmap1);
            }

            if (avatar2 != null) {
                Bitmap bitmap2 = DisplayUtil.decodeBitmap(ResourceNameUtil.getResourceName(RandomUtil.nextInt(6, 10)));
                avatar2.setImageBitmap(bitmap2);
            }

            if (avatar3 != null) {
                Bitmap bitmap3 = DisplayUtil.decodeBitmap(ResourceNameUtil.getResourceName(RandomUtil.nextInt(11, 15)));
                avatar3.setImageBitmap(bitmap3);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Formats a two-part amount from AmountFormatter.formatAmount into mixed-size text. It writes
     * the normalised zero back into cost[0], so the caller's array is changed.
     */
    public final SpannableStringBuilder buildAmountText(String[] cost) {
        String firstPart = cost[0];
        String secondPart = cost[1];
        // An empty first part or a numeric zero becomes "0.0" in unit mode or "0" otherwise; "--"
        // is kept. Any other non-numeric text makes parseDouble throw, and bindStats catches that.
        if (StringUtils.isEmpty(firstPart) || !cost[0].equals("--") && Double.parseDouble(cost[0]) == 0d) {
            cost[0] = AmountFormatter.usesUnitMode() ? "0.0" : "0";
        }

        // In unit mode the text starts with a yuan sign at 12 sp; otherwise the prefix is empty
        // and gets no span.
        SpannableStringBuilder builder = new SpannableStringBuilder(AmountFormatter.usesUnitMode() ? "\u00A5" : "");

        if (builder.length() > 0) {
            builder.setSpan(
                    new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 12, activity.getResources().getDisplayMetrics()
                    )), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // The main number is bold at 18 sp. Example: cost {"0.00", X} in unit mode yields "¥" then
        // "0.0"; in the other mode it yields "0" then X at 12 sp.
        SpannableString amountSpan = new SpannableString(cost[0]);

        amountSpan.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                amountSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        amountSpan.setSpan(
                new AbsoluteSizeSpan(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                18,
                                activity.getResources().getDisplayMetrics()
                        )
                ),
                0,
                amountSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(amountSpan);
        // The second part is used only outside unit mode, and it is appended only when it is
        // non-empty.
        SpannableStringBuilder ysBuilder = new SpannableStringBuilder(
                AmountFormatter.usesUnitMode() ? "" : cost[1]
        );

        if (ysBuilder.length() > 0) {
            ysBuilder.setSpan(
                    new AbsoluteSizeSpan((int)
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                    12,
                                    activity.getResources().getDisplayMetrics())),
                    0,
                    ysBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            builder.append(ysBuilder);
        }

        return builder;
    }

    /**
     * Writes a Chinese notice saying earnings are paid into the user's account on the named media,
     * with the name in bold red. A null or empty name shows "xxx" instead.
     */
    public final void setTip(String mediaName) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("产品收益，直接发放到您 ");
        String str1 = StringUtils.isEmpty(mediaName) ? "xxx" : mediaName;
        SpannableString mediaNameSpan = new SpannableString(str1);
        mediaNameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, mediaNameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mediaNameSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, mediaNameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(mediaNameSpan);
        stringBuilder.append(new SpannableString(" 的账号"));
        getMediaNameTextView().setText(stringBuilder);
    }


    /**
     * Each amount is formatted in its own try, so a failure in today's value still lets
     * yesterday's and the total be shown.
     */
    public final void bindStats(MediaStats stats) {
        mediaName = stats.mediaName;

        setTip(mediaName);
        // Prefixes the device user id with "ID:"; the view is found under zbsdk_title_bar_id.
        getMediaIdTextView().setText("ID:" + stats.mediaDeviceUserId);
        AmountFormatter.usesUnitMode();
        try {
            String[] cost = AmountFormatter.formatAmount(stats.todayAmount);
            SpannableStringBuilder hdBuilder = buildAmountText(cost);
            getAmountTodayTextView().setText(hdBuilder);
        } catch (Exception ignored) {
        }
        try {
            String[] cost = AmountFormatter.formatAmount(stats.yesterdayAmount);

            getAmountYesterdayTextView().setText(buildAmountText(cost));
        } catch (Exception ignored) {
        }
        try {
            String[] cost = AmountFormatter.formatAmount(stats.totalAmount);

            getAmountTotalTextView().setText(buildAmountText(cost));
        } catch (Exception ignored) {
        }
    }

    /**
     * The delayed task is posted on every call, whatever the state. Only 10, 13 and 12 pick a
     * panel; any other value just updates the entries.
     */
    public final void showState(int state) {
        try {
            UiHandler.handler.postDelayed(new DelayedTask(this), 200);

            if (state == 10) {
                showNetError();
            } else if (state == 13) {
                showNoData();
            } else if (state == 12) {
                showLoading();
            }
            // Both entries follow feature flags; the buhui link uses INVISIBLE rather than GONE,
            // so it keeps its layout space when hidden.
            schoolEntry.setVisibility(FeatureFlags.isGuideEnabled() ? View.VISIBLE : View.GONE);
            groupEntry.setVisibility(FeatureFlags.isInterstitialReady() ? View.VISIBLE : View.GONE);
            getBuhuiTextView().setVisibility(FeatureFlags.isGuideEnabled() ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * show network error retry .
     * 网络异常，重试功能
     *
     */
    public final void showNetError() {
        // Shows the retry panel with its button and hides the list. Setting clickable lets the
        // RetryClickListener attached in initViews respond.
        try {
            retryLayout.setVisibility(VISIBLE);
            retryButton.setVisibility(VISIBLE);
            listContainer.setVisibility(GONE);
            // The description line shows the device id here rather than an error message.
            String deviceId = DeviceInfo.getDeviceId();
            descView.setText(deviceId);
            netErrorImage.setImageResource(SdkConfig.appContext.getResources().getIdentifier(
                    "zb_net_error",
                    "drawable",
                    SdkConfig.appContext.getPackageName()));
            retryLayout.setClickable(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the panel without its button, sets the text "暂无数据", and re-applies the entry
     * visibilities the same way showState does.
     */
    public final void showNoData() {
        try {
            retryLayout.setVisibility(VISIBLE);
            listContainer.setVisibility(GONE);
            retryButton.setVisibility(GONE);
            descView.setText("暂无数据");
            netErrorImage.setImageResource(SdkConfig.appContext.getResources().getIdentifier(
                    "zb_nodata",
                    "drawable",
                    SdkConfig.appContext.getPackageName()));
            // Not clickable, so tapping the empty-state panel does nothing.
            retryLayout.setClickable(false);
            schoolEntry.setVisibility(FeatureFlags.isGuideEnabled() ? View.VISIBLE : View.GONE);
            groupEntry.setVisibility(FeatureFlags.isInterstitialReady() ? View.VISIBLE : View.GONE);
            getBuhuiTextView().setVisibility(FeatureFlags.isGuideEnabled() ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same panel layout as the network-error state: button shown and tap-to-retry enabled, but
     * with decrypted description text and the zb_sdk_rsk drawable.
     */
    public final void showLoading() {
        try {
            retryLayout.setVisibility(VISIBLE);
            listContainer.setVisibility(GONE);
            retryButton.setVisibility(VISIBLE);
            descView.setText(AesHelper.decrypt(""));
            netErrorImage.setImageResource(SdkConfig.appContext.getResources().getIdentifier(
                    "zb_sdk_rsk",
                    "drawable",
                    SdkConfig.appContext.getPackageName()));
            retryLayout.setClickable(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * refresh ui data .
     * 刷新ui数据，加载数据到列表中
     *
     */
    public final void bindList(List<AppItem> data) {
        // A null or empty list stops the refresh through refresh(false) and falls back to the
        // no-data panel, leaving the previous adapter data in place.
        if (data == null || data.size() == 0) {
            if (recycler != null) {
                recycler.refresh(false);
            }
            showNoData();
        } else {
            // Without a recycler the list is dropped silently and the panels stay as they are.
            if (recycler == null) {
                return;
            }
            try {
                // Marks each item whose package is installed by changing the caller's own list in
                // place. An exception stops the loop, and items after the failing one stay
                // unmarked.
                for (int index = 0 ; index < data.size() ; index ++) {
                    AppItem item = data.get(index);
                    if (AppInstallChecker.isInstalled(activity, item.packageName)) {
                        item.installed = true;
                        data.set(index, item);
                    }
                }
            } catch (Exception ignored) {
            }
            recycler.setData(data);
            if (recycler != null) {
                recycler.refresh(false);
            }
            retryLayout.setVisibility(GONE);
            listContainer.setVisibility(VISIBLE);
            // Each successful bind also moves the shared counter forward and re-rolls the avatars.
            refreshCount();
            try {
                // The animation is fetched from the secondary domain plus a fixed zip path; any
                // failure leaves the list shown without the animation.
                String url = DomainConfig.getSecondaryDomain();
                url = url + "zb/file/lottie/101.zip";
                animationView.setAnimationFromUrl(url);
                animationView.setRepeatCount(-1);
                animationView.playAnimation();
            } catch (Exception ignored) {
            }
            schoolEntry.setVisibility(FeatureFlags.isGuideEnabled() ? VISIBLE : GONE);
            groupEntry.setVisibility(FeatureFlags.isInterstitialReady() ? VISIBLE : GONE);
            getBuhuiTextView().setVisibility(FeatureFlags.isGuideEnabled() ? VISIBLE : INVISIBLE);
            retryLayout.setVisibility(GONE);
        }
    }

    /**
     * Returns itemView, which this class never assigns; it holds whatever a caller stored in the
     * public field, or null.
     */
    public View getItemView() {
        return itemView;
    }
}
