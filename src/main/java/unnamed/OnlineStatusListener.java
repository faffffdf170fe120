/*
 * Listener that receives a list of SubOnlineStatusInfo when online statuses change.
 */
package unnamed;

import com.android.im.model.imstatus.SubOnlineStatusInfo;

import java.util.ArrayList;

public interface OnlineStatusListener {
  void onlineStatusChanged(ArrayList<SubOnlineStatusInfo> list);
}
