/*
 * Immutable event that carries one stream id, set once in the constructor.
 */
package com.pelnovo.live.data.eventbus;

public class UserLivePreloadExitEvent {
    public final String streamId;

    public UserLivePreloadExitEvent(String streamId) { this.streamId = streamId; }
}
