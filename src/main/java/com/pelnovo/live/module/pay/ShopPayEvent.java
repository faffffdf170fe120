/*
 * Carries the outcome of a shop payment as a serializable value: whether it succeeded and whether
 * it was a VIP purchase.
 */
package com.pelnovo.live.module.pay;

import java.io.Serializable;

public class ShopPayEvent implements Serializable {
    public boolean isVip;
    public boolean success;

    public ShopPayEvent(boolean isVip, boolean success) {
        this.isVip = isVip;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isVip() {
        return isVip;
    }

}
