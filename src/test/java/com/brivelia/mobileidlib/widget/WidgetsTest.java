/*
 * Exercises two custom views directly, with a plain Application as the test's application.
 * CirclesView's batched fills must fire their end callback once, after the circles are drawn.
 * DownloadButton must measure and draw both without text and with too little width. Both tests
 * draw onto one 140 by 100 bitmap canvas.
 */
package com.brivelia.mobileidlib.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The PIN screens' circles and the document screen's download button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(140, 100, Bitmap.Config.ARGB_8888));

    @Test
    public void aBatchReportsItsEndOnceEveryCircleHasBeenDrawn() {
        CirclesView circles = new CirclesView(app);
        int[] ends = {0};
        CirclesView.CirclesBatchAction batch = circles.createBatchAction();
        batch.fillCircle(CirclesView.CIRCLE_1);
        batch.fillCircle(CirclesView.CIRCLE_2);
        batch.commit(() -> ends[0]++);

        // Redrawing child 0 does not end the batch; it ends only once child 2 has drawn as well.
        circles.getChildAt(0).draw(canvas);
        circles.getChildAt(0).draw(canvas);
        assertEquals(0, ends[0]);
        circles.getChildAt(2).draw(canvas);
        assertEquals(1, ends[0]);
    }

    @Test
    public void aDownloadButtonWithoutTextOrRoomForItStillMeasuresAndDraws() {
        DownloadButton untitled = new DownloadButton(app);
        untitled.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        // An unspecified width spec lets the button pick its own width, which must be 300 even
        // with no text.
        assertEquals(300, untitled.getMeasuredWidth());

        DownloadButton narrow = new DownloadButton(app);
        narrow.setText("contract.pdf");
        narrow.measure(MeasureSpec.makeMeasureSpec(140, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        narrow.layout(0, 0, 140, 100);
        // The test passes if measure, layout and draw at 140 wide with text all complete without
        // throwing.
        narrow.draw(canvas);
    }
}
