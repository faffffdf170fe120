package unnamed;

/** Number of shop pages in the foreground. */
public class ForegroundCounter {
  private static final ForegroundCounter INSTANCE = new ForegroundCounter();
  private int count;

  public static ForegroundCounter getInstance() {
    return INSTANCE;
  }

  public void increase() {
    count++;
  }

  public void decrease() {
    count = Math.max(0, count - 1);
  }
}
