/*
 * Wraps the scanner view in a three-state life cycle so the screen can stop, pause after a result
 * and resume without reopening the camera. createView must run before any other call, because it
 * builds both views. Every result stops the laser, marks the scanner Paused and forwards the
 * result to the listener. start then either opens the camera from Stopped, or clears the drawn
 * points and resumes the preview from Paused.
 */
package com.brivelia.mobileidlib.qrreader;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.brivelia.mobileidlib.util.CustomZXingScannerView;
import com.brivelia.mobileidlib.widget.CustomViewFinderView;

import java.util.Collections;

public class QRScanner {


    private enum State {
        Stopped,
        Paused,
        Started
    }

    private CustomZXingScannerView scannerView;
    private CustomZXingScannerView.ResultHandler resultHandler;
    private State state;
    private CustomViewFinderView finderView;

    public QRScanner(CustomZXingScannerView.ResultHandler listener) {

        resultHandler = (results, previewSize, cameraRotation) -> {

            finderView.stopLaser();
            state = State.Paused;
            listener.handleResult(results, previewSize, cameraRotation);
        };

        state = State.Stopped;
    }


    public View createView(Context context) {

        // Assigned before the scanner view is built, so the override below returns this instance
        // and drawDetection draws on the same finder view.
        finderView = new CustomViewFinderView(context);

        scannerView = new CustomZXingScannerView(context) {
            @Override
            protected CustomViewFinderView createViewFinderView(Context context) {
                return QRScanner.this.finderView;
            }
        };

        // Restricts decoding to QR codes only.
        scannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));

        return scannerView;
    }

    public void start() {

        if (state == State.Stopped) {
            scannerView.setResultHandler(resultHandler);
            scannerView.startCamera();
        }
        else if (state == State.Paused) {
            finderView.deleteQrcodePoints();
            finderView.resumeLaser();
            scannerView.resumeCameraPreview(resultHandler);
        }

        // Calling start while already Started only reassigns the state.
        state = State.Started;
    }

    public void stop() {
        // Stopping always returns to Stopped, so the next start reattaches the handler and reopens
        // the camera.
        scannerView.stopCamera();
        state = State.Stopped;
    }

    public void drawDetection(Point previewSize, ResultPoint[] resultPoints, int color, int cameraRotation, int deviceRotation) {
        Rect framingRect = scannerView.getFramingRectInPreview(previewSize.x, previewSize.y);
        finderView.drawDetectionSquare(resultPoints, framingRect, color, cameraRotation, deviceRotation);
    }
}
