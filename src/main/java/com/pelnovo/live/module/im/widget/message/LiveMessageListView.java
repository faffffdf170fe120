/*
 * Receives live messages from MediaCallRegistry while attached, keeps only those whose
 * conversation is the current peer's uid, and appends one text row per message to a vertical list,
 * scrolling to the end afterwards. Each row carries its IMMessage as a tag, which click reads back
 * to report the action, message and row index to the item callback.
 */
package com.pelnovo.live.module.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.im.model.IMUser;
import com.android.im.model.message.ChatType;
import com.android.im.model.newmsg.IMMessage;
import com.pelnovo.live.R;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import unnamed.LiveMessageHandler;
import unnamed.MediaCallRegistry;
import unnamed.MessageItemClickCallback;

/**
 * The live chat with one peer: texts and images both ways, and the add-friend guide. A non-member
 * gets a translate action on the peer's texts, which reports the translate limit.
 */
public class LiveMessageListView extends ScrollView implements LiveMessageHandler {
  private final LinearLayout list;
  private IMUser user;
  private MessageItemClickCallback itemClickCallback;

  public LiveMessageListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    list = new LinearLayout(context);
    list.setOrientation(LinearLayout.VERTICAL);
    addView(list);
  }

  public void setIMUser(IMUser user) {
    this.user = user;
  }

  public void setItemClickCallback(MessageItemClickCallback callback) {
    itemClickCallback = callback;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration follows attach and detach, so messages that arrive while detached are never
    // shown.
    MediaCallRegistry.getInstance().addLiveVideoMsgHandler(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    MediaCallRegistry.getInstance().removeLiveVideoMsgHandler(this);
  }

  @Override
  public void onLiveMessage(IMMessage message) {
    // Drops every message until setIMUser is called, and any message for another conversation.
    if (user == null || message == null || message.convId != user.getUid()) {
      return;
    }
    // Any message not from the peer is shown as the local user's own.
    boolean fromPeer = message.fromId == user.getUid();
    String sender = fromPeer ? user.getNickname() : getResources().getString(R.string.live_me);
    TextView item = new TextView(getContext());
    item.setTextColor(0xFFFFFFFF);
    item.setTag(message);
    if (message.msgType == ChatType.TEXT) {
      item.setText(sender + ": " + message.content);
      if (fromPeer && !LocalDataSourceImpl.getInstance().isVipUser()) {
        item.append("  [" + getResources().getString(R.string.live_translate) + "]");
        item.setOnClickListener(v -> click(v, "ACTION_CLICK_TRANSLATE_LIMIT"));
      }
    } else if (message.msgType == ChatType.IMAGE) {
      item.setText(sender + ": [GIF]");
    } else if (message.msgType == ChatType.ADD_FRIEND_GUIDE) {
      item.setText(message.content + "  [" + getResources().getString(R.string.live_add_friend) + "]");
      item.setTextColor(0xFFFFEB3B);
      item.setOnClickListener(v -> {
        click(v, "ACTION_CLICK_ADD_FRIEND_GUIDE");
        removeAddFriendGuide();
      });
    } else {
      // Other message types add no row.
      return;
    }
    list.addView(item);
    // Posted so the scroll runs after the new row is laid out; scrolling now would stop short of
    // it.
    post(() -> fullScroll(FOCUS_DOWN));
  }

  private void click(View view, String action) {
    if (itemClickCallback != null) {
      // The index is the row's current position, which shifts as guide rows are removed.
      itemClickCallback.onItemClickCallback(view, action, (IMMessage) view.getTag(), list.indexOfChild(view));
    }
  }

  public void removeAddFriendGuide() {
    // Walks backwards so removing a row does not shift the rows still to check; every guide row is
    // removed, not only the tapped one.
    for (int i = list.getChildCount() - 1; i >= 0; i--) {
      IMMessage message = (IMMessage) list.getChildAt(i).getTag();
      if (message.msgType == ChatType.ADD_FRIEND_GUIDE) {
        list.removeViewAt(i);
      }
    }
  }
}
