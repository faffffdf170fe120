package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/** Country names and flags, and the size variants of avatar URLs. */
public class CountryUtils {
  public static String getSmallAvatar(String url) {
    return sized(url, "small");
  }

  public static String getLargeAvatar(String url) {
    return sized(url, "large");
  }

  private static String sized(String url, String size) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    return url + (url.contains("?") ? "&" : "?") + "size=" + size;
  }

  /** The country's name in the app's language, "" for no code. */
  public static String getCountryNameSafety(Context context, String country) {
    if (TextUtils.isEmpty(country)) {
      return "";
    }
    return new Locale("", country).getDisplayCountry(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0));
  }

  /** A flag placeholder: one solid colour per country, null for no code. */
  public static Bitmap getCountryBitmapSafety(Context context, String country) {
    if (TextUtils.isEmpty(country)) {
      return null;
    }
    Bitmap flag = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
    flag.eraseColor(0xff000000 | (country.toUpperCase(Locale.US).hashCode() * 0x9E3779B1) >>> 8);
    return flag;
  }
}
