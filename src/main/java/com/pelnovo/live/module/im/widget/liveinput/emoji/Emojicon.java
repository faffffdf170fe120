/*
 * Immutable holder of one emoji's text, shown on its panel key.
 */
package com.pelnovo.live.module.im.widget.liveinput.emoji;

public class Emojicon {
  private final String emoji;

  public Emojicon(String emoji) {
    this.emoji = emoji;
  }

  public String getEmoji() {
    return emoji;
  }
}
