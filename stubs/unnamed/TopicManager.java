package unnamed;

/** Stand-in for the push service's topic subscriptions (push is not served here). */
public class TopicManager {
    private static final TopicManager INSTANCE = new TopicManager();

    public static TopicManager getInstance() {
        return INSTANCE;
    }

    public void subscribeTopic() {
        Logger.d("TopicManager", "push topics not available");
    }
}
