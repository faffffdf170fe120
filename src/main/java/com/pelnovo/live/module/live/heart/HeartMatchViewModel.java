/*
 * Runs a heart-match request and reports its progress through LiveData: matching carries the load
 * status, autoMatch is true while a request is out, and matchList carries the partners. Two
 * EventBus tokens let other code start a match or recheck the match limit, and the registrations
 * are dropped when the view model is destroyed. A new match cancels the request still in flight,
 * so only the latest answer updates the state.
 */
package com.pelnovo.live.module.live.heart;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.common.architecture.livedata.SingleLiveEvent;
import com.google.gson.reflect.TypeToken;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.pelnovo.live.constants.LoadStatus;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.source.http.response.HeartMatchData;
import com.pelnovo.live.data.source.http.response.RandomMatchEntity;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import java.util.ArrayList;

import unnamed.Call;
import unnamed.EventBus;
import unnamed.HttpCallback;
import unnamed.LiveConfig;

/** Heart-match home: asks the server for partners and tells the page when to start or hold. */
public class HeartMatchViewModel extends CommonViewModel<DataRepository> {

    public final MutableLiveData<LoadStatus> matching = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<RandomMatchEntity>> matchList = new MutableLiveData<>();
    /**
     * True from the moment a match starts until its answer or error arrives.
     */
    public final MutableLiveData<Boolean> autoMatch = new MutableLiveData<>();
    /**
     * One-shot signal, fired by the "token_start_heart_match" event.
     */
    public final SingleLiveEvent<Boolean> startMatchEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> heartMatchLimitShow = new SingleLiveEvent<>();
    /**
     * The request in flight, kept so that a new match can cancel it.
     */
    private Call<BaseResponse<ArrayList<HeartMatchData>>> mMatchCall;

    public HeartMatchViewModel(@NonNull Application application, DataRepository model) {
        super(application, model);
        EventBus.getDefault().register(this, "token_start_heart_match", () -> startMatchEvent.setValue(true));
        EventBus.getDefault().register(this, "token_heart_match_limit_new", this::checkMatchLimit);
        addOnDestroyListener(() -> EventBus.getDefault().unregister(this));
        // Checked once at construction and again on each "token_heart_match_limit_new" event; it
        // only ever sets true and never clears.
        checkMatchLimit();
    }

    private void checkMatchLimit() {
        if (LiveConfig.isHeartbeatMatchLimitOpen() && LiveConfig.isInLimitTime()) {
            heartMatchLimitShow.setValue(true);
        }
    }

    public LiveData<UserInfoEntity> getUserInfoEntity() {
        return mModel.getLiveUserInfo();
    }

    public int getGold() {
        return mModel.getUserAsset();
    }

    public void startAutoMatch() {
        // Cancelling the previous call keeps a late answer from overwriting the new match's state.
        if (mMatchCall != null) {
            mMatchCall.cancel();
        }
        // Counts every match attempt, including attempts that fail.
        LocalDataSourceImpl.getInstance().addHeartMatchIndex();
        matching.setValue(LoadStatus.RUNNING);
        autoMatch.setValue(true);
        mMatchCall = mModel.request("V1/heart/match", null, new TypeToken<ArrayList<HeartMatchData>>() { }.getType());
        mMatchCall.bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<ArrayList<HeartMatchData>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ArrayList<HeartMatchData>>> call, BaseResponse<ArrayList<HeartMatchData>> response) {
                autoMatch.setValue(false);
                // A successful answer with null or empty data still counts as a failure, so the
                // page never gets an empty list.
                if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    matchList.setValue(new ArrayList<>(response.getData()));
                    matching.setValue(LoadStatus.SUCCESS);
                } else {
                    matching.setValue(LoadStatus.FAILURE);
                }
            }

            @Override
            public void onError(Call<BaseResponse<ArrayList<HeartMatchData>>> call, HttpError error) {
                super.onError(call, error);
                autoMatch.setValue(false);
                matching.setValue(LoadStatus.FAILURE);
            }
        });
    }
}
