package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for disk work (database, files). */
public class AppExecutors {
  private static final ExecutorService DISK_IO = Executors.newSingleThreadExecutor();

  public static void execute(Runnable runnable) {
    DISK_IO.execute(runnable);
  }
}
