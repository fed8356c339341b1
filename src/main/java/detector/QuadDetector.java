package detector;

import com.google.zxing.common.BitMatrix;
import scan.DetectorException;
import scan.Point;
import com.google.zxing.common.detector.MathUtils;

/**
 * Attempts to locate a rectangular symbol in an image. Starting from a small square around a
 * given point, it pushes each edge of the square outwards until that edge no longer crosses a
 * black pixel, repeating this until none of the edges moves any more. Next, it looks along short
 * diagonals inwards from each corner of the resulting box for the first black pixel. The final
 * step shifts each of the four found corners by 1 pixel.
 */
public final class QuadDetector {

    public final BitMatrix image;
    public final int top, left, bottom, right;
    public final int width;
    public final int height;

    public QuadDetector(BitMatrix image) throws DetectorException {

        // Starts from a 10-pixel box at the image centre.
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Each side lies size/2 from (x, y), rounded down. For example, size 10 at (50, 40) gives left
     * 45, right 55, top 35, bottom 45, and an odd size 11 gives the same box. Throws if this box
     * does not fit inside the image.
     */
    public QuadDetector(BitMatrix image, int size, int x, int y) throws DetectorException {

        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        int halfSize = size / 2;
        left = x - halfSize;
        right = x + halfSize;
        top = y - halfSize;
        bottom = y + halfSize;

        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw DetectorException.getInstance();
        }
    }

    /**
     * <p>
     * Detects the corners of the symbol in the image.
     * </p>
     *
     * @return {@link core.Point}[] of the four corners of the symbol
     * @throws DetectorException if no symbol can be found, i.e. the box grows past the image
     *                           border or a corner contains no black pixel
     */
    public Point[] detect() throws DetectorException {

        // Works on local copies, so every call starts again from the box set in the constructor.
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean err, valid;

        // These flags stay set across passes once a black pixel was seen on that edge
        boolean blackFoundOnRight = false;
        boolean blackFoundOnBottom = false;
        boolean blackFoundOnLeft = false;
        boolean blackFoundOnTop = false;

        do {
            err = false;
            valid = false;
            boolean rightBorderNotWhite = true;

            // Until a black pixel has been seen on this edge, the edge also moves across all-white
            // columns. After that it stops at the first all-white column. err records that some
            // edge grew, so another pass runs and the other edges are rescanned over the longer
            // span.
            while ((rightBorderNotWhite || !blackFoundOnRight) && right < width) {

                rightBorderNotWhite = containsBlack(top, bottom, right, false);

                if (rightBorderNotWhite) {
                    right++;
                    blackFoundOnRight = true;
                    err = true;
                } else if (!blackFoundOnRight) {
                    right++;
                }
            }

            // Reaching the image border ends the loop with valid still false, so detect throws.
            if (right >= width) {
                break;
            }

            boolean bottomBorderNotWhite = true;

            while ((bottomBorderNotWhite || !blackFoundOnBottom) && bottom < height) {

                bottomBorderNotWhite = containsBlack(left, right, bottom, true);

                if (bottomBorderNotWhite) {
                    bottom++;
                    blackFoundOnBottom = true;
                    err = true;
                } else if (!blackFoundOnBottom) {
                    bottom++;
                }
            }

            if (bottom >= height) {
                break;
            }

            boolean leftBorderNotWhite = true;

            while ((leftBorderNotWhite || !blackFoundOnLeft) && left >= 0) {

                leftBorderNotWhite = containsBlack(top, bottom, left, false);
                if (leftBorderNotWhite) {
                    left--;
                    err = true;
                    blackFoundOnLeft = true;
                } else if (!blackFoundOnLeft) {
                    left--;
                }
            }

            if (left < 0) {
                break;
            }

            boolean topBorderNotWhite = true;

            while ((topBorderNotWhite || !blackFoundOnTop) && top >= 0) {

                topBorderNotWhite = containsBlack(left, right, top, true);
                if (topBorderNotWhite) {
                    top--;
                    err = true;
                    blackFoundOnTop = true;
                } else if (!blackFoundOnTop) {
                    top--;
                }
            }

            // Only a top edge still inside the image lets the loop repeat or finish normally.
            valid = top >= 0;

        } while (err && valid);

        if (!valid) {
            throw DetectorException.getInstance();
        }

        // The box width bounds all four corner searches, even when the box height differs.
        int maxSize = right - left;
        Point z = null;

        for (int i = 1; i < maxSize; i++) {

            // Each diagonal cuts off the bottom-left corner at distance i. Growing i moves it
            // inwards until it meets a black pixel.
            z = sampleAlongLine(left, bottom - i, left + i, bottom);
            if (z != null) {
                break;
            }
        }

        if (z == null) {
            throw DetectorException.getInstance();
        }

        Point t = null;

        for (int i = 1; i < maxSize; i++) {

            t = sampleAlongLine(left, top + i, left + i, top);

            if (t != null) {
                break;
            }
        }

        if (t == null) {
            throw DetectorException.getInstance();
        }

        Point x = null;

        for (int i = 1; i < maxSize; i++) {

            x = sampleAlongLine(right, top + i, right - i, top);

            if (x != null) {
                break;
            }
        }

        if (x == null) {
            throw DetectorException.getInstance();
        }

        Point y = null;

        for (int i = 1; i < maxSize; i++) {

            y = sampleAlongLine(right, bottom - i, right - i, bottom);

            if (y != null) {
                break;
            }
        }

        if (y == null) {
            throw DetectorException.getInstance();
        }

        // Arguments are bottom-right, bottom-left, top-right, top-left. Both branches of
        // expandCorners return top-left, bottom-left, top-right, bottom-right.
        return expandCorners(y, z, x, t);
    }

    public final Point[] expandCorners(Point bottomRight, Point bottomLeft, Point topRight, Point topLeft) {

        final float x1 = bottomRight.getX();
        final float y1 = bottomRight.getY();
        final float x2 = bottomLeft.getX();
        final float y2 = bottomLeft.getY();
        final float x3 = topRight.getX();
        final float y3 = topRight.getY();
        final float x4 = topLeft.getX();
        final float y4 = topLeft.getY();

        // The direction of each 1-pixel shift depends on whether the bottom-right point lies in
        // the left half of the image.
        if (x1 < width / 2.0F) {

            return new Point[]{
                    new Point(x4 - 1, y4 + 1),
                    new Point(x2 + 1, y2 + 1),
                    new Point(x3 - 1, y3 - 1),
                    new Point(x1 + 1, y1 - 1)
            };

        } else {

            return new Point[]{
                    new Point(x4 + 1, y4 + 1),
                    new Point(x2 + 1, y2 - 1),
                    new Point(x3 - 1, y3 + 1),
                    new Point(x1 - 1, y1 - 1)
            };
        }
    }

    /**
     * Determines whether the given line of pixels contains a black pixel
     *
     * @param start1 absolute position of start pixel of line
     * @param end1 absolute position of end pixel of line
     * @param fixed coordinate of pixels that occupy the line
     * @param horizontal if true then pixels are have same 'y' coordinate and differ in 'x' coordinate; else
     *               opposite.
     * @return true iff the line contains a black pixel
     */
    public final boolean containsBlack(int start1, int end1, int fixed, boolean horizontal) {

        // Both start1 and end1 are checked, inclusive.
        if (horizontal) {

            for (int x = start1; x <= end1; x++) {

                if (image.get(x, fixed)) {

                    return true;
                }
            }

        } else {

            for (int y = start1; y <= end1; y++) {

                if (image.get(fixed, y)) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Samples points along a line between a starting and ending position and returns the first black one.
     *
     * @param start1 x of the beginning of line
     * @param end1 x of the end of line
     * @return the first sampled point that is black, or null if none are black
     */
    public final Point sampleAlongLine(float start1, float fixed, float end1, float horizontal) {

        // The line runs from (start1, fixed) to (end1, horizontal). It takes as many samples as
        // its rounded length, starting at the start point and never reaching the end point. A
        // length that rounds to 0 samples nothing and returns null.
        int distance = MathUtils.round(MathUtils.distance(start1, fixed, end1, horizontal));
        float xStep = (end1 - start1) / distance;
        float yStep = (horizontal - fixed) / distance;

        for (int i = 0; i < distance; i++) {

            int x = MathUtils.round(start1 + i * xStep);
            int y = MathUtils.round(fixed + i * yStep);
            if (image.get(x, y)) {

                return new Point(x, y);
            }
        }

        return null;
    }
}
