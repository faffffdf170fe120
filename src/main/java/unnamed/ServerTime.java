package unnamed;

/** The server's clock: the device clock corrected by the offset the last server answer showed. */
public class ServerTime {
    private static final ServerTime INSTANCE = new ServerTime();
    private volatile long offset;

    public static ServerTime get() {
        return INSTANCE;
    }

    public long getRealTime() {
        return System.currentTimeMillis() + offset;
    }

    public void sync(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }
}
