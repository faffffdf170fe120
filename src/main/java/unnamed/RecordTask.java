/*
 * Builds one request body from room id, user id and source. start posts it to the record start
 * path and destroy posts it to the stop path.
 */
package unnamed;

import com.common.architecture.http.base.BaseResponse;
import com.module.common.analytics.network.bean.EmptyResponse;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.response.LiveVideoConfigResponse;

import java.util.HashMap;
import java.util.Map;

/** Has the server record the live room while the chat lasts (the config enables it). */
public class RecordTask {
  /**
   * Filled once in the constructor and shared by both calls, so stop names the same room, user and
   * source as start.
   */
  private final Map<String, Object> body = new HashMap<>();

  public RecordTask(LiveVideoConfigResponse.VideoRecord config, String roomId, long uid, int source) {
    body.put("roomId", roomId);
    body.put("uid", uid);
    body.put("source", source);
  }

  public void start() {
    post("V1/live/record/start", body);
  }

  public void destroy() {
    post("V1/live/record/stop", body);
  }

  /**
   * Queued asynchronously; the anonymous HttpCallback overrides nothing, so the response is not
   * used here.
   */
  static void post(String path, Map<String, Object> body) {
    HttpDataSourceImpl.getInstance().<EmptyResponse>request(path, body, EmptyResponse.class)
        .enqueue(new HttpCallback<BaseResponse<EmptyResponse>>() {
        });
  }
}
