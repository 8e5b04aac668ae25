package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.sdk.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Start of the task popup: shows it for a task with a reward in an activity, lets its animations
 * run and prints what it shows (media, amount through the roll, pulse, button) and the click it forwards.
 * Run: mvn -B -q -pl 001_com -am test -Dtest=PopupExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupExample {
    static final String GLYPHS = "0123456789.W";

    /** The amount's text read back from its glyphs; "?" for one whose PNG fails its CRC (5, 6). */
    static String shown(AmountTextView view) {
        AmountTextView all = new AmountTextView(30, view.getContext(), GLYPHS);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            Bitmap glyph = bitmap(view, i);
            char c = '?';
            for (int j = 0; j < GLYPHS.length(); j++) {
                c = glyph != null && bitmap(all, j) != null && glyph.sameAs(bitmap(all, j)) ? GLYPHS.charAt(j) : c;
            }
            text.append(c);
        }
        return text.toString();
    }

    static Bitmap bitmap(AmountTextView view, int i) {
        return ((BitmapDrawable) ((ImageView) view.getChildAt(i)).getDrawable()).getBitmap();
    }

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true);
        StubServer server = new StubServer();
        // The setting: the server's secondary domain (a hidden string)
        DomainConfig.secondaryDomain = server.url() + "/";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CurrencyCache.unitMode = 0;
        TaskInfo task = task(4, "12345");
        task.mediaUrl = "zb/file/lottie/media.json";
        PopupDialogController popup = new PopupDialogController(activity, null, task,
                v -> System.out.println("  forwarded to the task's listener"));
        GuideView overlay = (GuideView) popup.presenter;
        System.out.println("task style 4, reward 12345 -> dialog showing " + popup.dialog.isShowing() + ", dim "
                + popup.dialog.getWindow().getAttributes().dimAmount + ", overlay " + overlay.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        for (int t = 0; t < 3000; t += 20) {
            idle(20);
            if (overlay.mediaView.drawable.composition == null) {
                Thread.sleep(20); // the media animation loads from the server meanwhile
            }
            String text = shown(overlay.amountView) + (((View) overlay.amountView.getParent()).getAlpha() == 0 ? " (hidden)" : "");
            if (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text)) texts.add(text);
        }
        Composition media = overlay.mediaView.drawable.composition;
        System.out.println("media animation " + media.width + "x" + media.height + ", played to frame "
                + overlay.mediaView.drawable.frame + " of " + media.startFrame + ".." + media.endFrame);
        System.out.println("amount through the roll: " + texts + ", " + overlay.rollIndex + " steps");
        float scale = overlay.amountView.getScaleX();
        idle(60);
        System.out.println("then it pulses: scale " + scale + ", 60 ms later " + overlay.amountView.getScaleX()
                + "; label \"" + overlay.labelView.getText() + "\" alpha " + overlay.labelView.getAlpha());
        TextView button = (TextView) popup.container.getChildAt(4);
        System.out.println("button \"" + button.getText() + "\", clicked:");
        button.performClick();
        server.stop();
    }
}
