package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** Box blur of small bitmaps; the output bitmap of {@link #blur} is kept and reused between frames. */
public class BitmapBlurHelper {
  private Bitmap output;

  public BitmapBlurHelper(Context context) {
  }

  /** Blurs the bitmap with a radius of radius times a tenth of its shorter side (at least 1 px). */
  public Bitmap blur(Bitmap bitmap, float radius) {
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    if (output == null || output.getWidth() != w || output.getHeight() != h) {
      output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }
    return boxBlur(bitmap, output, Math.max(1, (int) (Math.min(w, h) / 10f * radius)), 1);
  }

  /** Scales the bitmap down by scale, then blurs it with a 6 px radius, two passes per axis. */
  public Bitmap scaleAndBlur(Bitmap source, float scale) {
    int w = Math.max(1, Math.round(source.getWidth() * scale));
    int h = Math.max(1, Math.round(source.getHeight() * scale));
    Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
    return boxBlur(scaled, scaled, 6, 2);
  }

  private static Bitmap boxBlur(Bitmap src, Bitmap dst, int r, int passes) {
    int w = src.getWidth(), h = src.getHeight();
    int[] in = new int[w * h];
    int[] out = new int[w * h];
    src.getPixels(in, 0, w, 0, 0, w, h);
    for (int p = 0; p < passes; p++) {
      pass(in, out, w, h, r, 1, w);
      pass(out, in, h, w, r, w, 1);
    }
    dst.setPixels(in, 0, w, 0, 0, w, h);
    return dst;
  }

  /** One direction of the box blur: lines of length len, step between pixels, stride between lines. */
  private static void pass(int[] src, int[] dst, int len, int lines, int r, int step, int stride) {
    for (int line = 0; line < lines; line++) {
      int base = line * stride;
      for (int i = 0; i < len; i++) {
        int a = 0, red = 0, g = 0, b = 0, n = 0;
        for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
          int c = src[base + k * step];
          a += c >>> 24;
          red += (c >> 16) & 0xFF;
          g += (c >> 8) & 0xFF;
          b += c & 0xFF;
        }
        dst[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
      }
    }
  }

  public void release() {
    output = null;
  }
}
