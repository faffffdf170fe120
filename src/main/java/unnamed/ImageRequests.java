package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Image loading entry: Glide's request manager for a context, fragment or view. */
public class ImageRequests {
  public static RequestManager with(Context context) {
    return Glide.with(context);
  }

  public static RequestManager with(Fragment fragment) {
    return Glide.with(fragment);
  }

  public static RequestManager with(View view) {
    return Glide.with(view);
  }
}
