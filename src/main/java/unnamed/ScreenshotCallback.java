/*
 * Receives the written screenshot file, or a failure with no details.
 */
package unnamed;

import java.io.File;

public interface ScreenshotCallback {
  void onSuccess(File screenshotFile);

  void onFailure();
}
