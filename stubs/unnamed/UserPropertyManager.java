package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the analytics SDK's user properties (not served here): keeps the last values set. */
public class UserPropertyManager {
    private static final UserPropertyManager INSTANCE = new UserPropertyManager();
    public final Map<String, Object> properties = new HashMap<>();

    public static UserPropertyManager getInstance() {
        return INSTANCE;
    }

    public void updateUserPropertys(Map<String, Object> values) {
        properties.putAll(values);
    }
}
