/*
 * Holds the preview page's state for one anchor. setLoverResponse seeds onlineStatusEvent from the
 * status cache, subscribes this model to the anchor's uid and arranges to unsubscribe on destroy.
 * After that, onlineStatusChanged pushes each matching update. The other methods pass straight
 * through to local storage for the one-time guide and add-friend flags, and to the repository for
 * balance and chat price.
 */
package com.pelnovo.live.module.fairyboard;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.android.im.model.imstatus.SubOnlineStatusInfo;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.source.http.response.FairyBoardResponseData;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.manager.UserOnlineStatusManager;

import java.util.ArrayList;

import unnamed.OnlineStatusListener;

/** The fairy-board preview: the anchor and its online status, the one-time flags, balance and chat price. */
public class FairyBoardVideoPreviewViewModel extends CommonViewModel<DataRepository> implements OnlineStatusListener {
    /** The anchor's online status: -1 unknown, 0 offline, 1 online, others another online state. */
    public final MutableLiveData<Integer> onlineStatusEvent = new MutableLiveData<>(-1);
    /**
     * Null until setLoverResponse runs; onlineStatusChanged ignores updates while it is null.
     */
    private FairyBoardResponseData.FairyBoardResponse loverResponse;
    private String source;
    private String language;

    public FairyBoardVideoPreviewViewModel(@NonNull Application application, DataRepository repository) {
        super(application, repository);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLoverResponse(FairyBoardResponseData.FairyBoardResponse response) {
        loverResponse = response;
        // setValue has to run on the main thread, so this method must be called there, and
        // response must be non-null.
        onlineStatusEvent.setValue(UserOnlineStatusManager.get().getUserStatus(response.getUid()));
        // unSubscribeByScene removes this model's whole uid set at once, so one destroy clears
        // every uid it subscribed to.
        UserOnlineStatusManager.get().subscribe(response.getUid(), this);
        addOnDestroyListener(() -> UserOnlineStatusManager.get().unSubscribeByScene(this));
    }

    @Override
    public void onlineStatusChanged(ArrayList<SubOnlineStatusInfo> list) {
        for (SubOnlineStatusInfo info : list) {
            if (loverResponse != null && info.uid == loverResponse.getUid()) {
                // postValue can be called off the main thread. Several posts before the main
                // thread runs keep only the last, so a batch that names the anchor twice shows the
                // later type.
                onlineStatusEvent.postValue(info.getType());
            }
        }
    }

    public boolean isShowGuide() {
        return LocalDataSourceImpl.getInstance().isShowFairyPreviewGuide();
    }

    public void completeGuide() {
        LocalDataSourceImpl.getInstance().completeFairyPreviewGuide();
    }

    public boolean hasFirstClickFieryVideo() {
        return LocalDataSourceImpl.getInstance().hasFirstClickFieryVideo();
    }

    public void setFirstClickFieryVideo(boolean first) {
        LocalDataSourceImpl.getInstance().setFirstClickFieryVideo(first);
    }

    /** Whether the paid add-friend dialog is still to be shown (the first add-friend tap). */
    public boolean getVideosPreviewAddFriend() {
        return LocalDataSourceImpl.getInstance().getVideosPreviewAddFriend();
    }

    public void updateVideosPreviewAddFriend() {
        LocalDataSourceImpl.getInstance().updateVideosPreviewAddFriend();
    }

    public int getUserAsset() {
        return mModel.getUserAsset();
    }

    public int getChargeChatPrice() {
        return mModel.getChargeChatPrice();
    }
}
