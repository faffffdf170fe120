package unnamed;

import java.util.Locale;

public class LanguageUtil {
  /** The app's language code, e.g. "en". */
  public static String getAppLanguage() {
    return Locale.getDefault().getLanguage();
  }
}
