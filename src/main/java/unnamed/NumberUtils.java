package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {
  /** "4.985" gives "4.99": rounded half up to two places. */
  public static String getRoundHalfUpDoubleStr(String value) {
    return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
  }
}
