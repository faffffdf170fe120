/*
 * Callbacks for the chat menu's GIF, emoji and camera-switch buttons.
 */
package unnamed;

public interface MenuCallback {
  void onClickMenuGif();

  void onClickMenuEmoji();

  void onClickSwitchCamera();
}
