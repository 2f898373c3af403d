package com.brivelia.mobileidlib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.Map;

import me.dm7.barcodescanner.core.DisplayUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera scanner view that decodes every code in a preview frame at once. Unlike the library's
 * single-result handler, its handler also gets the size of the decoded frame and the rotation
 * still needed to turn that frame to the screen, so the codes' points can be drawn over the
 * preview.
 */
public class CustomZXingScannerView extends ZXingScannerView {

    private static final String TAG = "CustomZXingScannerView";

    private ResultHandler resultHandler;

    public CustomZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        resumeCameraPreview();
    }

    /**
     * Decodes the frame within the framing rectangle. On a find, the preview stops and the
     * handler is called once on the main thread; otherwise the next frame is requested.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null) {
            return;
        }
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            int width = size.width;
            int height = size.height;
            int cameraRotation = getRotationCount() * 90;

            // In portrait the frame is turned to the screen before decoding, as the library does.
            if (DisplayUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                if (cameraRotation == 90 || cameraRotation == 270) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                data = getRotatedData(data, camera);
                cameraRotation = 0;
            }

            Result[] results = decode(buildLuminanceSource(data, width, height));
            if (results == null) {
                camera.setOneShotPreviewCallback(this);
                return;
            }

            Point previewSize = new Point(width, height);
            int rotation = cameraRotation;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Later frames are dropped while the preview stops.
                ResultHandler handler = resultHandler;
                resultHandler = null;
                stopCameraPreview();
                if (handler != null) {
                    handler.handleResult(results, previewSize, rotation);
                }
            });
        } catch (RuntimeException e) {
            // A frame can still arrive after the camera has been released.
            Log.e(TAG, e.toString(), e);
        }
    }

    private Result[] decode(PlanarYUVLuminanceSource source) {
        if (source == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        try {
            return new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    public interface ResultHandler {
        void handleResult(Result[] results, Point previewSize, int cameraRotation);
    }
}
