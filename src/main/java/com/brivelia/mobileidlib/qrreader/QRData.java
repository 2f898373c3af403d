package com.brivelia.mobileidlib.qrreader;

import android.graphics.Point;

import com.google.zxing.Result;

/**
 * A decoded QR code with the preview frame size and camera rotation it was read with, so its
 * points can be drawn over the preview.
 */
public class QRData {
    private Result result;
    private Point previewSize;
    private int cameraRotation;

    public QRData(Result result, Point previewSize, int cameraRotation) {
        this.result = result;
        this.previewSize = previewSize;
        this.cameraRotation = cameraRotation;
    }

    public Result getResult() {
        return result;
    }

    public Point getPreviewSize() {
        return previewSize;
    }

    public int getCameraRotation() {
        return cameraRotation;
    }
}
