/*
 * Adds call-history storage to the video living view model: insertVideoCallHistory looks up the
 * matched user's conversation on a background executor and writes a VideoCallHistory row to the
 * Room database unless that conversation marks the user as a friend.
 */
package com.pelnovo.live.module.match.connect;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.db.database.AppRoomDatabase;
import com.pelnovo.live.data.db.entity.VideoCallHistory;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.module.match.random.VideoLivingViewModel;

import unnamed.Conversation;
import unnamed.ConversationManager;
import unnamed.AppExecutors;

public class VideoCallViewModel extends VideoLivingViewModel {//视频通话 ViewModel

    public VideoCallViewModel(@NonNull Application application) {
        super(application);
    }

    public VideoCallViewModel(@NonNull Application application, DataRepository repository) {
        super(application, repository);
    }

    /**
     * Returns at once if no matched user is set; the wrapper is read on the calling thread and
     * captured, so later changes to matchUser don't affect the queued task.
     */
    public void insertVideoCallHistory(boolean isCallIn) {
        IMLiveUserWrapper imLiveUser = matchUser.getValue();
        if (imLiveUser == null) {
            return;
        }
        AppExecutors.execute(() -> {
            Conversation conversation = ConversationManager.getInstance().queryConversationByConId(imLiveUser.getImUser().getUid());
            // A friend value of 1 skips the insert; a missing conversation or any other value
            // stores the row with the given isCallIn flag.
            if (conversation == null || conversation.getFriend() != 1) {
                AppRoomDatabase.getDatabase().videoCallHistoryDao()
                        .insert(VideoCallHistory.createVideoCallHistory(imLiveUser.getImUser(), isCallIn));
            }
        });
    }
}
