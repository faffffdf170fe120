package com.pelnovo.live.module.member.discount;

/** A VIP discount scene was reached, after liveTime seconds of a call where it applies. */
public class VipDiscountEvent {
    public final String scene;
    public final int liveTime;

    public VipDiscountEvent(String scene, int liveTime) {
        this.scene = scene;
        this.liveTime = liveTime;
    }
}
