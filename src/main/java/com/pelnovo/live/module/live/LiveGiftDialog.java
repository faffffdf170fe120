/*
 * Lists gifts from the server as plain text rows under the cached diamond balance. Tapping a row
 * starts a two-step send. First an HTTP call charges the gift. Only if that call succeeds does the
 * gift go out as an IM message, with its id, icon and price attached. The peer comes from create,
 * and both the row builder and the sender read it.
 */
package com.pelnovo.live.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.im.model.IMUser;
import com.android.im.model.message.ChatType;
import com.android.im.model.newmsg.IMMessage;
import com.common.architecture.base.BaseBottomDialogFragment;
import com.common.architecture.http.base.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Call;
import unnamed.EventBus;
import unnamed.HttpCallback;
import unnamed.IMManager;
import unnamed.MediaCallRegistry;

/**
 * The gifts one can send the live peer. The server charges the gift's diamonds; then the gift goes
 * to the peer as an IM message, shows in this live chat, and its price is posted as
 * "token_live_gift_sent".
 */
public class LiveGiftDialog extends BaseBottomDialogFragment {
  /**
   * Set only by create, and send reads it without a null check, so a dialog built through the
   * constructor alone cannot send.
   */
  private IMUser user;

  /**
   * One row of the "V1/gift/list" answer; price is in diamonds.
   */
  public static class Gift {
    public long id;
    public String name;
    public String icon;
    public int price;
  }

  public LiveGiftDialog(String pageNode) {
    super(pageNode);
  }

  public static LiveGiftDialog create(IMUser user, String pageNode) {
    LiveGiftDialog dialog = new LiveGiftDialog(pageNode);
    dialog.user = user;
    return dialog;
  }

  @Override
  public int initContentView() {
    return R.layout.dialog_live_gift;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView balance = view.findViewById(R.id.gift_balance);
    // Shows the locally cached balance, so it is only as fresh as the last setUserAsset call.
    balance.setText(getString(R.string.live_gift_balance, LocalDataSourceImpl.getInstance().getUserAsset()));
    LinearLayout list = view.findViewById(R.id.gift_list);
    // The list is requested again each time the view is created, and rows are appended to the
    // layout's gift_list container.
    HttpDataSourceImpl.getInstance().<List<Gift>>request("V1/gift/list", null, new TypeToken<List<Gift>>() {
    }.getType()).enqueue(new HttpCallback<BaseResponse<List<Gift>>>() {
      @Override
      public void onSuccess(Call<BaseResponse<List<Gift>>> call, BaseResponse<List<Gift>> response) {
        // The answer can arrive after the fragment is detached, and with no context no row can be
        // built, so the answer is dropped.
        if (!response.isSuccess() || getContext() == null) {
          return;
        }
        for (Gift gift : response.getData()) {
          TextView item = new TextView(getContext());
          // For a gift named "Rose" priced 10 the row reads "Rose  ♦10".
          item.setText(gift.name + "  \u2666" + gift.price);
          item.setTextColor(0xFFFFFFFF);
          // Padding is in raw pixels, not dp.
          item.setPadding(0, 16, 0, 16);
          item.setOnClickListener(v -> send(gift));
          list.addView(item);
        }
      }
    });
  }

  private void send(Gift gift) {
    Map<String, Object> body = new HashMap<>();
    // The server takes the peer's uid and the gift id, and it prices the gift itself.
    body.put("toUid", user.getUid());
    body.put("giftId", gift.id);
    HttpDataSourceImpl.getInstance().<Integer>request("V1/gift/send", body, Integer.class)
        .enqueue(new HttpCallback<BaseResponse<Integer>>() {
          @Override
          public void onSuccess(Call<BaseResponse<Integer>> call, BaseResponse<Integer> response) {
            // Any unsuccessful answer shows the not-enough-diamonds toast, whatever the server's
            // reason.
            if (!response.isSuccess()) {
              Toast.makeText(VideoChatApp.get(), R.string.live_gift_not_enough, Toast.LENGTH_SHORT).show();
              return;
            }
            // The answer's data is stored as the user's new balance.
            LocalDataSourceImpl.getInstance().setUserAsset(response.getData());
            IMMessage message = new IMMessage();
            // The conversation id is the peer's uid, so the message lands in the chat with that
            // peer.
            message.convId = user.getUid();
            message.msgType = ChatType.GIFT;
            message.content = gift.name;
            Map<String, Object> info = new HashMap<>();
            info.put("giftId", gift.id);
            info.put("icon", gift.icon);
            info.put("price", gift.price);
            message.extensionData = info;
            // The send callback hands the message to the live message dispatcher, which is how it
            // shows up in this live chat.
            IMManager.getInstance().sendMessage(message, MediaCallRegistry.getInstance().getMessageDispatcher()::dispatchLiveMessage);
            EventBus.getDefault().send(gift.price, "token_live_gift_sent");
            Toast.makeText(VideoChatApp.get(), R.string.live_gift_sent, Toast.LENGTH_SHORT).show();
            // Allows state loss because the answer can arrive after the host saved its state.
            dismissAllowingStateLoss();
          }
        });
  }
}
