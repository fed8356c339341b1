// Stand-in for the barcode scanner view that the search screen embeds (a camera preview with a
// ZXing decoder; the camera is a device and is not rebuilt here). Frames handed to decodeFrame
// (luminance bytes, as a camera preview gives them) are decoded with the served ZXing core; a
// decoded code reaches the result handler once, then the preview waits for resumeCameraPreview.
package com.rendarel.android.dm77barcodescanner1913.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;
    private boolean cameraOn;
    private boolean previewOn;
    private boolean flash;
    private int maskColor = Color.argb(96, 0, 0, 0);

    public ZXingScannerView(Context context) { this(context, null); }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setResultHandler(ResultHandler handler) { resultHandler = handler; }

    public void startCamera() {
        cameraOn = true;
        previewOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        previewOn = false;
        flash = false;
    }

    public void stopCameraPreview() { previewOn = false; }

    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
        previewOn = cameraOn;
    }

    public boolean isPreviewOn() { return previewOn; }

    public void setFlash(boolean on) {
        if (!cameraOn) throw new RuntimeException("Camera is not open");
        flash = on;
    }

    public boolean getFlash() { return flash; }

    public void setMaskColor(int color) {
        maskColor = color;
        invalidate();
    }

    public int getMaskColor() { return maskColor; }

    /** One preview frame: its first width * height bytes are the luminance plane. */
    public void decodeFrame(byte[] frame, int width, int height) {
        if (!previewOn || resultHandler == null) return;
        Result result;
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        previewOn = false;
        resultHandler.handleResult(result);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(maskColor);
    }
}
