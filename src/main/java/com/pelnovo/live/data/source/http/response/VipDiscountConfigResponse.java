package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the VIP discount popup may show: per scene (and, for timed scenes, live time in seconds)
 * how often and how far apart; edTimeUpperLimit caps the pops of a day over all scenes.
 */
public class VipDiscountConfigResponse implements Serializable {
    private long edTimeUpperLimit;
    private List<SceneConfig> sceneConfigs;

    public long getEdTimeUpperLimit() { return edTimeUpperLimit; }
    public List<SceneConfig> getSceneConfigs() { return sceneConfigs; }

    /** The app-start scenes, in the order of their live time. */
    public List<SceneConfig> getBootAppConfigs() {
        List<SceneConfig> list = new ArrayList<>();
        if (sceneConfigs != null) {
            for (SceneConfig c : sceneConfigs) if ("BOOT_APP".equals(c.scene)) list.add(c);
        }
        list.sort((a, b) -> Integer.compare(a.liveTime, b.liveTime));
        return list;
    }

    public SceneConfig getSceneConfig(String scene, int liveTime) {
        if (sceneConfigs != null) {
            for (SceneConfig c : sceneConfigs) if (c.scene.equals(scene) && c.liveTime == liveTime) return c;
        }
        return null;
    }

    public boolean hasSceneConfig(String scene, int liveTime) { return getSceneConfig(scene, liveTime) != null; }

    public long getSceneTimesLimit(String scene, int liveTime) {
        SceneConfig c = getSceneConfig(scene, liveTime);
        return c == null ? 0 : c.timesLimit;
    }

    public long getSceneIntervalLimit(String scene, int liveTime) {
        SceneConfig c = getSceneConfig(scene, liveTime);
        return c == null ? 0 : c.intervalLimit;
    }

    public static class SceneConfig implements Serializable {
        public String scene;
        public int liveTime;
        public long timesLimit;
        /** Hours. */
        public long intervalLimit;
    }
}
