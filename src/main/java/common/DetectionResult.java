package common;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/** The sampled grid and the corners it was found at: zxing's DetectorResult. */
public class DetectionResult extends DetectorResult {

    public DetectionResult(BitMatrix bits, ResultPoint[] points) {
        super(bits, points);
    }
}
