package unnamed;

import com.android.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.android.im.model.mediacall.IMMediaCallConnectInfo;
import com.android.im.model.mediacall.IMMediaCallErrorInfo;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;

/** Stand-in for the IM SDK's media-call listener (the SDK is not served); override what is needed. */
public interface MediaCallHandler {
  default void onConnected(IMMediaCallConnectInfo connectInfo) {
  }

  default void onError(IMMediaCallErrorInfo errorInfo) {
  }

  default void onAccepted(IMMediaCallAcceptedInfo acceptedInfo) {
  }

  default void onFinished(IMMediaCallFinishInfo finishInfo) {
  }

  default void onPermission(IMMediaCallPermissionInfo permissionInfo) {
  }
}
