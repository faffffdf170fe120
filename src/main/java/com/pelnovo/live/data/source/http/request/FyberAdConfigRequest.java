package com.pelnovo.live.data.source.http.request;

import java.io.Serializable;

/** A reward-video reward claim: the scene it came from and a unique id for the claim. */
public class FyberAdConfigRequest implements Serializable {
    public String from;
    public String uuid;

    public FyberAdConfigRequest(String from, String uuid) {
        this.from = from;
        this.uuid = uuid;
    }
}
