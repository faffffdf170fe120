package unnamed;

import com.pelnovo.live.module.im.widget.liveinput.emoji.Emojicon;

/** Taps in the emoji panel: type 34 is the delete key, any other type an emoji. */
public interface EmojiPanelListener {
  void onSendEmoji(int page, Emojicon data, int type);
}
