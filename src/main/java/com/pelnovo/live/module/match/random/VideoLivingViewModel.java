/*
 * Runs one random-match video call session. setMatchUserLive receives the matched user: a
 * non-empty video URL is handed to videoUrl for playback, otherwise the self and peer texture
 * views are bound to stream ids and a Zego video call is started with a 10 second timeout. SDK
 * callbacks then drive callStatus, play the peer stream, fetch the live config that starts the
 * record and live tasks, and start face collection. Tracking statuses feed FaceCollector, and its
 * results are sent to the peer only when they change. Gift messages, peer face notices, friend
 * events and system notices arrive through handlers that onCreate registers and destroyInternal
 * removes, so onCreate must run before any call or SDK callback uses liveReport or faceCollector.
 */
package com.pelnovo.live.module.match.random;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.android.im.model.message.ChatType;
import com.android.im.model.newmsg.IMMessage;
import com.android.im.model.notify.SingleNotifyInfo;
import com.android.im.model.notify.SysNotifyType;
import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.common.architecture.livedata.SingleLiveEvent;
import com.module.common.analytics.network.bean.EmptyResponse;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.IMViewModel;
import com.pelnovo.live.data.eventbus.AddFriendResultEvent;
import com.pelnovo.live.data.eventbus.DeleteFriendEvent;
import com.pelnovo.live.data.eventbus.UserLivePreloadExitEvent;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.source.http.request.ReportGuideRequest;
import com.pelnovo.live.data.source.http.response.FriendRelationResponse;
import com.pelnovo.live.data.source.http.response.LiveVideoConfigResponse;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.zego.helper.JoinLiveView;
import com.zego.helper.ZGBaseHelper;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.BitmapUtil;
import unnamed.Call;
import unnamed.Logger;
import unnamed.ExchangeViewTask;
import unnamed.FaceCollector;
import unnamed.FaceDiscoverHandler;
import unnamed.LanguageUtil;
import unnamed.LiveMessageBuilder;
import unnamed.LiveMessageHandler;
import unnamed.LiveReport;
import unnamed.LiveStateManager;
import unnamed.LiveTask;
import unnamed.MediaCallManager;
import unnamed.MediaCallRegistry;
import unnamed.EventBus;
import unnamed.NullChecks;
import unnamed.RecordTask;
import unnamed.HttpCallback;
import unnamed.SysNotifyListener;
import unnamed.TrackingManager;

/**
 * Acts as the SDK tracking listener, which feeds raw face samples in, and as the listener of its
 * own FaceCollector, which reports the combined face result back.
 */
public class VideoLivingViewModel extends CommonViewModel<DataRepository> implements TrackingManager.TrackingListener, FaceCollector.FaceDetectListener {
    public static final String TAG = "VideoLivingViewModel";

    /**
     * Set at the end of destroyInternal, so an explicit destroyInternal call followed by onDestroy
     * tears down tasks, handlers and the SDK only once.
     */
    public boolean destroyed;
    /**
     * Set by postFriendRequest; the delayed friend guide reads it when it fires and is skipped
     * once a request has been sent.
     */
    public boolean friendRequested;

    /**
     * One-shot status events. The value is 1 when the call starts, 2 when a peer stream is added,
     * 3 on stream removal, kick-out, preload exit or the 10 second timeout, and 4 on publish or
     * room-login failure.
     */
    public SingleLiveEvent<Integer> callStatus = new SingleLiveEvent<>();
    public LiveVideoConfigResponse liveVideoConfig;
    public SingleLiveEvent<IMMessage> giftMessage = new SingleLiveEvent<>();
    public MutableLiveData<IMLiveUserWrapper> matchUser = new MutableLiveData<>();
    public MutableLiveData<String> videoUrl = new MutableLiveData<>();
    /**
     * Starts at -1 and is set to 1 by addStreamView, which is the only place in this class that
     * writes it.
     */
    public MutableLiveData<Integer> watcherCount = new MutableLiveData<>(-1);
    /**
     * Holds 1 or 0 from the peer's face notice, taken only when both the notice's room id and uid
     * match the current match user.
     */
    public MutableLiveData<Integer> faceDiscoverState = new MutableLiveData<>();
    /**
     * Passes on only GIFT messages whose conversation id equals the matched user's uid. Messages
     * that arrive before matchUser is set are dropped.
     */
    public LiveMessageHandler liveMessageHandler = message -> {
        if (NullChecks.notNull(message) && matchUser.getValue() != null && message.convId == matchUser.getValue().getImUser().getUid()
                && message.msgType == ChatType.GIFT) {
            giftMessage.setValue(message);
        }
    };
    /**
     * Notices for another room or another uid are ignored. Notices that arrive before a match user
     * is set are also ignored.
     */
    public FaceDiscoverHandler faceDiscoverHandler = info -> {
        IMLiveUserWrapper imLiveUserWrapper = matchUser.getValue();
        if (imLiveUserWrapper == null) {
            return;
        }
        if (TextUtils.equals(imLiveUserWrapper.getRoomId(), info.roomId) && imLiveUserWrapper.getImUser().getUid() == info.uid) {
            faceDiscoverState.setValue(info.faceDiscover ? 1 : 0);
        }
    };

    /**
     * Ids of streams that are being played. addStreamView adds them and stream deletion removes
     * them; hasWatcher tests for a non-empty list, and destroyInternal passes the list to
     * quitVideoCommunication.
     */
    public ArrayList<String> streamIds = new ArrayList<>();
    /**
     * Keyed by uid strings for self and peer in initStreamView. addStreamView looks up the view by
     * the SDK stream id, so stream ids must equal these uid strings.
     */
    public HashMap<String, JoinLiveView> streamViews = new HashMap<>();

    /**
     * Starts as true, so a first result of true sends nothing and a first result of false is sent.
     * After that, only changes are sent to the peer.
     */
    public boolean lastHasFace = true;
    public LiveReport liveReport;
    public SingleLiveEvent<SingleNotifyInfo> reportGuideEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<SingleNotifyInfo> violationWarningEvent = new SingleLiveEvent<>();
    public RecordTask recordTask;
    public LiveTask liveTask;
    /**
     * Passed to RecordTask and LiveTask when the live config arrives, so it must be set before the
     * peer stream is added.
     */
    public int source = 0;
    public boolean blurEffect;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread. It carries
     * timeoutRunnable and the friend-guide post, and destroyInternal clears both.
     */
    public Handler mainHandler = new Handler();
    public FaceCollector faceCollector;
    /**
     * Becomes true only in startVideoCommunication, that is only for real-person matches, and
     * guards the SDK teardown in destroyInternal.
     */
    public boolean communicationStarted = false;
    /**
     * Set before any other check, so checkFriendGuide schedules at most once per view model, even
     * when the first call returns without posting.
     */
    public boolean friendGuideShown;

    public VideoLivingViewModel(@NonNull Application application) {
        super(application);
        // Command that swaps the stream views; the instance is not kept
        new ExchangeViewTask<>(() -> exchangeView());
    }

    public VideoLivingViewModel(@NonNull Application application, DataRepository mDataRepository) {
        super(application, mDataRepository);
        // Command that swaps the stream views; the instance is not kept
        new ExchangeViewTask<>(() -> exchangeView());
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Queries the server only when the friend status is negative. On a success with code 0, a
     * relation type above -1 marks the user as a friend. Setting the same wrapper again makes
     * matchUser notify its observers. Errors leave the status unchanged.
     */
    private void checkFriendStatus() {
        IMLiveUserWrapper user = matchUser.getValue();
        if (user != null && user.getFriendStatus() < 0) {
            mModel.getFriend("V1", user.getImUser().getUid())
                    .bindUntilDestroy(this)
                    .enqueue(new HttpCallback<BaseResponse<FriendRelationResponse>>() {
                        @Override
                        public void onStart(Call<BaseResponse<FriendRelationResponse>> call) {
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse<FriendRelationResponse>> call, BaseResponse<FriendRelationResponse> response) {
                            if (response.isSuccess() && response.getCode() == 0) {
                                user.setFriend(response.getData().getType() > -1);
                                matchUser.setValue(user);
                            }
                        }

                        @Override
                        public void onError(Call<BaseResponse<FriendRelationResponse>> call, HttpError error) {

                        }
                    });
        }
    }

    /**
     * Loads the config once. It returns while a config is held or no user is matched; null
     * response data leaves liveVideoConfig null, so a later stream-add retries.
     */
    private void getLiveVideoConfig() {
        if (liveVideoConfig != null) {
            return;
        }
        IMLiveUserWrapper user = matchUser.getValue();
        if (user == null) {
            return;
        }
        mModel.getLiveVideoConfig("V1", user.getRoomId(), String.valueOf(user.getImUser().getUid()))
                .bindUntilDestroy(this)
                .enqueue(new HttpCallback<BaseResponse<LiveVideoConfigResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<LiveVideoConfigResponse>> call) {
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<LiveVideoConfigResponse>> call, BaseResponse<LiveVideoConfigResponse> response) {
                        liveVideoConfig = response.getData();
                        if (liveVideoConfig != null) {
                            // A RecordTask starts only when video-record settings exist and are
                            // enabled. A LiveTask starts whenever the config is non-null.
                            if (liveVideoConfig.getVideoRecord() != null && liveVideoConfig.getVideoRecord().isEnable()) {
                                // Uses the user captured when the request was made, not the value
                                // matchUser holds when the response arrives.
                                recordTask = new RecordTask(liveVideoConfig.getVideoRecord(), user.getRoomId(), user.getImUser().getUid(), source);
                                recordTask.start();
                            }
                            liveTask = new LiveTask(liveVideoConfig, user.getRoomId(), user.getImUser().getUid(), source);
                            liveTask.start();
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<LiveVideoConfigResponse>> call, HttpError error) {

                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created here from getGold(). setMatchUserLive, the quality callbacks and the notice
        // listener all write to it without null checks.
        liveReport = new LiveReport(getGold());

        MediaCallRegistry.getInstance().addLiveVideoMsgHandler(liveMessageHandler);
        MediaCallRegistry.getInstance().addFaceDiscoverHandler(faceDiscoverHandler);
        // Only results for the current match user's uid count. Success sets the friend flag and
        // re-posts the same wrapper so observers refresh; failure is only logged.
        EventBus.getDefault().register(this, AddFriendResultEvent.class, AddFriendResultEvent.class, event -> {
            IMLiveUserWrapper imLiveUserWrapper = matchUser.getValue();
            if (imLiveUserWrapper != null && imLiveUserWrapper.getImUser().getUid() == event.getUid()) {
                if (event.isSuccess()) {
                    matchUser.getValue().setFriend(true);
                    matchUser.setValue(matchUser.getValue());
                    Logger.i(TAG, "postFriendRequest,onSuccess");
                } else {
                    Logger.i(TAG, "postFriendRequest,onError");
                }
            }
        });
        // Clears the friend flag only when the deleted uid is the current match user's.
        EventBus.getDefault().register(this, DeleteFriendEvent.class, DeleteFriendEvent.class, event -> {
            if (matchUser.getValue() != null && matchUser.getValue().getImUser().getUid() == event.getDeleteFriendUid()) {
                matchUser.getValue().setFriend(false);
                matchUser.setValue(matchUser.getValue());
            }
        });

        EventBus.getDefault().register(this, UserLivePreloadExitEvent.class, UserLivePreloadExitEvent.class, event -> {
            // The match uid is compared as a string with the event's stream id, the same
            // uid-as-stream-id form used in initStreamView.
            if (matchUser.getValue() != null && String.valueOf(matchUser.getValue().getImUser().getUid()).equals(event.streamId)) {
                callStatus.setValue(3);
            }
        });

        blurEffect = mModel.isBlurEffect();
        // Created here, but collection starts only in addRenderViewByStreamAdd, once the peer
        // stream appears.
        faceCollector = new FaceCollector();
        faceCollector.setFaceCollectionListener(this);

        MediaCallRegistry.getInstance().addSysNotifyHandler(sysNotifyListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyInternal();
    }

    /**
     * Stops the tasks and removes the handlers first. It then releases the SDK only if a call was
     * started, and finally clears face collection, the tracking listener, posted callbacks and the
     * notice handler.
     */
    public void destroyInternal() {
        if (destroyed) {
            return;
        }
        if (recordTask != null) {
            recordTask.destroy();
        }
        if (liveTask != null) {
            liveTask.destroy();
        }
        MediaCallRegistry.getInstance().removeLiveVideoMsgHandler(liveMessageHandler);
        MediaCallRegistry.getInstance().removeFaceDiscoverHandler(faceDiscoverHandler);
        // A robot-video match never sets communicationStarted, so no SDK quit or release runs for
        // it.
        if (communicationStarted) {
            Logger.i(TAG, "release ZG");
            ZGBaseHelper.sharedInstance().quitVideoCommunication(streamIds);
            ZGBaseHelper.sharedInstance().releaseZGVideoCommunicationHelper();
            LiveStateManager.get().onStopLive();
        }
        // faceCollector is used without a null check, so onCreate must have run before this.
        faceCollector.stopCollection();
        faceCollector.setFaceCollectionListener(null);
        ZGBaseHelper.sharedInstance().setOnTrackingStatusChangedListener(null);
        mainHandler.removeCallbacksAndMessages(null);
        MediaCallRegistry.getInstance().removeSysNotifyHandler(sysNotifyListener);
        destroyed = true;
    }

    public void setHasRandomMatch(boolean hasRandomMatch) {
        mModel.setHasRandomMatch(hasRandomMatch);
    }

    /**
     * 视频就绪，重置对方视频信息
     */
    public void setMatchUserLive(IMLiveUserWrapper imLiveUserWrapper, TextureView liveVideoView, TextureView selfLiveVideoView) {
        // matchUser is set first because checkFriendStatus, the message handlers and the SDK
        // callbacks all read it.
        matchUser.setValue(imLiveUserWrapper);
        // A non-empty video URL goes to videoUrl for playback. Otherwise both views are shown,
        // bound to stream ids and the call is started. Both paths then check the friend status and
        // record the peer's uid and gender on the report.
        if (!TextUtils.isEmpty(imLiveUserWrapper.getVideo())) {
            Logger.i(TAG, "匹配到机器人，播放视频,Url:" + imLiveUserWrapper.getVideo());
            videoUrl.setValue(imLiveUserWrapper.getVideo());
        } else {
            Logger.i(TAG, "匹配到真人，开启视频聊天");
            liveVideoView.setVisibility(View.VISIBLE);
            selfLiveVideoView.setVisibility(View.VISIBLE);
            initStreamView(imLiveUserWrapper, liveVideoView, selfLiveVideoView);
            startVideoCommunication(imLiveUserWrapper, selfLiveVideoView);
        }
        checkFriendStatus();
        liveReport.setTo_uid(String.valueOf(imLiveUserWrapper.getImUser().getUid()));
        liveReport.setGender(String.valueOf(imLiveUserWrapper.getImUser().getGender()));
    }

    private void exchangeView() {
    }

    public boolean hasWatcher() {
        // True once at least one stream has been added and not yet removed.
        return streamIds.size() > 0;
    }

    public boolean isTestUser() {
        return mModel.isTestUser();
    }

    /**********************************************
     ********************Zego 音视频 SDK**********
     * *******************************************/
    private void initStreamView(IMLiveUserWrapper imLiveUserWrapper, TextureView liveVideoView, TextureView selfLiveVideoView) {
        // Both stream ids are uid strings: your own uid for publishing and the peer's uid for
        // playing. streamViews uses the same keys, so SDK stream ids resolve to these views.
        String selfStreamId = String.valueOf(mModel.getUserInfo().getUid());
        String otherStreamId = String.valueOf(imLiveUserWrapper.getImUser().getUid());
        JoinLiveView selfJoinLiveView = new JoinLiveView(selfLiveVideoView, true, selfStreamId);
        selfJoinLiveView.setZegoLiveRoom(ZGBaseHelper.sharedInstance().getZegoLiveRoom());
        JoinLiveView otherJoinLiveView = new JoinLiveView(liveVideoView, false, otherStreamId);
        otherJoinLiveView.setZegoLiveRoom(ZGBaseHelper.sharedInstance().getZegoLiveRoom());
        streamViews.put(String.valueOf(mModel.getUserInfo().getUid()), selfJoinLiveView);
        streamViews.put(String.valueOf(imLiveUserWrapper.getImUser().getUid()), otherJoinLiveView);
    }

    /**
     * 开始视频通信
     */
    private void startVideoCommunication(IMLiveUserWrapper imLiveUserWrapper, TextureView selfTextureView) {
        // The callback is registered before startVideoCommunication is called, so it is in place
        // for any event that call produces.
        callStatus.setValue(1);
        ZGBaseHelper.sharedInstance().setZGVideoCommunicationHelperCallback(new ZGBaseHelper.ZGVideoCommunicationHelperCallback() {
            //登陆房间完毕
            @Override
            public void onLoginCompletion() {
            }

            //推流成功
            @Override
            public void onPublishStreamSuccess() {
            }

            //推流失败
            @Override
            public void onPublishStreamFailed(int error) {
                Logger.w(TAG, "开启视频通话失败，检查网络");
                callStatus.setValue(4);
            }

            //将流渲染到界面上
            @Override
            public void addRenderViewByStreamAdd(ZegoStreamInfo zegoStreamInfo) {
                Logger.i(TAG, "有人进入房间，拉流id:" + zegoStreamInfo.streamID);
                // Cancels the 10 second timeout. If no stream is added in time, timeoutRunnable
                // posts status 3.
                mainHandler.removeCallbacks(timeoutRunnable);
                addStreamView(zegoStreamInfo.streamID);
                callStatus.setValue(2);
                //启动录制与直播
                getLiveVideoConfig();
                faceCollector.startCollection();
            }

            //移除流
            @Override
            public void removeRenderViewByStreamDelete(ZegoStreamInfo zegoStreamInfo) {
                Logger.i(TAG, "有人离开房间，拉流id:" + zegoStreamInfo.streamID);
                removeStreamView(zegoStreamInfo.streamID);
                // Any stream removal sets status 3, whoever's stream it is.
                callStatus.setValue(3);
            }

            @Override
            public void onKickOut(int reason, String roomId, String customReason) {
                callStatus.setValue(3);
            }

            //登陆房间失败
            @Override
            public void onLoginRoomFailed(int error) {
                // The error value only picks the log text. Status 4 is set in both branches.
                if (12 == error) {
                    Logger.w(TAG, "房间已满人，目前demo只展示12人通讯");
                } else {
                    Logger.w(TAG, "登录房间失败，请检查网络");
                }
                callStatus.setValue(4);
            }

            @Override
            public void onPlayQualityUpdate(ZegoPlayStreamQuality quality) {
                liveReport.onPlayQualityUpdate(quality);
                // Each quality sample is recorded on the report and also broadcast on the
                // EventBus, keyed by its class.
                EventBus.getDefault().send(quality, ZegoPlayStreamQuality.class);
            }

            @Override
            public void onPublishQualityUpdate(ZegoPublishStreamQuality quality) {
                liveReport.onPublishQualityUpdate(quality);
                EventBus.getDefault().send(quality, ZegoPublishStreamQuality.class);
            }
        });
        ZGBaseHelper.sharedInstance().startVideoCommunication(imLiveUserWrapper.getRoomId(), selfTextureView, String.valueOf(mModel.getUserInfo().getUid()));
        communicationStarted = true;
        LiveStateManager.get().onStartLive();
        ZGBaseHelper.sharedInstance().setOnTrackingStatusChangedListener(this);
        // 10 * 1000 ms, which is 10 seconds.
        mainHandler.postDelayed(timeoutRunnable, 10 * 1000);
    }

    public boolean isBlurEffect() {
        return blurEffect;
    }

    @Override
    public void onFaceDetectResult(boolean hasFace) {
        IMLiveUserWrapper imLiveUserWrapper = matchUser.getValue();
        if (imLiveUserWrapper == null) {
            return;
        }
        Logger.i(TAG, "onFaceDetectResult,hasFace:" + hasFace);
        if (lastHasFace != hasFace) {
            lastHasFace = hasFace;
            MediaCallManager.getInstance().sendFaceDiscover(imLiveUserWrapper.getImUser().getUid(), imLiveUserWrapper.getRoomId(), hasFace);
        }
    }

    @Override
    public void onTrackStatusChanged(int type, int status) {
        // Only tracking type 1024 is used; a status above 0 is added as a face-present sample.
        if (type == 1024) {
            faceCollector.addFaceData(status > 0);
            Logger.i(TAG, "onTrackStatusChanged,type:" + type + ",status:" + status);
        }
    }

    /**
     * Adds the id before playing, so the id stays listed even if playback setup throws. Any
     * exception, such as a missing view or a null matchUser, is logged, and watcherCount is then
     * left unset.
     */
    private void addStreamView(String streamId) {
        try {
            streamIds.add(streamId);
            ZGBaseHelper.sharedInstance().startPlaying(streamId, getStreamView(streamId));
            ZGBaseHelper.sharedInstance().setPlayViewMode(1, streamId);
            if (TextUtils.equals(String.valueOf(Objects.requireNonNull(matchUser.getValue()).getImUser().getUid()), streamId)) {
                exchangeView();
            }
            watcherCount.setValue(1);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private TextureView getStreamView(String streamId) {
        // Throws NullPointerException when no view is registered for the id; addStreamView catches
        // it.
        return Objects.requireNonNull(streamViews.get(streamId)).textureView;
    }

    private void removeStreamView(String streamId) {
        // Removes the id from streamIds only; the entry in streamViews stays.
        streamIds.remove(streamId);
    }

    /*****************结束******************/

    public void postFriendRequest(int source) {
        // Assumes matchUser is non-null. The flag is set before the request, and this method does
        // not wait for the result.
        friendRequested = true;
        VideoChatApp.get().getAppViewModelProvider().get(IMViewModel.class)
                .addFriend(matchUser.getValue().getImUser(), 0, source);
        Logger.i(TAG, "postFriendRequest,onStart");
    }

    /**
     * Posted for 10 seconds by startVideoCommunication and removed when a stream is added.
     */
    public Runnable timeoutRunnable = () -> callStatus.setValue(3);

    public boolean isEnableMediaCallPassive() {
        // Putting the literal first makes a null call-notification value compare as false.
        return "1".equals(mModel.getUserConfig().getCallNotification());
    }

    public int getVideoCallPurchaseGuideTime() {
        return mModel.getVideoCallPurchaseGuideTime();
    }

    /**
     * liveTime is in ms, compared against the duration times 1000. Example: a duration of 30 and a
     * liveTime of 12000 post after 18000 ms. A duration of 0 or less, or a liveTime of at least
     * 30000, schedules nothing.
     */
    public void checkFriendGuide(long liveTime) {
        if (friendGuideShown) {
            return;
        }
        friendGuideShown = true;
        UserConfigResponse.FriendGuide guide = mModel.getLiveFriendGuide();
        long time = guide.getDuration() * 1000;
        if (time <= 0 || time <= liveTime) {
            return;
        }
        mainHandler.postDelayed(() -> {
            // Checked again when the post fires: the guide is skipped if a friend request was
            // sent, no user is matched, or the friend status is 1.
            if (friendRequested) {
                return;
            }
            IMLiveUserWrapper liveUser = matchUser.getValue();
            if (liveUser == null) {
                return;
            }
            if (liveUser.getFriendStatus() == 1) {
                return;
            }
            String message = null;
            HashMap<String, String> map = guide.getContent();
            // The text comes from the app-language entry, then the "en" entry, then the string
            // resource when the map or both entries are missing.
            if (map != null) {
                message = map.get(LanguageUtil.getAppLanguage());
                if (message == null) {
                    message = map.get("en");
                }
            }
            if (message == null) {
                message = getApplication().getString(R.string.likee_desc_live_guide_free_chat);
            }
            // The guide is delivered as a live message addressed to the peer's uid; the report
            // then records that it was shown.
            MediaCallRegistry.getInstance().getMessageDispatcher()
                    .dispatchLiveMessage(LiveMessageBuilder.newBuilder(liveUser.getImUser().getUid()).builderLiveAddFriendGuide(message).build());
            liveReport.setAddFriendGuideShowed(true);
        }, time - liveTime);
    }

    //拷贝出一份本地数据
    public Bitmap getWatchFrameBitmap() {
        // Finds the view whose streamID equals the peer uid and captures it at a quarter of its
        // size, for example 720x1280 becomes 180x320. Returns null when no view matches, as for a
        // robot-video match.
        Set<String> keys = streamViews.keySet();
        String streamId = String.valueOf(matchUser.getValue().getImUser().getUid());
        for (String key : keys) {
            JoinLiveView liveView = streamViews.get(key);
            if (TextUtils.equals(liveView.streamID, streamId)) {
                TextureView textureView = liveView.textureView;
                return textureView.getBitmap(BitmapUtil.getBitmap(textureView.getWidth() / 4, textureView.getHeight() / 4, Bitmap.Config.ARGB_8888));
            }
        }
        return null;
    }

    public LiveReport getLiveReportEvent() {
        return liveReport;
    }

    public void setLiveRelationCreate(int liveRelationCreate) {
        liveReport.setRelation_create(liveRelationCreate);
    }

    public void reportGuide(boolean show) {
        // Assumes matchUser is non-null. The response body is ignored and no error callback is
        // overridden.
        ReportGuideRequest request = new ReportGuideRequest(show, matchUser.getValue().getRoomId());
        mModel.reportGuide("V1", request).bindUntilDestroy(this)
                .enqueue(new HttpCallback<BaseResponse<EmptyResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<EmptyResponse>> call) {

                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<EmptyResponse>> call, BaseResponse<EmptyResponse> response) {

                    }
                });
    }

    public final SysNotifyListener sysNotifyListener = new SysNotifyListener() {
        @Override
        public void onLiveReport(List<SingleNotifyInfo> notifyList) {
            // Each notice is routed by classify. Report-guide and violation-warning notices become
            // separate events, and a violation also sets warning level 2 on the report. Other
            // types are ignored.
            for (SingleNotifyInfo notify : notifyList) {
                if (notify.classify == SysNotifyType.REPORT_GUIDE.value()) {
                    reportGuideEvent.setValue(notify);
                } else if (notify.classify == SysNotifyType.VIOLATION_WARNING.value()) {
                    violationWarningEvent.setValue(notify);
                    liveReport.setWarning(2);
                }
            }
        }
    };

}
