package unnamed;

import androidx.core.os.ConfigurationCompat;

import com.pelnovo.live.app.VideoChatApp;

import java.util.Locale;

public class LocaleUtils {
  /** The locale the app's resources are shown in. */
  public static Locale getAppLocale() {
    return ConfigurationCompat.getLocales(VideoChatApp.get().getResources().getConfiguration()).get(0);
  }
}
