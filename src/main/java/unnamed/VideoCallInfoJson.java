package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Properties of the video_calling_info event common to every call. */
public class VideoCallInfoJson extends JSONObject {
  public VideoCallInfoJson(String toUid, String toUserType, int gold, String from, String profileFrom) throws JSONException {
    put("to_uid", toUid);
    put("to_userType", toUserType);
    put("gold", gold);
    put("from", from);
    put("profile_from", profileFrom);
  }
}
