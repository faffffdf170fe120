package unnamed;

import android.content.Context;
import android.text.style.ImageSpan;

/** Puts a diamond (or other) drawable into text in place of a marker. */
public class DiamondImageSpan extends ImageSpan {
  public DiamondImageSpan(Context context, int resourceId, int verticalAlignment) {
    super(context, resourceId, verticalAlignment);
  }
}
