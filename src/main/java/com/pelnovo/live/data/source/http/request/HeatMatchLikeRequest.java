/*
 * Serializable request holding a user id to like and an int type, built with likeUid before type,
 * with both printed by toString.
 */
package com.pelnovo.live.data.source.http.request;

import java.io.Serializable;

public class HeatMatchLikeRequest implements Serializable {

    public int type;
    public int likeUid;

    public HeatMatchLikeRequest(int likeUid, int type) {
        this.likeUid = likeUid;
        this.type = type;
    }

    @Override
    public String toString() {
        return "HeatMatchLikeRequest{" +
            "likeUid=" + likeUid +
            ", type=" + type +
            '}';
    }

}
