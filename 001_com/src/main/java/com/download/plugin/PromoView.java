package com.download.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A full-screen promo layout built entirely in code. It stacks a background image, an optional
 * header bar and a vertical content column. The column holds a logo, a device ID line, a rounded
 * action button, a channel line and a scrolling title area.
 */
public final class PromoView extends RelativeLayout {
    /**
     * Vertical bar placed under the status bar. Its generated ID anchors the content column
     * beneath it.
     */
    public LinearLayout headerBar;
    /**
     * Kept as a field because initLayout also hands it a ClickGuard tied to this view.
     */
    public ImageView logoImage;
    /**
     * The only view inside the scroll area. It gets a layout and color here but no text.
     */
    public TextView titleText;
    /**
     * Stored by setOnCustomerListener. Nothing in this class calls it.
     */
    public PromoListener listener;
    /**
     * Public and never written in this class. ClickGuard receives this view, so it can reach these
     * two fields.
     */
    public long[] pressTimes = null;
    public long lastPressTime = 0L;

    /**
     * The whole tree is built once, during construction. headerFlag decides only whether the
     * header bar is shown.
     */
    public PromoView(Activity context, int headerFlag) {
        super(context);
        this.initLayout(context, headerFlag);
    }

    /**
     * Children are added in drawing order. The background image comes first so every later child
     * sits above it. The header comes next because the content column's BELOW rule needs its ID.
     */
    public final void initLayout(Activity context, int headerFlag) {
        ImageView backgroundImage;
        LinearLayout.LayoutParams layoutParams;

        {
            // Clickable, so touches on empty areas of this full-screen view are consumed here and
            // do not reach views behind it.
            this.setClickable(true);
                this.setBackgroundColor(Color.parseColor(""));
                this.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

                backgroundImage = new ImageView(context);
                backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Unit 1 is density-independent pixels. For example, at density 2.0, 300 dp
                // becomes 600 px. The cast drops any fraction.
                backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int)TypedValue.applyDimension(1, 300.0F, context.getResources().getDisplayMetrics())));
                backgroundImage.setImageBitmap(DisplayUtil.decodeBitmap(""));

                this.addView(backgroundImage);

                this.headerBar = new LinearLayout(context);
                // A generated ID is required for RelativeLayout.BELOW further down, because views
                // built in code have no ID by default.
                this.headerBar.setId(View.generateViewId());
                this.headerBar.setOrientation(LinearLayout.VERTICAL);

                int height = (int)TypedValue.applyDimension(1, 48.0F, context.getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-2, height);
                // The top margin equals the status bar height, which keeps the 48 dp bar below the
                // status bar.
                headerParams.topMargin = DisplayUtil.getStatusBarHeight(context);

                this.addView(this.headerBar, headerParams);
                this.headerBar.setGravity(Gravity.CENTER_VERTICAL);
                // Any positive headerFlag shows the bar. Zero or a negative value makes it GONE,
                // so it takes no space.
                this.headerBar.setVisibility(headerFlag > 0 ? View.VISIBLE : View.GONE);

            // A 21 dp square for the header icon. At density 3.0 this is 63 px on each side.
            int size = (int)TypedValue.applyDimension(1, 21.0F, context.getResources().getDisplayMetrics());

            {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.leftMargin = (int)TypedValue.applyDimension(1, 15.0F, context.getResources().getDisplayMetrics());
                layoutParams.rightMargin = (int)TypedValue.applyDimension(1, 15.0F, context.getResources().getDisplayMetrics());

                this.headerBar.addView(imageView, layoutParams);
                imageView.setImageBitmap(DisplayUtil.decodeBitmap(""));
            }

            // The whole bar, not just the icon, receives the click listener.
            this.headerBar.setOnClickListener(new PlaceholderClickListener());

            {
                LinearLayout contentLayout = new LinearLayout(context);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
                // Places the column under the header bar rather than letting it overlap the
                // background image at the top.
                contentParams.addRule(RelativeLayout.BELOW, this.headerBar.getId());

                this.addView(contentLayout, contentParams);
                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                this.logoImage = new ImageView(context);
                this.logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int)TypedValue.applyDimension(1, 183.0F, context.getResources().getDisplayMetrics()),
                        (int)TypedValue.applyDimension(1, 146.0F, context.getResources().getDisplayMetrics())
                    );
                    // A 170 dp top margin pushes the 183×146 dp logo well down the column.
                    params.topMargin = (int)TypedValue.applyDimension(1, 170.0F, context.getResources().getDisplayMetrics());
                    this.logoImage.setLayoutParams(params);
                }

                this.logoImage.setImageBitmap(DisplayUtil.decodeBitmap(""));
                contentLayout.addView(this.logoImage);
                this.logoImage.setOnClickListener(new ClickGuard(this));

                // If creating or filling the device ID label throws, the label is never added. The
                // remaining views are still built.
                try {
                    TextView text = new TextView(context);
                    {
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams2.topMargin = (int)TypedValue.applyDimension(1, 60.0F, context.getResources().getDisplayMetrics());
                        layoutParams2.bottomMargin = (int)TypedValue.applyDimension(1, 45.0F, context.getResources().getDisplayMetrics());
                        text.setLayoutParams(layoutParams2);
                    }

                    text.setTextColor(Color.parseColor(""));
                    text.setTextSize(18.0F);
                    text.setText(DeviceInfo.getDeviceId());
                    text.getPaint().setFakeBoldText(true);
                    contentLayout.addView(text);
                } catch(Exception e) {

                }

                TextView viewText = new TextView(context);
                // Fall back to the default text and cache it when none is set
                String userText;
                // A non-empty cached value is reused. Otherwise a decrypted default is computed
                // and stored in the shared static, so later views skip the decryption.
                if (!StringUtils.isEmpty(DeviceInfo.userId)) {
                    userText = DeviceInfo.userId;
                } else {
                    userText = AesHelper.decrypt("");
                    DeviceInfo.userId = userText;
                }
                viewText.setText(userText);
                viewText.setTextSize(16.0F);
                viewText.setLayoutParams(new LinearLayout.LayoutParams(
                        (int)TypedValue.applyDimension(1, 270.0F, context.getResources().getDisplayMetrics()),
                        (int)TypedValue.applyDimension(1, 50.0F, context.getResources().getDisplayMetrics())
                ));

                {
                    // A two-stop left-to-right gradient, with the first color on the left edge.
                    int[] colors = new int[]{Color.parseColor(""), Color.parseColor("")};
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    // Converted to int before float, so the fraction is dropped. For example, 25
                    // dp at density 1.5 gives 37.5, which becomes 37 px. At 270×50 dp the button
                    // becomes a pill, because 25 dp is half its height.
                    drawable.setCornerRadius((float)((int)TypedValue.applyDimension(1, 25.0F, context.getResources().getDisplayMetrics())));
                    viewText.setBackground(drawable);
                }

                viewText.setGravity(Gravity.CENTER);
                viewText.setTextColor(Color.WHITE);
                contentLayout.addView(viewText);
                // The logo and this button each get their own ClickGuard bound to this view.
                viewText.setOnClickListener(new ClickGuard(this));
                TextView channelText = new TextView(context);

                // The channel value follows the same cache-or-decrypt pattern as userId. Here a
                // failure leaves the text empty instead of skipping the view.
                try {
                    String channel;
                    if (!StringUtils.isEmpty(DeviceInfo.channel)) {
                        channel = DeviceInfo.channel;
                    } else {
                        channel = AesHelper.decrypt("");
                        DeviceInfo.channel = channel;
                    }
                    // The value is parsed as HTML, so markup in it is rendered as styling.
                    channelText.setText(Html.fromHtml(channel));
                } catch(Exception e) {
                }

                channelText.setTextColor(Color.parseColor(""));
                channelText.setTextSize(12.0F);
                channelText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                int padding = (int)TypedValue.applyDimension(1, 12.0F, context.getResources().getDisplayMetrics());
                contentLayout.addView(channelText);
                // Padding is applied after the view is added. The order makes no difference,
                // because padding is read at layout time.
                channelText.setPadding(padding, padding, padding, padding);
                channelText.setOnClickListener(new PlaceholderClickListener());
                ScrollView scrollView = new ScrollView(context);
                // fillViewport stretches the inner column to at least the scroll view's height
                // when its content is shorter.
                scrollView.setFillViewport(true);
                scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                contentLayout.addView(scrollView);
                layoutParams = new LinearLayout.LayoutParams(-1, -1);
                LinearLayout scrollContent = new LinearLayout(context);
                scrollContent.setOrientation(LinearLayout.VERTICAL);
                scrollContent.setLayoutParams(layoutParams);
                scrollView.addView(scrollContent);
                // The title uses RelativeLayout params inside a LinearLayout. LinearLayout still
                // reads the width and height from them.
                this.titleText = new TextView(context);
                this.titleText.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                this.titleText.setTextColor(Color.parseColor(""));
                scrollContent.addView(this.titleText);
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null clears it.
     */
    public void setOnCustomerListener(PromoListener listener) {
        this.listener = listener;
    }
}
