/*
 * Reply to a reward claim; gold reads 0 when omitted.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

public class AdRewardResponse implements Serializable {
    private long gold;

    public long getGold() { return gold; }
}
