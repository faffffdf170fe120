/*
 * Keeps a flat list of subscriber, token and action entries, guarded by the bus's own lock. Tokens
 * match by equals. send first moves to the main thread if needed. It then copies the matching
 * entries under the lock and runs them outside it, so an action may register or unregister without
 * a concurrent-modification error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The app's message bus: subscribers register an action for a token (a string or an event class) and
 * get every message sent with that token, on the main thread, until they unregister.
 */
public final class EventBus {
    public interface Action<T> {
        void call(T t);
    }

    private static final EventBus DEFAULT = new EventBus();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Entry> entries = new ArrayList<>();

    private static final class Entry {
        final Object subscriber;
        final Object token;
        final Action<Object> action;

        Entry(Object subscriber, Object token, Action<Object> action) {
            this.subscriber = subscriber;
            this.token = token;
            this.action = action;
        }
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber, Object token, NoArgCallback callback) {
        // A no-argument subscriber ignores the message and just runs its callback.
        entries.add(new Entry(subscriber, token, msg -> callback.call()));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void register(Object subscriber, Object token, Class<T> type, Action<T> action) {
        entries.add(new Entry(subscriber, token, msg -> {
            // A null message passes the type check, so sendNoMsg also reaches typed subscribers,
            // which receive null. Messages of any other type are skipped silently.
            if (msg == null || type.isInstance(msg)) {
                action.call((T) msg);
            }
        }));
    }

    public synchronized void unregister(Object subscriber) {
        // Subscribers are matched by identity, and every entry of that subscriber is removed,
        // whatever its token.
        entries.removeIf(e -> e.subscriber == subscriber);
    }

    public void send(Object msg, Object token) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // From a worker thread, the message is delivered later, when the main thread runs this
            // post.
            main.post(() -> send(msg, token));
            return;
        }
        List<Entry> targets = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (Objects.equals(e.token, token)) {
                    targets.add(e);
                }
            }
        }
        // Actions run in registration order. Because this is a snapshot, an entry unregistered
        // during this loop still receives the current message.
        for (Entry e : targets) {
            e.action.call(msg);
        }
    }

    public void sendNoMsg(Object token) {
        send(null, token);
    }
}
