package com.pelnovo.live.data.eventbus;

/** A reward video was watched to the end in the given scene. */
public class FyberAdEvent {
    private final int scene;

    public FyberAdEvent(int scene) { this.scene = scene; }

    public int getScene() { return scene; }
}
