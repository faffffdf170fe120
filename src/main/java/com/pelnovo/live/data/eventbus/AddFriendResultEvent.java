/*
 * Event naming the user a friend request or agreement was for, and whether it went through.
 */
package com.pelnovo.live.data.eventbus;

public class AddFriendResultEvent {
    private final long uid;
    private final boolean success;

    public AddFriendResultEvent(long uid, boolean success) {
        this.uid = uid;
        this.success = success;
    }

    public long getUid() { return uid; }
    public boolean isSuccess() { return success; }
}
