/*
 * Parses one shape value from JSON into ShapeData: it reads the closed flag, the vertices and the
 * in and out tangents, then turns each pair of neighbouring vertices into a cubic curve with
 * absolute control points. The parser holds no state, so the single INSTANCE is shared.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeKeyframeParser implements ValueParser<ShapeData> {
  public static final ShapeKeyframeParser INSTANCE = new ShapeKeyframeParser();

  private ShapeKeyframeParser() {}

  /**
   * Indices match the switch below: c is the closed flag, v the vertices, i the in-tangents, o the
   * out-tangents.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of("c", "v", "i", "o");

  @Override
  public ShapeData parse(JsonReader reader, float scale) throws IOException {
    // The object may come wrapped in an array; the wrapper is consumed at both ends if present.
    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
    }

    reader.beginObject();

    boolean closed = false;
    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          pointsArray = JsonPointReader.readPoints(reader, scale);
          break;
        case 2:
          inTangents = JsonPointReader.readPoints(reader, scale);
          break;
        case 3:
          outTangents = JsonPointReader.readPoints(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    reader.endObject();

    if (reader.peek() == JsonReader.Token.END_ARRAY) {
      reader.endArray();
    }

    // All three lists are required; a missing one throws instead of building a partial shape.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    if (pointsArray.isEmpty()) {
      // No vertices gives an open shape at the origin with no curves.
      return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }

    int length = pointsArray.size();
    PointF vertex = pointsArray.get(0);
    List<CubicCurveData> points = new ArrayList<>(length);

    // Tangents are relative to their vertex: curve i adds vertex i-1's out-tangent to that vertex
    // and vertex i's in-tangent to vertex i, e.g. vertex (10,0) with out-tangent (5,0) gives
    // control point (15,0). Both tangent lists need at least as many entries as vertices.
    for (int i = 1; i < length; i++) {
      PointF vertex2 = pointsArray.get(i);
      PointF previousVertex = pointsArray.get(i - 1);
      PointF cp1 = outTangents.get(i - 1);
      PointF cp2 = inTangents.get(i);

      PointF cp1Abs = PointMath.addPoints(previousVertex, cp1);
      PointF cp2Abs = PointMath.addPoints(vertex2, cp2);
      points.add(new CubicCurveData(cp1Abs, cp2Abs, vertex2));
    }

    // A closed shape adds a curve from the last vertex back to the first, so n vertices give n
    // curves instead of n-1.
    if (closed) {
      PointF vertex2 = pointsArray.get(0);
      PointF previousVertex = pointsArray.get(length - 1);
      PointF cp1 = outTangents.get(length - 1);
      PointF cp2 = inTangents.get(0);

      PointF cp1Abs = PointMath.addPoints(previousVertex, cp1);
      PointF cp2Abs = PointMath.addPoints(vertex2, cp2);
      points.add(new CubicCurveData(cp1Abs, cp2Abs, vertex2));
    }

    return new ShapeData(vertex, closed, points);
  }
}
