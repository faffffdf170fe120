/*
 * Looks up a string resource through the application context.
 */
package unnamed;

import com.pelnovo.live.app.VideoChatApp;

public class ResourceUtils {
  public static String resourceString(int id) {
    return VideoChatApp.get().getString(id);
  }
}
