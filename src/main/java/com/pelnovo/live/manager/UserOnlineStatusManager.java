/*
 * Caches the latest IM status per user id and routes each status batch from the IM layer to the
 * listeners that subscribed to those ids. The single instance registers its handler with IMManager
 * when created. subscribe records a uid under a listener and asks IMManager to watch it.
 */
package com.pelnovo.live.manager;

import com.android.im.model.imstatus.SubOnlineStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.IMManager;
import unnamed.OnlineStatusListener;

/**
 * Keeps the IM online status (1 online, 0 offline, -1 unknown) of the users that scenes subscribe
 * to, and tells each scene about changes of its own users.
 */
public class UserOnlineStatusManager {
  private static UserOnlineStatusManager instance;
  private final Map<Long, Integer> statuses = new HashMap<>();
  private final Map<OnlineStatusListener, Set<Long>> scenes = new HashMap<>();

  private UserOnlineStatusManager() {
    IMManager.getInstance().setOnlineStatusHandler(this::onStatusChanged);
  }

  public static synchronized UserOnlineStatusManager get() {
    if (instance == null) {
      instance = new UserOnlineStatusManager();
    }
    return instance;
  }

  public void subscribe(long uid, OnlineStatusListener scene) {
    scenes.computeIfAbsent(scene, k -> new HashSet<>()).add(uid);
    IMManager.getInstance().subscribeOnlineStatus(uid);
  }

  /**
   * Drops only this listener's uid set; IMManager subscriptions and cached statuses stay.
   */
  public void unSubscribeByScene(OnlineStatusListener scene) {
    scenes.remove(scene);
  }

  public int getUserStatus(long uid) {
    Integer status = statuses.get(uid);
    return status == null ? -1 : status;
  }

  private void onStatusChanged(ArrayList<SubOnlineStatusInfo> list) {
    for (SubOnlineStatusInfo info : list) {
      statuses.put(info.uid, info.getType());
    }
    // Iterates a copy so a listener may unsubscribe during its own callback. Each listener
    // receives only the entries for its own uids: for a batch with uids 5 and 7, a listener on 7
    // and 9 receives just 7.
    for (Map.Entry<OnlineStatusListener, Set<Long>> scene : new ArrayList<>(scenes.entrySet())) {
      ArrayList<SubOnlineStatusInfo> changed = new ArrayList<>();
      for (SubOnlineStatusInfo info : list) {
        if (scene.getValue().contains(info.uid)) {
          changed.add(info);
        }
      }
      if (!changed.isEmpty()) {
        scene.getKey().onlineStatusChanged(changed);
      }
    }
  }
}
