/*
 * Builds the whole input UI in code: a text row with emoji and send buttons, a menu row of gif,
 * emoji and camera buttons, then an emoji panel and a horizontally scrolling gif strip, both
 * hidden. Taps in the two rows go to whichever callback is set at that moment and are skipped
 * while it is null. setInputType is the single switch for which panel shows, and the gif strip
 * fills from the server the first time it opens.
 */
package com.pelnovo.live.module.im.widget.liveinput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.common.architecture.http.base.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.pelnovo.live.R;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.module.im.widget.liveinput.emoji.Emojicon;

import java.util.List;

import unnamed.Call;
import unnamed.EmojiPanelListener;
import unnamed.HttpCallback;
import unnamed.InputCallback;
import unnamed.MenuCallback;

/** Chat input of the live page: text line, menu (gif, emoji, camera) and the emoji and gif panels. */
public class LiveInputView extends LinearLayout {
  /**
   * COMMON hides both panels; EMOJI and GIF each show only their own panel.
   */
  public enum IMInputType { COMMON, EMOJI, GIF }

  public interface SendGifCallback {
    void onSendGif(GifBean bean);
  }

  private final EditText input;
  private final LinearLayout emojiPanel;
  private final HorizontalScrollView gifPanel;
  private final LinearLayout gifList;
  /**
   * Only setInputType changes this; showEmojiPanel, showGifPanel and a gif tap all go through it.
   */
  private IMInputType inputType = IMInputType.COMMON;
  private InputCallback inputCallback;
  private MenuCallback menuCallback;
  private SendGifCallback sendGifCallback;
  private EmojiPanelListener emojiPanelListener;

  public LiveInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LinearLayout line = row();
    input = new EditText(context);
    input.setHint(R.string.live_input_hint);
    input.setTextColor(0xFFFFFFFF);
    input.setSingleLine(true);
    line.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    input.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Reports the whole text after every change, including the clear done by send, so the
        // callback also receives an empty string.
        if (inputCallback != null) inputCallback.onInputting(s.toString());
      }
    });
    input.setOnFocusChangeListener((v, focus) -> {
      if (inputCallback != null) inputCallback.onFocusChanged(focus);
    });
    // This emoji button calls inputCallback, while the menu's emoji button below calls
    // menuCallback; neither opens the panel by itself.
    button(line, getResources().getString(R.string.live_emoji), v -> {
      if (inputCallback != null) inputCallback.onClickEmoji();
    });
    button(line, getResources().getString(R.string.live_send), v -> {
      String text = input.getText().toString().trim();
      // Blank or space-only text sends nothing and leaves the field unchanged.
      if (text.isEmpty()) return;
      input.setText("");
      if (inputCallback != null) inputCallback.onSendText(text);
    });
    LinearLayout menu = row();
    button(menu, getResources().getString(R.string.live_gif), v -> {
      if (menuCallback != null) menuCallback.onClickMenuGif();
    });
    button(menu, getResources().getString(R.string.live_emoji), v -> {
      if (menuCallback != null) menuCallback.onClickMenuEmoji();
    });
    button(menu, getResources().getString(R.string.live_camera), v -> {
      if (menuCallback != null) menuCallback.onClickSwitchCamera();
    });
    emojiPanel = new LinearLayout(context);
    emojiPanel.setOrientation(VERTICAL);
    emojiPanel.setVisibility(GONE);
    addView(emojiPanel);
    gifPanel = new HorizontalScrollView(context);
    gifList = new LinearLayout(context);
    gifPanel.addView(gifList);
    gifPanel.setVisibility(GONE);
    addView(gifPanel);
  }

  /**
   * Adds the new row to this view at once, so the rows appear in creation order above the panels.
   */
  private LinearLayout row() {
    LinearLayout row = new LinearLayout(getContext());
    row.setOrientation(HORIZONTAL);
    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    return row;
  }

  private TextView button(LinearLayout parent, String text, OnClickListener listener) {
    TextView view = new TextView(getContext());
    view.setText(text);
    view.setTextColor(0xFFFFFFFF);
    int pad = (int) (8 * getResources().getDisplayMetrics().density);
    view.setPadding(pad, pad, pad, pad);
    view.setOnClickListener(listener);
    parent.addView(view);
    return view;
  }

  /** Fills the emoji panel: the smileys block, eight a row, and the delete key (type 34). */
  public void setEmojiPanel(FragmentManager fragmentManager, EmojiPanelListener listener) {
    emojiPanelListener = listener;
    // Each call rebuilds the panel from scratch, so repeated calls do not duplicate keys.
    emojiPanel.removeAllViews();
    LinearLayout line = null;
    // Runs 33 times. Values of i from 0 to 31 make emoji from consecutive code points starting at
    // 0x1F600, and i of 32 makes the delete key, so the rows hold 8, 8, 8, 8 and 1 buttons.
    for (int i = 0; i <= 32; i++) {
      if (i % 8 == 0) {
        line = new LinearLayout(getContext());
        emojiPanel.addView(line);
      }
      boolean delete = i == 32;
      Emojicon emojicon = delete ? null : new Emojicon(new String(Character.toChars(0x1F600 + i)));
      button(line, delete ? "\u232B" : emojicon.getEmoji(),
          v -> emojiPanelListener.onSendEmoji(0, emojicon, delete ? 34 : 0));
    }
  }

  public void setInputCallback(InputCallback callback) {
    inputCallback = callback;
  }

  public void setMenuCallback(MenuCallback callback) {
    menuCallback = callback;
  }

  public void setSendGifCallback(SendGifCallback callback) {
    sendGifCallback = callback;
  }

  public EditText getInput() {
    return input;
  }

  public IMInputType currentInputType() {
    return inputType;
  }

  public void setInputType(IMInputType type) {
    inputType = type;
    emojiPanel.setVisibility(type == IMInputType.EMOJI ? VISIBLE : GONE);
    gifPanel.setVisibility(type == IMInputType.GIF ? VISIBLE : GONE);
  }

  public void showEmojiPanel() {
    setInputType(IMInputType.EMOJI);
  }

  public void showGifPanel() {
    setInputType(IMInputType.GIF);
    // Loads only while the strip is empty, so the list is fetched once per view after a success. A
    // failed or still-pending load leaves the strip empty, and the next opening asks again.
    if (gifList.getChildCount() == 0) {
      loadGifs();
    }
  }

  private void loadGifs() {
    HttpDataSourceImpl.getInstance().<List<GifBean>>request("V1/gif/list", null, new TypeToken<List<GifBean>>() {
    }.getType()).enqueue(new HttpCallback<BaseResponse<List<GifBean>>>() {
      @Override
      public void onSuccess(Call<BaseResponse<List<GifBean>>> call, BaseResponse<List<GifBean>> response) {
        // Rechecks emptiness because two openings before the first reply each start a request;
        // only the first successful reply fills the strip.
        if (response.isSuccess() && gifList.getChildCount() == 0) {
          showGifs(response.getData());
        }
      }
    });
  }

  private void showGifs(List<GifBean> gifs) {
    int size = (int) (72 * getResources().getDisplayMetrics().density);
    for (GifBean gif : gifs) {
      ImageView view = new ImageView(getContext());
      view.setBackgroundColor(0xFF546E7A);
      view.setContentDescription(gif.getUrl());
      view.setOnClickListener(v -> {
        if (sendGifCallback != null) sendGifCallback.onSendGif(gif);
        // A gif tap sends that gif and switches back to the plain input.
        setInputType(IMInputType.COMMON);
      });
      gifList.addView(view, new LayoutParams(size, size));
      Glide.with(view).load(gif.getUrl()).into(view);
    }
  }
}
