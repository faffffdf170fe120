package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** The first-purchase discount bundle and whether it may still be bought. */
public class GetFirstDiscountResponse implements Serializable {
    private String productId;
    public long gold;
    public double price;
    public boolean available;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
