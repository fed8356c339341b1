/*
 * Finds a four-cornered symbol in a binary image and samples it into a bit grid. detect takes
 * corners from QuadDetector, reorders them with orderCorners and orientCorners, replaces the last
 * corner with findFourthCorner's estimate, pushes all four outward with expandCorners, and counts
 * light/dark changes along two sides to size the grid for sampleGrid. Nearly every geometric
 * choice rests on two helpers. countTransitions walks a line over the shared image, and
 * pointAlongLine takes a fraction of the way between two points. The result carries the sampled
 * bits and the four final corners.
 */
package app.grid;

import com.google.zxing.common.BitMatrix;
import common.DetectionResult;
import common.GridSampler;
import detector.QuadDetector;
import scan.DetectorException;
import scan.Point;

public final class QrDetector {

    /**
     * Binary image read by countTransitions and isInside and handed to sampleGrid by detect.
     */
    public final BitMatrix image;
    /**
     * Supplies the initial four corners in detect and is built over the same image as this
     * detector.
     */
    public final QuadDetector finder;

    /**
     * A DetectorException from the QuadDetector constructor propagates out of this one.
     */
    public QrDetector(BitMatrix image) throws DetectorException {
        this.image = image;
        finder = new QuadDetector(image);
    }

    // Moves a point one pixel away from the given center on both axes
    public static Point offsetPoint(Point point, float centerX, float centerY) {
        float x = point.getX();
        float y = point.getY();
        if (x < centerX) {
          x -= 1.0f;
        } else {
          x += 1.0f;
        }
        if (y < centerY) {
          y -= 1.0f;
        } else {
          y += 1.0f;
        }
        return new Point(x, y);
      }

    /**
     * Pairs grid cell centers with image corners: (0.5,0.5) with topLeft, (dimensionX-0.5,0.5)
     * with bottomLeft, the far cell with bottomRight and (0.5,dimensionY-0.5) with topRight. Grid
     * columns therefore run along the topLeft-to-bottomLeft side. The half-cell offsets put each
     * sample in the middle of a module rather than on its edge.
     */
    public static BitMatrix sampleGrid(BitMatrix image,
                                       Point topLeft,
                                       Point topRight,
                                       Point bottomRight,
                                       Point bottomLeft,
                                       int dimensionX,
                                       int dimensionY) {
        GridSampler transform = GridSampler.getInstance();
        return transform.sampleGrid(image,
                dimensionX,
                dimensionY,
                0.5f,
                0.5f,
                dimensionX - 0.5f,
                0.5f,
                dimensionX - 0.5f,
                dimensionY - 0.5f,
                0.5f,
                dimensionY - 0.5f,
                topLeft.getX(),
                topLeft.getY(),
                bottomLeft.getX(),
                bottomLeft.getY(),
                bottomRight.getX(),
                bottomRight.getY(),
                topRight.getX(),
                topRight.getY());
    }

    /**
     * Returns the point 1/(alongLine+1) of the way from start to end, not alongLine steps along
     * it. Example: start (0,0), end (10,20) and alongLine 4 give (2,4). An alongLine of 0 returns
     * end itself.
     */
    public static Point pointAlongLine(Point start, Point end, int alongLine) {
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        float um1 = alongLine + 1;
        float x = start.getX() + dx / um1;
        float y = start.getY() + dy / um1;
        return new Point(x, y);
      }

    // Estimates the missing corner from the other three; returns null if neither guess lies inside the image
    public Point findFourthCorner(Point[] corners) {
        Point c0 = corners[0];
        Point c1 = corners[1];
        Point c2 = corners[2];
        Point c3 = corners[3];
      
        // test1 and test2 sit just inside c0 and c2 on their sides toward c1. The divisor is four
        // times a side's transition count plus one, so a busier side puts the point closer to the
        // corner. Example: 5 transitions give (5+1)<<2 = 24, a point 1/25 of the way.
        int steps1 = countTransitions(c0, c3);
        Point test1 = pointAlongLine(c0, c1, (countTransitions(c1, c3) + 1) << 2);
        Point test2 = pointAlongLine(c2, c1, (steps1 + 1) << 2);
      
        int steps3 = countTransitions(test1, c3);
        int steps4 = countTransitions(test2, c3);
      
        // Each guess steps from c3 by a fraction of one side vector, c2-c1 or c0-c1. That vector
        // is divided by the transition count from the matching test point to c3, plus one; float
        // divided by int keeps the fractional shift.
        float xa = c3.getX() + (c2.getX() - c1.getX()) / (steps3 + 1);
        float ya = c3.getY() + (c2.getY() - c1.getY()) / (steps3 + 1);
        Point guess1 = new Point(xa, ya);
      
        float xb = c3.getX() + (c0.getX() - c1.getX()) / (steps4 + 1);
        float yb = c3.getY() + (c0.getY() - c1.getY()) / (steps4 + 1);
        Point guess2 = new Point(xb, yb);
      
        // When only one guess lies in the image it wins; when neither does, the null makes detect
        // throw.
        if (!isInside(guess1)) {
          return isInside(guess2) ? guess2 : null;
        }
      
        if (!isInside(guess2)) {
          return guess1;
        }
      
        // With both guesses inside, the one crossed by more transitions from the two test points
        // wins, and ties go to guess2.
        int steps5 = countTransitions(test1, guess1) + countTransitions(test2, guess1);
        int steps6 = countTransitions(test1, guess2) + countTransitions(test2, guess2);
        return steps5 > steps6 ? guess1 : guess2;
      }

    
    /**
     * Call order matters: orderCorners and orientCorners settle which entry is corners[3] before
     * findFourthCorner replaces it, and expandCorners works on the replaced corner.
     */
    public DetectionResult detect() throws DetectorException {
        Point[] corners = finder.detect();
        corners = orderCorners(corners);
        corners = orientCorners(corners);
        corners[3] = findFourthCorner(corners);
        if (corners[3] == null) {
            throw DetectorException.getInstance();
        }
        corners = expandCorners(corners);
        Point topLeft = corners[0];
        Point topRight = corners[1];
        Point bottomRight = corners[2];
        Point bottomLeft = corners[3];
        // Each size is a side's transition count plus one, rounded up to even. Example: 9
        // transitions give 10, while 10 give 11, then 12.
        int dimensionTop = countTransitions(topLeft, bottomLeft) + 1;
        int dimensionRight = countTransitions(bottomRight, bottomLeft) + 1;
        if ((dimensionTop & 0x01) == 1) {
            dimensionTop += 1;
        }
        if ((dimensionRight & 0x01) == 1) {
            dimensionRight += 1;
        }
        // Sizes within a 7:4 ratio of each other collapse to a square of the larger. Example: 10
        // and 12 pass (40<84, 48<70) and become 12 by 12. With 10 and 20, 80 is not below 70, so
        // they stay rectangular.
        if (4 * dimensionTop < 7 * dimensionRight && 4 * dimensionRight < 7 * dimensionTop) {
            dimensionTop = dimensionRight = Math.max(dimensionTop, dimensionRight);
        }
        // dimensionTop becomes the column count and dimensionRight the row count.
        BitMatrix bits = sampleGrid(image, topLeft, topRight, bottomRight, bottomLeft, dimensionTop,
                dimensionRight);
        return new DetectionResult(bits, new Point[]{topLeft, topRight, bottomRight, bottomLeft});
    }

    // Rotates the corner order so that the side with the fewest transitions comes first
    public Point[] orderCorners(Point[] points) {
        Point point0 = points[0];
        Point point1 = points[1];
        Point point2 = points[2];
        Point point3 = points[3];
        int steps0to1 = countTransitions(point0, point1);
        int steps1to3 = countTransitions(point1, point3);
        int steps3to2 = countTransitions(point3, point2);
        int steps2to0 = countTransitions(point2, point0);
        Point[] result = {point2, point0, point1, point3};
        if (steps0to1 > steps1to3) {
            result[0] = point0;
            result[1] = point1;
            result[2] = point3;
            result[3] = point2;
            steps0to1 = steps1to3;
        }
        if (steps0to1 > steps3to2) {
            result[0] = point1;
            result[1] = point3;
            result[2] = point2;
            result[3] = point0;
            steps0to1 = steps3to2;
        }
        if (steps0to1 > steps2to0) {
            result[0] = point3;
            result[1] = point2;
            result[2] = point0;
            result[3] = point1;
        }
        return result;
      }

    /**
     * Mutates and returns the passed array. It probes a point near c1 and one near c2 on side
     * c1-c2, offset by a fraction set by the c0-c3 transition count. If fewer transitions run from
     * the c1 probe to c0 than from the c2 probe to c3, the order is kept. Otherwise, ties
     * included, it rotates left by one.
     */
    public Point[] orientCorners(Point[] corners) {
        Point c0 = corners[0];
        Point c1 = corners[1];
        Point c2 = corners[2];
        Point c3 = corners[3];
      
        int steps1 = countTransitions(c0, c3) + 1;
      
        Point test1 = pointAlongLine(c1, c2, steps1 << 2);
        Point test2 = pointAlongLine(c2, c1, steps1 << 2);
        if (countTransitions(test1, c0) < countTransitions(test2, c3)) {
          corners[0] = c0;
          corners[1] = c1;
          corners[2] = c2;
          corners[3] = c3;
        } else {
          corners[0] = c1;
          corners[1] = c2;
          corners[2] = c3;
          corners[3] = c0;
        }
        return corners;
    }

    // Pushes the corners away from the center and shifts them along the edges
    public Point[] expandCorners(Point[] corners) {
        Point c0 = corners[0];
        Point c1 = corners[1];
        Point c2 = corners[2];
        Point c3 = corners[3];
      
        // These first counts, times four, only place test points just inside c0 and c2. The
        // transitions from those points to c3, plus one and rounded up to even, then set the final
        // shift.
        int steps1 = countTransitions(c0, c3) + 1;
        int steps2 = countTransitions(c2, c3) + 1;
        steps1 = steps1 << 2;
        steps2 = steps2 << 2;
      
        Point test1 = pointAlongLine(c0, c1, steps2);
        Point test2 = pointAlongLine(c2, c1, steps1);
      
        steps1 = countTransitions(test1, c3) + 1;
        steps2 = countTransitions(test2, c3) + 1;
        if ((steps1 & 0x01) == 1) {
          steps1 += 1;
        }
        if ((steps2 & 0x01) == 1) {
          steps2 += 1;
        }
      
        // Average of the four corners; offsetPoint then moves each corner one pixel further from
        // it on both axes.
        float center0 = (c0.getX() + c1.getX() + c2.getX() + c3.getX()) / 4;
        float center1 = (c0.getY() + c1.getY() + c2.getY() + c3.getY()) / 4;
        
        c0 = offsetPoint(c0, center0, center1);
        c1 = offsetPoint(c1, center0, center1);
        c2 = offsetPoint(c2, center0, center1);
        c3 = offsetPoint(c3, center0, center1);
      
        // Each corner moves 1/(steps2+1) toward one neighbour, then 1/(steps1+1) from there toward
        // its other neighbour. Example: 9 transitions become 10, then 40, a step of 1/41.
        steps1 = steps1 << 2;
        steps2 = steps2 << 2;
      
        return new Point[]{
                pointAlongLine(pointAlongLine(c0, c1, steps2), c3, steps1),
                pointAlongLine(pointAlongLine(c1, c0, steps2), c2, steps1),
                pointAlongLine(pointAlongLine(c2, c3, steps2), c1, steps1),
                pointAlongLine(pointAlongLine(c3, c2, steps2), c0, steps1)};
      }

    // Walks the line between two points (Bresenham) and counts black/white changes
    public int countTransitions(Point from, Point to) {
        int x1 = (int) from.getX();
        int y1 = (int) from.getY();
        int x2 = (int) to.getX();
        int y2 = (int) to.getY();
        
        // Swapping axes makes x the longer axis, so each pass advances x by exactly one pixel; the
        // ternaries in image.get swap the coordinates back.
        boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
        if (steep) {
            int temp = x1;
            x1 = y1;
            y1 = temp;
            temp = x2;
            x2 = y2;
            y2 = temp;
        }
        
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        // Bresenham error term: once it turns positive, y advances one row and dx is subtracted.
        // The y == y2 check ends the walk rather than stepping y past its end row.
        int error = -dx / 2;
        int ystep = y1 < y2 ? 1 : -1;
        int xstep = x1 < x2 ? 1 : -1;
        int transitions = 0;
        // Seeded with the start pixel, so the first loop pass compares that pixel with itself and
        // adds nothing.
        boolean lastPixel = image.get(steep ? y1 : x1, steep ? x1 : y1);
        
        for (int x = x1, y = y1; x != x2; x += xstep) {
            boolean pixel = image.get(steep ? y : x, steep ? x : y);
            if (pixel != lastPixel) {
                transitions++;
                lastPixel = pixel;
            }
            error += dy;
            if (error > 0) {
                if (y == y2) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return transitions;
      }
      
      /**
       * x may be 0 but y must be above 0, and both must stay below the image size.
       */
      public boolean isInside(Point p) {
        return p.getX() >= 0 && p.getX() < image.getWidth() && p.getY() > 0 && p.getY() < image.getHeight();
      }

}
