/*
 * notEmptyString: false for null, "" and whitespace-only text such as "  ".
 */
package unnamed;

public class StringUtils {
  public static boolean notEmptyString(String text) {
    return text != null && !text.trim().isEmpty();
  }
}
