package com.pelnovo.live.data.eventbus;

/** A heart-match card ended with the given action; videoNotLoaded when its video never loaded. */
public class HeartMatchEvent {
    public final int action;
    public final boolean videoNotLoaded;

    public HeartMatchEvent(int action, boolean videoNotLoaded) {
        this.action = action;
        this.videoNotLoaded = videoNotLoaded;
    }
}
