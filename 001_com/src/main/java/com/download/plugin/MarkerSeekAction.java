/*
 * Seeks the owner drawable to the end frame of a named marker. Without a composition it queues a
 * new copy of itself on owner.lazyTasks; a name the composition does not know throws
 * IllegalArgumentException.
 */
package com.download.plugin;

public final class MarkerSeekAction
    implements Task
{

    public final AnimDrawable owner;
    public final String markerName;

    public MarkerSeekAction(AnimDrawable owner, String markerName)
    {
        this.owner = owner;
        this.markerName = markerName;
    }

    @Override
    public final void run()
    {
        Composition composition = owner.composition;
        if(composition == null)
        {
            // no composition yet: retry once it is set
            owner.lazyTasks.add(new MarkerSeekAction(owner, markerName));
        } else
        {
            Marker marker = composition.getMarker(markerName);
            if(marker == null)
                throw new IllegalArgumentException((new StringBuilder("Cannot find marker with name ")).append(markerName).append(".").toString());
            // End frame is startFrame plus durationFrames, truncated to int; e.g. 10 + 20.5 gives
            // frame 30.
            owner.setFrame((int)(marker.startFrame + marker.durationFrames));
        }
    }
}
