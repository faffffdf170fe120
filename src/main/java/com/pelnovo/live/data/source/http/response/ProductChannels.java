package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** How one product is sold: the pay channel (0 = store billing) and that channel's product id. */
public class ProductChannels implements Serializable {
    private int channel;
    private String platformProductId;

    public int getChannel() { return channel; }
    public String getPlatformProductId() { return platformProductId; }
}
