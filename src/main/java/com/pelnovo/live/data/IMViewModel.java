/*
 * Handles friend traffic over IM and counts connected media calls per user. Incoming friend
 * messages are split into agreements and requests and passed to whichever listener a page has set.
 * Outgoing requests or agreements are sent as IM messages, optionally after a paid server step,
 * and their results are posted on the bus as AddFriendResultEvent. The constructor hooks the
 * friend handler and the media call handler as soon as the model is created. updateUserInfo saves
 * the server's answer to the local store.
 */
package com.pelnovo.live.data;

import android.app.Application;

import androidx.annotation.NonNull;

import com.android.im.model.IMUser;
import com.android.im.model.mediacall.IMMediaCallConnectInfo;
import com.android.im.model.message.ChatStatus;
import com.android.im.model.message.ChatType;
import com.android.im.model.newmsg.IMMessage;
import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.pelnovo.live.data.eventbus.AddFriendResultEvent;
import com.pelnovo.live.data.im.listener.FriendAgreeListener;
import com.pelnovo.live.data.im.listener.FriendRequestListener;
import com.pelnovo.live.data.source.http.request.UpdateUserInfoRequest;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import java.util.HashMap;
import java.util.Map;

import unnamed.Call;
import unnamed.EventBus;
import unnamed.HttpCallback;
import unnamed.IMManager;
import unnamed.MediaCallHandler;
import unnamed.MediaCallRegistry;

/**
 * App-wide IM state: friend requests sent (free, or paid with diamonds) and received, media calls
 * received per user, and the user's own profile updates.
 */
public class IMViewModel extends CommonViewModel<DataRepository> {
  /**
   * This is a single slot: setting a new listener replaces the old one. With no listener set,
   * incoming requests are dropped.
   */
  private FriendRequestListener friendRequestListener;
  private FriendAgreeListener friendAgreeListener;
  /**
   * Keyed by the caller's uid. It grows on each connected call and is trimmed per user by
   * clearMediaCallCount.
   */
  private final Map<Long, Integer> mediaCallCount = new HashMap<>();

  public IMViewModel(@NonNull Application application, DataRepository repository) {
    super(application, repository);
    IMManager.getInstance().addFriendMsgHandler(this::onFriendMessage);
    MediaCallRegistry.getInstance().addMediaCallHandler(new MediaCallHandler() {
      @Override
      public void onConnected(IMMediaCallConnectInfo info) {
        // merge starts a new user at 1 and adds 1 otherwise, so two connects from uid 7 leave
        // {7=2}.
        mediaCallCount.merge(info.uid, 1, Integer::sum);
      }
    });
  }

  public void setFriendRequestListener(FriendRequestListener listener) {
    friendRequestListener = listener;
  }

  public void setFriendAgreeListener(FriendAgreeListener listener) {
    friendAgreeListener = listener;
  }

  private void onFriendMessage(IMMessage message) {
    // Any message that is not a friend agreement is treated as a request, whatever its type.
    if (message.msgType == ChatType.FRIEND_AGREE) {
      if (friendAgreeListener != null) {
        friendAgreeListener.onFriendAgree(message);
      }
    } else if (friendRequestListener != null) {
      // Without a stored config, the request style falls back to 0.
      UserConfigResponse config = mModel.getUserConfig();
      friendRequestListener.onFriendRequest(message, config == null ? 0 : config.getFriendRequestStyle());
    }
  }

  /** agree 1 answers the user's request, 0 sends one; the result is posted as AddFriendResultEvent. */
  public void addFriend(IMUser user, int payDiamond, int agree) {
    addFriend(user, payDiamond, agree, null);
  }

  /** payDiamond 1 pays the add-friend price in diamonds first; scene tells where it was paid from. */
  public void addFriend(IMUser user, int payDiamond, int agree, String scene) {
    // Any value other than 1 skips payment, so 0 and unexpected values both send straight away.
    if (payDiamond != 1) {
      sendFriendMessage(user, agree);
      return;
    }
    Map<String, Object> body = new HashMap<>();
    body.put("uid", user.getUid());
    // scene is null when the call comes from the three-argument overload; HashMap keeps it as a
    // null entry in the body.
    body.put("scene", scene);
    // The server must confirm the charge before the IM message is sent, so a refused charge never
    // sends a request.
    mModel.<Object>request("V1/friend/add/pay", body, Object.class)
        .enqueue(new HttpCallback<BaseResponse<Object>>() {
          @Override
          public void onSuccess(Call<BaseResponse<Object>> call, BaseResponse<Object> response) {
            if (response.isSuccess()) {
              sendFriendMessage(user, agree);
            } else {
              // The server refused the charge, so failure is reported and no message is sent.
              postAddFriendResult(user.getUid(), false);
            }
          }

          @Override
          public void onError(Call<BaseResponse<Object>> call, HttpError error) {
            // The base error handling runs first, then failure is posted so the waiting page gets
            // an answer.
            super.onError(call, error);
            postAddFriendResult(user.getUid(), false);
          }
        });
  }

  private void sendFriendMessage(IMUser user, int agree) {
    IMMessage message = new IMMessage();
    message.convId = user.getUid();
    // agree 1 sends an agreement; any other value sends a request.
    message.msgType = agree == 1 ? ChatType.FRIEND_AGREE : ChatType.FRIEND_REQUEST;
    IMManager.getInstance().sendMessage(message,
        ack -> postAddFriendResult(user.getUid(), ack.status == ChatStatus.SEND_SUCCESS));
  }

  private static void postAddFriendResult(long uid, boolean success) {
    // The event is sent keyed by its class, carrying the target uid and the outcome.
    EventBus.getDefault().send(new AddFriendResultEvent(uid, success), AddFriendResultEvent.class);
  }

  /** Forgets the media calls counted for a user, e.g. once a call with them is open. */
  public void clearMediaCallCount(long uid) {
    // Removing a uid that was never counted does nothing.
    mediaCallCount.remove(uid);
  }

  public void updateUserInfo(UpdateUserInfoRequest request) {
    mModel.updateUserInfo("V1", request).enqueue(new HttpCallback<BaseResponse<UserInfoEntity>>() {
      @Override
      public void onSuccess(Call<BaseResponse<UserInfoEntity>> call, BaseResponse<UserInfoEntity> response) {
        // The entity returned by the server is saved, not the request that was sent.
        if (response.isSuccess() && response.getData() != null) {
          LocalDataSourceImpl.getInstance().saveUserInfo(response.getData());
        }
      }
    });
  }
}
