package com.download.plugin;

/**
 * Seeks the drawable to the end of a named marker. If no composition is loaded yet, the action
 * queues itself as a lazy task.
 */
public final class MarkerSeekAction
    implements Task
{

    public final AnimDrawable owner;
    public final String markerName;

    public MarkerSeekAction(AnimDrawable lottiedrawable, String s)
    {
        owner = lottiedrawable;
        markerName = s;
    }

    @Override
    public final void run()
    {
        AnimDrawable lottiedrawable = this.owner;
        String s = this.markerName;
        LayerContext lottiecomposition = lottiedrawable.composition;
        if(lottiecomposition == null)
        {
            // no composition yet: retry once it is set
            lottiedrawable.lazyTasks.add(new MarkerSeekAction(lottiedrawable, s));
        } else
        {
            Marker marker = lottiecomposition.getMarker(s);
            // An unknown marker name throws IllegalArgumentException.
            if(marker == null)
                throw new IllegalArgumentException((new StringBuilder("Cannot find marker with name ")).append(s).append(".").toString());
            // End frame is start plus duration, truncated to int, e.g. start 10 and duration 30.5
            // give frame 40.
            lottiedrawable.setFrame((int)(marker.startFrame + marker.durationFrames));
        }
    }
}
