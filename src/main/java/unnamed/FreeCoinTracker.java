package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Events of the free-coin page of the activity center. */
public class FreeCoinTracker {
    private FreeCoinTracker() {
    }

    /** Config pull result ("1" ok), whether the page is shown and the failure reason ("0" none). */
    public static void freeCoinConfigPullResultEvent(String result, String show, String failReason) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("result", result);
        properties.put("is_show", show);
        properties.put("fail_reason", failReason);
        EventTracker.getInstance().sendEventWithsObject("free_coin_config_pull_result", properties);
    }
}
