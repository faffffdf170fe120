/*
 * Runs a Request on a shared cached thread pool and posts the outcome to the main thread. An
 * HttpError is passed through as it is, and any other exception becomes HttpError(-1, its text).
 * onStart is called synchronously on the calling thread before the work is queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.common.architecture.http.exception.HttpError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One server request. enqueue runs it on a worker thread and hands the answer to the callback on
 * the main thread; a cancelled call (e.g. its view model was destroyed) delivers nothing.
 */
public class Call<T> {
    public interface Request<T> {
        T execute() throws Exception;
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Request<T> request;
    /**
     * Written by cancel from any thread and read inside the main-thread post, which is why it is
     * volatile.
     */
    private volatile boolean canceled;

    public Call(Request<T> request) {
        this.request = request;
    }

    public Call<T> bindUntilDestroy(BaseViewModel<?> viewModel) {
        // Cancellation is checked only on the main thread, just before delivery. A request already
        // running still completes, but its success or error is dropped.
        viewModel.addOnDestroyListener(this::cancel);
        return this;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void enqueue(HttpCallback<T> callback) {
        callback.onStart(this);
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T result = null;
            HttpError error = null;
            try {
                result = request.execute();
            } catch (HttpError e) {
                error = e;
            } catch (Exception e) {
                error = new HttpError(-1, String.valueOf(e));
            }
            // These final copies exist because the lambda posted to the main thread cannot capture
            // the reassigned locals.
            T response = result;
            HttpError failure = error;
            main.post(() -> {
                if (canceled) return;
                if (failure == null) callback.onSuccess(this, response);
                else callback.onError(this, failure);
            });
        });
    }
}
