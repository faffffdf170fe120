/*
 * JSON body naming the big-shop ad by its adId.
 */
package com.pelnovo.live.data.source.http.request;

import java.io.Serializable;

public class BigShopRequest implements Serializable {
    public int adId;

    public BigShopRequest(int adId) {
        this.adId = adId;
    }
}
