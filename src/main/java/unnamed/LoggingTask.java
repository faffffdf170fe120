package unnamed;

import android.content.Context;

/**
 * Holds a context, tag, code and message so that EventLogger.log can run later on whatever thread
 * or executor runs this task.
 */
public final class LoggingTask implements Runnable {
    public final Context context;
    public final String tag;
    public final int code;
    public final String message;

    public LoggingTask(Context context, String tag, int code, String message) {
        this.context = context;
        this.tag = tag;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        EventLogger.log(context, tag, code, message);
    }
}
