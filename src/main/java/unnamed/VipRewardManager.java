/*
 * Sends the guide message's extra string to the daily reward endpoint and hands the response to
 * the caller. A successful answer also posts the event that makes the balance reload. Errors go to
 * the caller's callback if there is one; otherwise they go to the base HttpCallback's own onError.
 */
package unnamed;

import com.android.im.model.newmsg.IMMessage;
import com.android.im.model.newmsg.MsgGuideEntity;
import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.response.AdRewardResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import java.util.Collections;

/** Claims the VIP daily diamonds an IM VIP message announces; the balance is then refreshed. */
public final class VipRewardManager {
  private VipRewardManager() {
  }

  public static void getVipDailyReward(IMMessage message, HttpCallback<BaseResponse<AdRewardResponse>> callback) {
    // extra is null when the message is null or its extension data is not a MsgGuideEntity. The
    // request is still sent, with a null value under the "extra" key, which singletonMap allows.
    String extra = message != null && message.extensionData instanceof MsgGuideEntity
        ? ((MsgGuideEntity) message.extensionData).extra : null;
    DataRepository.getInstance(HttpDataSourceImpl.getInstance(), LocalDataSourceImpl.getInstance())
        .<AdRewardResponse>request("V1/vip/daily/reward", Collections.singletonMap("extra", extra), AdRewardResponse.class)
        .enqueue(new HttpCallback<BaseResponse<AdRewardResponse>>() {
          @Override
          public void onSuccess(Call<BaseResponse<AdRewardResponse>> call, BaseResponse<AdRewardResponse> response) {
            if (response.isSuccess()) {
              // Posted only when the server reports success, and before the caller's onSuccess
              // runs.
              EventBus.getDefault().sendNoMsg("token_get_user_gold");
            }
            // A null callback is allowed; the balance event above still fires.
            if (callback != null) {
              callback.onSuccess(call, response);
            }
          }

          @Override
          public void onError(Call<BaseResponse<AdRewardResponse>> call, HttpError error) {
            if (callback != null) {
              callback.onError(call, error);
            } else {
              // With no caller callback, the error falls back to HttpCallback's default handling.
              super.onError(call, error);
            }
          }
        });
  }
}
