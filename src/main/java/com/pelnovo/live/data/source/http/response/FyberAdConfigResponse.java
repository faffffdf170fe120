/*
 * Reward counts per scene. result may be null, and scene is parsed but has no getter.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;
import java.util.List;

public class FyberAdConfigResponse implements Serializable {
    private List<FyberAdConfigData> result;

    public List<FyberAdConfigData> getResult() { return result; }

    public static class FyberAdConfigData implements Serializable {
        private int scene;
        private int rewardCount;

        public int getRewardCount() { return rewardCount; }
    }
}
