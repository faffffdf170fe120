/*
 * Event carrying an amount of gold as a long.
 */
package com.pelnovo.live.data.eventbus;

public class FyberAdRewordEvent {
    public final long gold;

    public FyberAdRewordEvent(long gold) { this.gold = gold; }
}
