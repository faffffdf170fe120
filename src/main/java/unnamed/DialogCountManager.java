/*
 * A process-wide counter that increase and decrease move by one. decrease stops at 0, so extra
 * calls never make it negative.
 */
package unnamed;

/** Number of offer dialogs on screen. */
public class DialogCountManager {
  private static final DialogCountManager INSTANCE = new DialogCountManager();
  private int count;

  public static DialogCountManager getInstance() {
    return INSTANCE;
  }

  public void increase() {
    count++;
  }

  public void decrease() {
    count = Math.max(0, count - 1);
  }
}
