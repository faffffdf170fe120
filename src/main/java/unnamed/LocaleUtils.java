package unnamed;

import com.pelnovo.live.app.VideoChatApp;

import java.util.Locale;

public class LocaleUtils {
  /** The locale the app's resources are shown in. */
  public static Locale getAppLocale() {
    return VideoChatApp.get().getResources().getConfiguration().getLocales().get(0);
  }
}
