/*
 * Event naming the uid of a friend who was deleted.
 */
package com.pelnovo.live.data.eventbus;

public class DeleteFriendEvent {
    private final long deleteFriendUid;

    public DeleteFriendEvent(long deleteFriendUid) { this.deleteFriendUid = deleteFriendUid; }

    public long getDeleteFriendUid() { return deleteFriendUid; }
}
