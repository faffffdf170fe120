package com.pelnovo.live.module.im.widget.liveinput;

/** One gif of the gif panel, as the backend lists it. */
public class GifBean {
  private String url;
  private int width;
  private int height;
  private int size;

  public String getUrl() {
    return url;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getSize() {
    return size;
  }
}
