/*
 * Holds one card's state. The like bits in mLike are only ever ORed in, and each change is sent
 * out through likeLiveData. Likes come from two places: the user's own like, and the server's
 * answers. The server is asked once with type 0 after LIKE_DELAY, and again with each like the
 * user sends. The class also unlocks cards, sends friend requests and stores a one-time dialog
 * flag in preferences.
 */
package com.pelnovo.live.module.match.heart;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.common.architecture.livedata.SingleLiveEvent;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.pelnovo.live.constants.LoadStatus;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.IMViewModel;
import com.pelnovo.live.data.im.IMUserFactory;
import com.pelnovo.live.data.source.http.request.HeatMatchLikeRequest;
import com.pelnovo.live.data.source.http.response.HeartMatchData;
import com.pelnovo.live.data.source.http.response.HeartMatchEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import java.util.Collections;

import unnamed.Call;
import unnamed.HttpCallback;
import unnamed.ServerTime;

/**
 * One heart-match card. The like level is a bit set: 1 the user liked, 2 the matched user liked;
 * 3 is a match. The matched user's like is asked from the server a moment after the video starts.
 */
public class HeartPageViewModel extends CommonViewModel<DataRepository> {

    /** Server code for an unlock the user's diamonds don't cover. */
    public static final int CODE_GOLD_NOT_ENOUGH = 1001;
    /**
     * In milliseconds, passed to postDelayed.
     */
    private static final long LIKE_DELAY = 3000;

    public final MutableLiveData<HeartMatchData> matchUserInfoEntity = new MutableLiveData<>();
    public final MutableLiveData<Integer> likeLiveData = new MutableLiveData<>();
    public final MutableLiveData<LoadStatus> unlockUser = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> goldNotEnoughEvent = new SingleLiveEvent<>();
    /**
     * True when the user liked before the matched user's like (bit 2) was known.
     */
    public boolean mFirstLike;
    /**
     * Server time at which the card's data was set.
     */
    public long startTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Type 0 only asks for the matched user's like, without liking.
     */
    private final Runnable mLikeRunnable = () -> postLike(0);
    private boolean mLikeCalculated;
    private int mLike;
    /**
     * Only the latest like request is kept, so cancelling reaches that one alone.
     */
    private Call<BaseResponse<Integer>> mLikeCall;

    public HeartPageViewModel(@NonNull Application application, DataRepository model) {
        super(application, model);
        // On destroy the pending delayed query and the latest like request are dropped.
        addOnDestroyListener(this::stopLikeRunnable);
    }

    public void setMatchUserInfoEntity(HeartMatchData data) {
        startTime = ServerTime.get().getRealTime();
        matchUserInfoEntity.setValue(data);
    }

    /** Starts, once per card, the wait for the matched user's like. */
    public void calculateLike() {
        // Later calls do nothing, so each card makes at most one delayed query.
        if (!mLikeCalculated) {
            mLikeCalculated = true;
            mHandler.postDelayed(mLikeRunnable, LIKE_DELAY);
        }
    }

    /** The user liked (count 1): sent to the server, whose answer holds the matched user's like too. */
    public void setLike(int count) {
        // With mLike 2 and count 1 the card applies 3, and mFirstLike is false because the matched
        // user's like was already known.
        mFirstLike = (mLike & 2) == 0;
        applyLike(mLike | count);
        postLike(count);
    }

    public void stopLikeRunnable() {
        mHandler.removeCallbacks(mLikeRunnable);
        if (mLikeCall != null) {
            mLikeCall.cancel();
        }
    }

    private void applyLike(int like) {
        // Only a change is emitted, and since bits are only ever ORed in, the level never drops.
        if (like != mLike) {
            mLike = like;
            likeLiveData.setValue(like);
        }
    }

    private void postLike(int type) {
        HeartMatchData data = matchUserInfoEntity.getValue();
        // Without card data there is no uid to send, so no request is made.
        if (data == null) {
            return;
        }
        // The matched uid is narrowed to int for the request.
        mLikeCall = mModel.request("V1/heart/like", new HeatMatchLikeRequest((int) data.getMatchedUid(), type), Integer.class);
        mLikeCall.bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(Call<BaseResponse<Integer>> call, BaseResponse<Integer> response) {
                if (response.isSuccess() && response.getData() != null) {
                    // The server's bits are merged: mLike 1 and an answer of 2 give 3, a match.
                    applyLike(mLike | response.getData());
                }
            }
        });
    }

    /** Unlocks a locked user for diamonds; a short balance fails and raises goldNotEnoughEvent. */
    public void unLockUser(HeartMatchEntity entity) {
        unlockUser.setValue(LoadStatus.RUNNING);
        // Keeps no reference to this call, so stopLikeRunnable does not cancel it.
        mModel.<Integer>request("V1/heart/unlock", Collections.singletonMap("uid", entity.getMatchedUid()), Integer.class)
                .bindUntilDestroy(this)
                .enqueue(new HttpCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<Integer>> call, BaseResponse<Integer> response) {
                        if (response.isSuccess()) {
                            // The answer's data is stored as the user's new balance.
                            LocalDataSourceImpl.getInstance().setUserAsset(response.getData());
                            unlockUser.setValue(LoadStatus.SUCCESS);
                            return;
                        }
                        unlockUser.setValue(LoadStatus.FAILURE);
                        // The event fires only for CODE_GOLD_NOT_ENOUGH, and other failures just
                        // set FAILURE.
                        if (response.getCode() == CODE_GOLD_NOT_ENOUGH) {
                            goldNotEnoughEvent.setValue(true);
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<Integer>> call, HttpError error) {
                        super.onError(call, error);
                        unlockUser.setValue(LoadStatus.FAILURE);
                    }
                });
    }

    /** No friend request to someone who already is a friend. */
    public boolean isHeartAddFriendLimit() {
        HeartMatchData data = matchUserInfoEntity.getValue();
        // Missing card data also counts as limited, so no request goes out without a user.
        return data == null || data.isFriend();
    }

    public void postFriendRequest() {
        // Uses the application-scope IMViewModel, so the request does not depend on this card's
        // life.
        VideoChatApp.get().getAppViewModelProvider().get(IMViewModel.class)
                .addFriend(IMUserFactory.createIMUser(matchUserInfoEntity.getValue()), 0, 0);
    }

    private SharedPreferences prefs() {
        return VideoChatApp.get().getSharedPreferences("live_config", Context.MODE_PRIVATE);
    }

    /** The unlock confirm dialog is offered once. */
    public boolean isHeartUnlockConfirmDialogShowed() {
        return prefs().getBoolean("unlock_confirm_dialog", false);
    }

    public void setHeartUnlockConfirmDialogShowed() {
        // apply writes in the background, and the value is readable at once from the same
        // preferences.
        prefs().edit().putBoolean("unlock_confirm_dialog", true).apply();
    }
}
