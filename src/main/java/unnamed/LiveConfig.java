package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

/**
 * Heart-match settings: the match limit (count and length from the user config; the count reached
 * and the limit's start kept here), the auto-unlock switch and its tips, and the finish-by-no-data flag.
 */
public class LiveConfig {

  private static SharedPreferences prefs() {
    return VideoChatApp.get().getSharedPreferences("live_config", Context.MODE_PRIVATE);
  }

  private static UserConfigResponse config() {
    UserConfigResponse config = LocalDataSourceImpl.getInstance().getUserConfig();
    return config != null ? config : new UserConfigResponse();
  }

  public static boolean isFinishByNoData() {
    return prefs().getBoolean("finish_by_no_data", false);
  }

  public static void setFinishByNoData(boolean finish) {
    prefs().edit().putBoolean("finish_by_no_data", finish).apply();
  }

  public static boolean isHeartbeatMatchLimitOpen() {
    return config().getHeartMatchLimitCount() > 0;
  }

  public static long getLimitEndTime() {
    return prefs().getLong("limit_start", 0) + config().getHeartMatchLimitMinutes() * 60_000L;
  }

  public static boolean isInLimitTime() {
    return prefs().getLong("limit_start", 0) > 0 && ServerTime.get().getRealTime() < getLimitEndTime();
  }

  public static int getHeartbeatMatchedCount() {
    return prefs().getInt("match_count", 0);
  }

  public static boolean isHeartMatchCountLimit() {
    return getHeartbeatMatchedCount() >= config().getHeartMatchLimitCount();
  }

  /** Counts a card; a limit that has ended starts a new round, and reaching the count starts the limit. */
  public static void addHeartMatchCount() {
    SharedPreferences.Editor editor = prefs().edit();
    int count = getHeartbeatMatchedCount();
    if (prefs().getLong("limit_start", 0) > 0 && !isInLimitTime()) {
      count = 0;
      editor.putLong("limit_start", 0);
    }
    count++;
    editor.putInt("match_count", count);
    if (count >= config().getHeartMatchLimitCount()) {
      editor.putLong("limit_start", ServerTime.get().getRealTime());
    }
    editor.apply();
  }

  public static boolean isAutoUnlock() {
    return prefs().getBoolean("auto_unlock", false);
  }

  public static void setAutoUnlock(boolean autoUnlock) {
    prefs().edit().putBoolean("auto_unlock", autoUnlock).apply();
  }

  /** The tips show once: on a tap of the switch, or unasked once the user has unlocked someone. */
  public static boolean isShowAutoUnlockDialog(boolean byClick) {
    return !prefs().getBoolean("auto_unlock_dialog", false)
        && (byClick || prefs().getInt("unlocked_count", 0) > 0);
  }

  public static void setAutoUnlockDialogShowed() {
    prefs().edit().putBoolean("auto_unlock_dialog", true).apply();
  }

  public static void addUnlockedCount() {
    prefs().edit().putInt("unlocked_count", prefs().getInt("unlocked_count", 0) + 1).apply();
  }

  public static boolean isCancelAutoUnlockByInsufficientBalance() {
    return prefs().getBoolean("auto_unlock_cancelled", false);
  }

  public static void setCancelAutoUnlockByInsufficientBalance(boolean cancelled) {
    prefs().edit().putBoolean("auto_unlock_cancelled", cancelled).apply();
  }
}
