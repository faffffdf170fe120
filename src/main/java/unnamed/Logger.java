/*
 * Wraps android.util.Log with one tag. Each level joins the arguments that are not throwables with
 * spaces, and passes the first throwable, if any, so its stack is logged.
 */
package unnamed;

import android.util.Log;

/** The app's log: each call joins its arguments; a throwable is logged with its stack. */
public final class Logger {
    private static final String TAG = "VideoChat";

    private Logger() {
    }

    public static void d(Object... msg) {
        Log.d(TAG, text(msg), throwable(msg));
    }

    public static void i(Object... msg) {
        Log.i(TAG, text(msg), throwable(msg));
    }

    public static void w(Object... msg) {
        Log.w(TAG, text(msg), throwable(msg));
    }

    public static void e(Object... msg) {
        Log.e(TAG, text(msg), throwable(msg));
    }

    private static String text(Object[] msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            if (!(o instanceof Throwable)) {
                // Throwables are left out of the text: ("load", 3, ex) gives "load 3", with ex's
                // stack logged alongside.
                sb.append(sb.length() == 0 ? "" : " ").append(o);
            }
        }
        return sb.toString();
    }

    private static Throwable throwable(Object[] msg) {
        // Only the first throwable is used; with none the result is null, which Log accepts.
        for (Object o : msg) {
            if (o instanceof Throwable) {
                return (Throwable) o;
            }
        }
        return null;
    }
}
