package unnamed;

import android.view.View;

import com.android.im.model.newmsg.IMMessage;

/** A tap on an item of the live message list; action names what was tapped. */
public interface MessageItemClickCallback {
  void onItemClickCallback(View view, String action, IMMessage message, int position);
}
