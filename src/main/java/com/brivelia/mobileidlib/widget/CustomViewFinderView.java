package com.brivelia.mobileidlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.ResultPoint;

import me.dm7.barcodescanner.core.ViewFinderView;

/**
 * Scanner overlay whose laser can be paused and which can outline a detected code.
 */
public class CustomViewFinderView extends ViewFinderView {

    private static final int DETECTION_STROKE_WIDTH = 8;

    private final Paint detectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline of the last detection in view coordinates; null when none is shown.
     */
    private RectF detection;

    public CustomViewFinderView(Context context) {
        super(context);
        detectionPaint.setStyle(Paint.Style.STROKE);
        detectionPaint.setStrokeWidth(DETECTION_STROKE_WIDTH);
    }

    public void stopLaser() {
        setLaserEnabled(false);
        invalidate();
    }

    public void resumeLaser() {
        setLaserEnabled(true);
        invalidate();
    }

    public void deleteQrcodePoints() {
        detection = null;
        invalidate();
    }

    /**
     * Outlines the points of a code. They are relative to framingRect, the framing rectangle in
     * the decoded preview frame; cameraRotation (0, 90, 180 or 270) turns that frame to the
     * screen. The device rotation needs no handling: the overlay turns with the screen.
     */
    public void drawDetectionSquare(ResultPoint[] points, Rect framingRect, int color, int cameraRotation, int deviceRotation) {
        Rect frame = getFramingRect();
        int w = framingRect.width();
        int h = framingRect.height();
        boolean turned = cameraRotation == 90 || cameraRotation == 270;
        float scaleX = frame.width() / (float) (turned ? h : w);
        float scaleY = frame.height() / (float) (turned ? w : h);

        RectF square = null;
        for (ResultPoint point : points) {
            float x = point.getX();
            float y = point.getY();
            float t = x;
            // Clockwise turns, as the scanner turns its frames.
            switch (cameraRotation) {
                case 90:
                    x = h - y;
                    y = t;
                    break;
                case 180:
                    x = w - x;
                    y = h - y;
                    break;
                case 270:
                    x = y;
                    y = w - t;
                    break;
            }
            float viewX = frame.left + x * scaleX;
            float viewY = frame.top + y * scaleY;
            if (square == null) {
                square = new RectF(viewX, viewY, viewX, viewY);
            } else {
                square.union(viewX, viewY);
            }
        }
        detection = square;
        detectionPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (detection != null) {
            canvas.drawRect(detection, detectionPaint);
        }
    }
}
