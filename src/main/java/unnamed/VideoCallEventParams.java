/*
 * Adds price, price type, room id and exposure parameters to the common call-info JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Properties of the video-call version's video_calling_info event. */
public class VideoCallEventParams extends VideoCallInfoJson {
  public VideoCallEventParams(String toUid, String toUserType, int gold, String callType, String profileFrom,
                              int callPrice, int priceType, String roomId, Map<String, Object> exposureParams) throws JSONException {
    // callType is stored under the base class's "from" key.
    super(toUid, toUserType, gold, callType, profileFrom);
    put("call_price", callPrice);
    put("price_type", priceType);
    put("room_id", roomId);
    // With null exposureParams, JSONObject.put removes the key, so the key is absent rather than
    // null.
    put("exposure_params", exposureParams == null ? null : new JSONObject(exposureParams));
  }
}
