package scan;

/** Thrown when no grid is found in the image; GridSampler also throws it for points outside the image. */
public final class DetectorException extends RuntimeException {

    public static DetectorException getInstance() {
        return new DetectorException();
    }
}
