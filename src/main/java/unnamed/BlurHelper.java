package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** Scales a bitmap down and box-blurs it (two passes per axis). */
public class BlurHelper {

  private static final int RADIUS = 6;
  private int[] mPixels;
  private int[] mBuffer;

  public BlurHelper(Context context) {
  }

  public Bitmap scaleAndBlur(Bitmap source, float scale) {
    int w = Math.max(1, Math.round(source.getWidth() * scale));
    int h = Math.max(1, Math.round(source.getHeight() * scale));
    Bitmap out = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
    if (mPixels == null || mPixels.length < w * h) {
      mPixels = new int[w * h];
      mBuffer = new int[w * h];
    }
    out.getPixels(mPixels, 0, w, 0, 0, w, h);
    for (int pass = 0; pass < 2; pass++) {
      blur(mPixels, mBuffer, w, h, 1, w);
      blur(mBuffer, mPixels, h, w, w, 1);
    }
    out.setPixels(mPixels, 0, w, 0, 0, w, h);
    return out;
  }

  /** Blurs lines of length {@code len} (step {@code step}); {@code lines} lines, {@code lineStep} apart. */
  private static void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
    for (int l = 0; l < lines; l++) {
      int base = l * lineStep;
      for (int i = 0; i < len; i++) {
        int a = 0, r = 0, g = 0, b = 0, n = 0;
        for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++, n++) {
          int c = in[base + k * step];
          a += c >>> 24;
          r += (c >> 16) & 0xff;
          g += (c >> 8) & 0xff;
          b += c & 0xff;
        }
        out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
      }
    }
  }

  public void release() {
    mPixels = null;
    mBuffer = null;
  }
}
