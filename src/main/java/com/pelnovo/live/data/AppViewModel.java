/*
 * Keeps the stored user info and user config in step with the server. Any of four bus tokens
 * starts an asynchronous fetch: three reload the user info and one reloads the config. Each answer
 * is written to the local store only when it is a success and carries data. The analytics
 * properties are set only when initAnalyticsStats is called, not on construction.
 */
package com.pelnovo.live.data;

import android.app.Application;

import androidx.annotation.NonNull;

import com.common.architecture.http.base.BaseResponse;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import org.json.JSONObject;

import java.util.Locale;

import unnamed.Call;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.HttpCallback;
import unnamed.Logger;
import unnamed.TimeZoneUtil;

/** App-wide view model: analytics super properties, and reloading the user and config when asked on the bus. */
public class AppViewModel extends CommonViewModel<DataRepository> {

    public AppViewModel(@NonNull Application application, DataRepository repository) {
        super(application, repository);
        // All three tokens run the same full user-info fetch, so a gold or VIP change is picked up
        // by reloading the whole entity.
        EventBus.getDefault().register(this, "token_get_user_info", this::loadUserInfo);
        EventBus.getDefault().register(this, "token_get_user_gold", this::loadUserInfo);
        EventBus.getDefault().register(this, "token_get_user_vip", this::loadUserInfo);
        EventBus.getDefault().register(this, "token_update_user_config", this::loadUserConfig);
    }

    /** Device properties sent with every event. */
    public void initAnalyticsStats() {
        // A failure while building or setting the properties is caught and logged under the
        // tracker's tag, so this method never throws to its caller.
        try {
            JSONObject properties = new JSONObject();
            properties.put("system_language", Locale.getDefault().getLanguage());
            properties.put("time_zone", TimeZoneUtil.getTimeZoneOffset());
            EventTracker.getInstance().setSuperProperties(properties);
        } catch (Exception e) {
            Logger.e(EventTracker.TAG, e);
        }
    }

    private void loadUserInfo() {
        // Only onSuccess is overridden. Nothing is saved unless the server reports success and
        // returns data; otherwise the stored info is left as it was.
        mModel.getUserInfoFromServer("V1").enqueue(new HttpCallback<BaseResponse<UserInfoEntity>>() {
            @Override
            public void onSuccess(Call<BaseResponse<UserInfoEntity>> call, BaseResponse<UserInfoEntity> response) {
                if (response.isSuccess() && response.getData() != null) {
                    LocalDataSourceImpl.getInstance().saveUserInfo(response.getData());
                }
            }
        });
    }

    private void loadUserConfig() {
        // The config reload follows the same rule: success with data is saved, and any other
        // answer leaves the stored config untouched.
        mModel.getUserConfigFromServer("V1").enqueue(new HttpCallback<BaseResponse<UserConfigResponse>>() {
            @Override
            public void onSuccess(Call<BaseResponse<UserConfigResponse>> call, BaseResponse<UserConfigResponse> response) {
                if (response.isSuccess() && response.getData() != null) {
                    LocalDataSourceImpl.getInstance().saveUserConfig(response.getData());
                }
            }
        });
    }
}
