/*
 * Adds lock state, friend flag, user type and free count to a matched user. IMUserFactory copies
 * userType into the IMUser only for this type.
 */
package com.pelnovo.live.data.source.http.response;

/** A heart-match card: the matched user and whether the card is locked. */
public class HeartMatchEntity extends RandomMatchEntity {
    /**
     * lock and unlocked are separate flags, each with its own setter; nothing here ties one to the
     * other.
     */
    private boolean lock;
    private boolean unlocked;
    private boolean friend;
    private int userType;
    private int freeCount;

    public boolean isLock() { return lock; }
    public void setLock(boolean lock) { this.lock = lock; }
    public boolean isUnlocked() { return unlocked; }
    public void setUnlocked(boolean unlocked) { this.unlocked = unlocked; }
    public boolean isFriend() { return friend; }
    public int getUserType() { return userType; }
    public int getFreeCount() { return freeCount; }
}
