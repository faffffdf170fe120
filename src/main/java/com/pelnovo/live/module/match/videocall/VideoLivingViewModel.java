package com.pelnovo.live.module.match.videocall;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.common.architecture.http.base.BaseResponse;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.source.http.response.VideoCallStartResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.Call;
import unnamed.EventBus;
import unnamed.HttpCallback;

/**
 * The random-match view model as the video-call version uses it: the matched user under its name
 * here, the call's start request, and the diamonds spent on gifts during the call.
 */
public class VideoLivingViewModel extends com.pelnovo.live.module.match.random.VideoLivingViewModel {
  /** The same value as matchUser. */
  public final MutableLiveData<IMLiveUserWrapper> matchUserInfoEntity = matchUser;
  public final MutableLiveData<VideoCallStartResponse> videoCallStartResponseEvent = new MutableLiveData<>();

  public VideoLivingViewModel(@NonNull Application application) {
    super(application);
  }

  public VideoLivingViewModel(@NonNull Application application, DataRepository repository) {
    super(application, repository);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    EventBus.getDefault().register(this, "token_live_gift_sent", Integer.class, gold -> liveReport.addGiftGold(gold));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /** Where the call came from: this view model's source. */
  public VideoLivingViewModel getSource() {
    return this;
  }

  /** Tells the server the call's page is open; its answer holds the call's start time. */
  public void sendVideoCallStartRequest() {
    IMLiveUserWrapper user = matchUser.getValue();
    Map<String, Object> body = new HashMap<>();
    body.put("roomId", user.getRoomId());
    body.put("toUid", user.getImUser().getUid());
    body.put("source", source);
    mModel.<VideoCallStartResponse>request("V1/video/call/start", body, VideoCallStartResponse.class)
        .bindUntilDestroy(this)
        .enqueue(new HttpCallback<BaseResponse<VideoCallStartResponse>>() {
          @Override
          public void onSuccess(Call<BaseResponse<VideoCallStartResponse>> call, BaseResponse<VideoCallStartResponse> response) {
            if (response.isSuccess()) {
              videoCallStartResponseEvent.setValue(response.getData());
            }
          }
        });
  }
}
