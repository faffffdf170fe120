/*
 * A heart-match card that builds its own analytics map.
 */
package com.pelnovo.live.data.source.http.response;

import java.util.HashMap;
import java.util.Map;

public class HeartMatchData extends HeartMatchEntity {

    /** The card's own analytics properties. */
    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("country", getCountry());
        // Values go out as strings, e.g. user type 3 becomes "3" and a locked card gives lock "1".
        params.put("user_type", String.valueOf(getUserType()));
        params.put("lock", isLock() ? "1" : "0");
        return params;
    }
}
