/*
 * An unchangeable pair of flags telling whether a payment succeeded and whether it was a VIP one.
 */
package com.pelnovo.live.module.pay.event;

public class PayResultEvent {
    private final boolean vip;
    private final boolean success;

    public PayResultEvent(boolean vip, boolean success) {
        this.vip = vip;
        this.success = success;
    }

    public boolean isVip() { return vip; }
    public boolean isSuccess() { return success; }
}
