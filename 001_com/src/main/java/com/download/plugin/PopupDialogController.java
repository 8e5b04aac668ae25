/*
 * Builds and shows a full-screen popup dialog as soon as it is constructed. show creates a
 * TaskPopupDialog and sets up its window with no title, full screen, 0.8 dim and a transparent
 * background. It fills a screen-sized RelativeLayout through a GuideView chosen by the task's
 * style, sets that layout as the content and sizes the window to the display. Each call to show
 * replaces the dialog and container fields.
 */
package com.download.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class PopupDialogController {
    public final TaskInfo config;
    public final View.OnClickListener clickListener;
    public TaskPopupDialog dialog;
    public RelativeLayout container;
    public BaseOverlay presenter;

    /**
     * The listener and config are assigned before show runs, because show reads both to build the
     * GuideView.
     */
    public PopupDialogController(Activity activity, MediaStats mediaStats, TaskInfo config, DownloadButtonClickListener listener) {
        this.clickListener = listener;
        this.config = config;
        show(activity);
    }

    public final void show(Activity activity) {
        this.dialog = new TaskPopupDialog(activity);
        // Touches outside the dialog do not dismiss it.
        this.dialog.setCanceledOnTouchOutside(false);
        // The feature has to be requested before setContentView.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen hides the status bar.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        // A dim amount of 0.8 darkens the screen behind the dialog. The transparent background
        // leaves the container as the only visible surface.
        window.setDimAmount(0.8f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The display size in pixels is used for both the container and the window, so the popup
        // covers the whole screen.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        this.container = new RelativeLayout(activity);
        this.container.setBackgroundColor(Color.TRANSPARENT);
        this.container.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        this.container.setClipChildren(false);

        // Styles 0, 2, 3, 4 and 8 to 11 all produce a GuideView. Any other style leaves presenter
        // unchanged, which is null on a first call, so nothing is built and an empty transparent
        // container is shown.
        switch (this.config.style) {
            case 0:
                this.presenter = new GuideView(activity, this.config, this.container, this.clickListener);
                break;
            case 2:
                this.presenter = new GuideView(activity, this.config, this.container, this.clickListener);
                break;
            case 3:
                this.presenter = new GuideView(activity, this.config, this.container, this.clickListener);
                break;
            case 4:
                this.presenter = new GuideView(activity, this.config, this.container, this.clickListener);
                break;
            case 8:
                this.presenter = new GuideView(activity, this.config, this.container, this.clickListener);
                break;
            case 9:
                this.presenter = new GuideView(activity, this.config, this.container, this.clickListener);
                break;
            case 10:
                this.presenter = new GuideView(activity, this.config, this.container, this.clickListener);
                break;
            case 11:
                this.presenter = new GuideView(activity, this.config, this.container, this.clickListener);
                break;
        }

        if (this.presenter != null) {
            // build runs before setContentView, so the presenter's content is in place when the
            // dialog first shows.
            this.presenter.build();
        }

        this.dialog.setContentView(this.container);
        window.setLayout(width, height);
        this.dialog.show();
    }
}
