package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Properties of the random_match_info event: who was matched, the balance and the match count. */
public class RandomMatchInfo extends JSONObject {
  public RandomMatchInfo(String toGender, int gold, int matchIndex) throws JSONException {
    put("to_gender", toGender);
    put("gold", gold);
    put("match_index", matchIndex);
  }
}
