/*
 * Static null test: notNull is true for any non-null value.
 */
package unnamed;

public class NullChecks {
  public static boolean notNull(Object value) {
    return value != null;
  }
}
