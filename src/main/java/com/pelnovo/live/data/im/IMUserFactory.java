/*
 * Builds IM users from server match entries and fairy board items, and wraps an IM user with its
 * live call scene into the peer object of a live video session. Each method copies fields into a
 * new object and keeps no state of its own.
 */
package com.pelnovo.live.data.im;

import com.android.im.model.IMUser;
import com.pelnovo.live.data.source.http.ServerProtocol;
import com.pelnovo.live.data.source.http.response.FairyBoardResponseData;
import com.pelnovo.live.data.source.http.response.HeartMatchEntity;
import com.pelnovo.live.data.source.http.response.RandomMatchEntity;

/** The IM user of a user the server handed out, and the live-session peer made of one. */
public final class IMUserFactory {
  private IMUserFactory() {
  }

  /**
   * Only heart-match entities carry a user type, so any other match leaves the IMUser's user type
   * as it starts. A null entity throws NullPointerException on the first getter.
   */
  public static IMUser createIMUser(RandomMatchEntity entity) {
    IMUser user = new IMUser(entity.getMatchedUid())
        .setNickname(entity.getName())
        .setAvatar(entity.getAvatar())
        .setCountry(entity.getCountry());
    if (entity instanceof HeartMatchEntity) {
      user.setUserType(((HeartMatchEntity) entity).getUserType());
    }
    return user;
  }

  /**
   * Copies uid, username and country only; the item's price, video and ranking fields stay on the
   * response.
   */
  public static IMUser createIMUser(FairyBoardResponseData.FairyBoardResponse response) {
    return new IMUser(response.getUid())
        .setNickname(response.getUsername())
        .setCountry(response.getCountry());
  }

  /**
   * The new wrapper starts with friend status -1 (unknown) and no room id, video or exposure
   * params until its setters are called.
   */
  public static IMLiveUserWrapper createLiveWrapperUser(IMUser user, ServerProtocol.LiveVideoType scene) {
    return new IMLiveUserWrapper(user, scene);
  }
}
