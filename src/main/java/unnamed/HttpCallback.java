package unnamed;

import com.common.architecture.http.exception.HttpError;

/** Result of a {@link Call}, delivered on the main thread. */
public abstract class HttpCallback<T> {
    public void onStart(Call<T> call) {
    }

    public void onSuccess(Call<T> call, T response) {
    }

    public void onError(Call<T> call, HttpError error) {
        Logger.e("HttpCallback", error);
    }
}
