package unnamed;

import com.android.im.model.notify.SingleNotifyInfo;

import java.util.List;

/** Stand-in for the IM SDK's listener of system notices (the SDK is not served). */
public interface SysNotifyListener {
  void onLiveReport(List<SingleNotifyInfo> notifyList);
}
