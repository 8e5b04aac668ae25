package com.download.plugin;

import android.content.Context;
import android.os.Parcelable;
import android.widget.ImageView;

/**
 * An ImageView that shows one AnimDrawable and plays its composition.
 */
public class AnimationView extends ImageView implements ResultListener {
    public final AnimDrawable drawable = new AnimDrawable();

    public AnimationView(Context context) {
        super(context);
        setImageDrawable(drawable);
    }

    /**
     * Shows the composition; the drawable is set again so the view takes its new size.
     */
    public void setComposition(Composition composition) {
        drawable.setComposition(composition);
        setImageDrawable(null);
        setImageDrawable(drawable);
    }

    /**
     * Loads the composition at url (JSON, or a zip holding it) on the plug-in's pool and shows it
     * when it comes, on the main thread; loads of one URL share one task. A failed load shows nothing.
     */
    public void setAnimationFromUrl(String url) {
        CompositionLoadTask.fromUrl(getContext(), url, url).addListener(this);
    }

    /**
     * Hears the loaded composition (null when the load failed).
     */
    @Override
    public void onResult(Object composition) {
        if (composition != null) {
            setComposition((Composition) composition);
        }
    }

    /**
     * How many times to play again after the first: 0 plays once, -1 without end.
     */
    public void setRepeatCount(int count) {
        drawable.animator.setRepeatCount(count);
    }

    public void playAnimation() {
        drawable.playAnimation();
    }

    /**
     * Stops playing, drops the waiting tasks and lets go of the drawable.
     */
    public void destroy() {
        drawable.animator.cancel();
        drawable.lazyTasks.clear();
        setImageDrawable(null);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedViewState state = new SavedViewState(super.onSaveInstanceState());
        state.frame = drawable.frame;
        state.repeatCount = drawable.animator.getRepeatCount();
        state.playing = drawable.animator.isRunning();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedViewState saved = (SavedViewState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setRepeatCount(saved.repeatCount);
        drawable.setFrame(saved.frame);
        if (saved.playing) {
            playAnimation();
        }
    }
}
