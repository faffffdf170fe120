/*
 * Reply to a first-discount purchase: the product and its order id.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

public class PostFirstDiscountResponse implements Serializable {
    public String productId;
    public String orderId;
}
