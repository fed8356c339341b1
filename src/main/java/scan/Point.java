package scan;

import com.google.zxing.ResultPoint;

/** A point in an image, as zxing's ResultPoint (the grid detector and its finder name it so). */
public class Point extends ResultPoint {

    public Point(float x, float y) {
        super(x, y);
    }
}
