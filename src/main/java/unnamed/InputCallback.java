/*
 * Events a text input reports: typing, emoji tap, focus change and sending.
 */
package unnamed;

public interface InputCallback {
  void onInputting(String text);

  void onClickEmoji();

  void onFocusChanged(boolean focus);

  void onSendText(String text);
}
