/*
 * Builds a promotional popup entirely in code: a card sized from the screen width holds a text
 * label, a square image frame, a second label and a rounded gradient button, with a small close
 * icon placed below the card. The constructor builds the whole tree once. setData later starts an
 * image load whose result goes to a LoadCallback bound to this view. The button and close icon get
 * helper listeners that receive this view, so its public fields are the state they share.
 */
package com.download.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PromoPopupView extends RelativeLayout {

    /**
     * Full address of the promo image, built in setData from the secondary domain plus the item's
     * value.
     */
    public String url;
    /**
     * Front image inside the frame; created in buildLayout, so setData does nothing before it
     * exists.
     */
    public ImageView imageView;
    public Bitmap bitmap;
    /**
     * Replaced on each setOnDismissListener call; null clears it.
     */
    public Dismissable dismissListener;


    public PromoPopupView(Context context) {
        super(context);
        buildLayout(context);
    }

    public final void buildLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // A generated id is required because the close icon is laid out BELOW this card by id;
        // without one that rule has no anchor.
        linearLayout.setId(View.generateViewId());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Card size follows screen width, e.g. 1080 px wide gives 918 px wide and 918 * 1.4 =
        // 1285.2, truncated to 1285 px high.
        int width = (int) (metrics.widthPixels * 0.85f);
        int height = (int) (width * 1.4f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        linearLayout.setLayoutParams(layoutParams);

        linearLayout.setBackground(new BitmapDrawable(context.getResources(),
                DisplayUtil.decodeBitmap("")));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        addView(linearLayout);


        TextView titleTv1 = new TextView(context);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 110);
        titleTv1.setLayoutParams(layoutParams1);
        titleTv1.setText(AesUtil.decrypt(""));
        titleTv1.setTextSize(15);
        titleTv1.setTextColor(Color.BLACK);
        linearLayout.addView(titleTv1);

        FrameLayout frameLayout = new FrameLayout(context);
        // The frame and its backdrop share this side so the backdrop fills the frame; at 1080 px
        // that is 432 px.
        int size = (int) (metrics.widthPixels * 0.40f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(size, size);
        layoutParams2.topMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 16);
        frameLayout.setLayoutParams(layoutParams2);

        linearLayout.addView(frameLayout);

        ImageView imageViewBack = new ImageView(context);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(size, size);
        layoutParams3.gravity = Gravity.CENTER;
        imageViewBack.setLayoutParams(layoutParams3);
        imageViewBack.setImageBitmap(DisplayUtil.decodeBitmap(""));
        frameLayout.addView(imageViewBack);

        // The front image is 120 dp, e.g. 360 px at density 3, smaller than a 432 px frame, so it
        // sits centered on the backdrop with a border showing.
        int imageViewSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(imageViewSize, imageViewSize);
        layoutParams4.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams4);
        // Added after the backdrop, so in the FrameLayout it draws on top of it.
        frameLayout.addView(imageView);
        imageView.setImageBitmap(DisplayUtil.decodeBitmap(""));

        TextView titleTv2 = new TextView(context);

        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.topMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 16);
        titleTv2.setTextColor(Color.BLACK);
        titleTv2.setLayoutParams(layoutParams5);
        titleTv2.setText(AesUtil.decrypt(""));
        titleTv2.setTextSize(15);
        titleTv2.setGravity(Gravity.CENTER);
        linearLayout.addView(titleTv2);


        TextView downLoadTv = new TextView(context);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams((int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 210),
                (int)  DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 49));
        layoutParams6.topMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 16);
        downLoadTv.setLayoutParams(layoutParams6);
        downLoadTv.setText(AesUtil.decrypt(""));
        downLoadTv.setTextColor(Color.WHITE);
        downLoadTv.setTextSize(16);
        downLoadTv.setGravity(Gravity.CENTER);
        int[] colors = {Color.parseColor(""), Color.parseColor("")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,  context.getResources().getDisplayMetrics()));
        downLoadTv.setBackground(drawable);
        linearLayout.addView(downLoadTv);

        // The listener gets this view and the context, so it can read state such as url or bitmap
        // when the button is tapped.
        downLoadTv.setOnClickListener(new SaveImageClickListener(this, context));



        ImageView closeButton = new ImageView(context);
        // LayoutParams here resolves to RelativeLayout.LayoutParams, inherited by this class,
        // which is why addRule is available.
        LayoutParams layoutParams7 = new LayoutParams((int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 27),
                (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 27));
        layoutParams7.topMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 16);
        // Centered horizontally and stacked under the card by its id, with a 16 dp gap.
        layoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams7.addRule(RelativeLayout.BELOW, linearLayout.getId());
        closeButton.setLayoutParams(layoutParams7);
        closeButton.setImageBitmap(DisplayUtil.decodeBitmap(""));
        addView(closeButton);

        closeButton.setOnClickListener(new DialogCloseListener(this));

    }



    /**
     * Throws if promoImage is null, because value is read without a check. Each call starts a new
     * load and overwrites url, so a later call replaces the stored address.
     */
    public void setData(PromoImage promoImage) {
        if (imageView != null) {
            url = DomainConfig.getSecondaryDomain() + promoImage.value;
            ImageLoadTask imageLoadTask = new ImageLoadTask();
            imageLoadTask.url = url;
            // The callback holds this view, so the loaded result can be applied back to its fields
            // or imageView.
            imageLoadTask.imageCallBack = new LoadCallback(this);
            imageLoadTask.execute();

        }
    }

    public void setOnDismissListener(Dismissable dismissListener) {
        this.dismissListener = dismissListener;
    }
}
