package unnamed;

/** Stand-in for the push service client (push is not served here). */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initializePush(boolean requestToken) {
        Logger.d("PushManager", "push not available, token requested: " + requestToken);
    }
}
