package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** The VIP offer to pop up; scene and live time are set by the app for the limit checks. */
public class VipDiscountPopupResponse implements Serializable {
    public String productId;
    public int discount;
    public double price;
    public transient String currentScene;
    public transient int currentLiveTime;
}
