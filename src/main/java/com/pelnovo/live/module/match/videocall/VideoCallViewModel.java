/*
 * View model type for the video-call fragment; it adds no behavior and forwards both constructors
 * to VideoLivingViewModel.
 */
package com.pelnovo.live.module.match.videocall;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pelnovo.live.data.DataRepository;

public class VideoCallViewModel extends VideoLivingViewModel {

    public VideoCallViewModel(@NonNull Application application) {
        super(application);
    }

    public VideoCallViewModel(@NonNull Application application, DataRepository dataRepository) {
        super(application, dataRepository);
    }
}
