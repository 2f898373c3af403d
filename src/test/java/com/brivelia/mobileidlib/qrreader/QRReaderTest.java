/*
 * Follows a readqr: link from the registration page through the camera permission request to
 * QRReaderActivity, then feeds the scanner synthetic camera frames. Because Robolectric has no
 * camera, setUp registers a back camera and showPreview plays the system's surface callbacks,
 * returning the camera the scanner opened. frame draws a QR code into an NV21 buffer where the
 * scanner's viewfinder reads. A code of another scheme only brings a toast, while one of the asked
 * scheme finishes the reader, and its result makes the page load the return URL with the code.
 */
package com.brivelia.mobileidlib.qrreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.obtaincredentials.Enrolment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsActivity;
import com.brivelia.mobileidlib.util.CustomZXingScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import me.dm7.barcodescanner.core.CameraWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.provider.ProviderServer;

/** A readqr: link of the registration page, the camera permission, the QR reader and its answer to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Enrolment.PostedWebView.class)
public class QRReaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // Camera 0 is a back camera mounted at 90 degrees, so its frames are landscape while the
        // screen is portrait; frame rotates its image to match.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCodeOfTheAskedSchemeGoesBackToThePage() throws Exception {
        ObtainCredentialsActivity registration = Enrolment.start().get();
        Enrolment.definePin("1357");
        WebView webView = Enrolment.webView(registration);
        Enrolment.browse(webView, "Ada Lovelace");
        String returnUrl = server.baseUrl() + "/qr";

        // The return URL is URL-encoded inside the readqr link, and scheme=mobileid names which
        // codes are accepted.
        assertTrue(Enrolment.navigate(webView, "readqr://?returnurl=" + URLEncoder.encode(returnUrl, "UTF-8") + "&scheme=mobileid"));
        ShadowActivity.PermissionsRequest request = shadowOf(registration).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The grant is recorded on the application before the result reaches the activity.
        registration.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        QRReaderActivity reader = AppHost.follow(QRReaderActivity.class).get();
        Camera camera = showPreview((CustomZXingScannerView) ((ViewGroup) reader.findViewById(R.id.qrReaderContentFrame)).getChildAt(0));

        byte[] otherScheme = frame(camera, reader, "otherscheme:?code=1234");
        // The same frame is handed to the preview callback again on each pass until the
        // invalid-code toast appears.
        AppHost.until(() -> {
            shadowOf(camera).invokePreviewCallback(otherScheme);
            return app.getString(R.string.qrScannerInvalidQR).equals(ShadowToast.getTextOfLatestToast());
        });
        byte[] asked = frame(camera, reader, "mobileid:?code=1234");
        AppHost.until(() -> {
            shadowOf(camera).invokePreviewCallback(asked);
            return reader.isFinishing();
        });

        // The reader's result is passed back to the registration screen as if it had been started
        // for a result.
        shadowOf(registration).receiveResult(reader.getIntent(), shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        AppHost.until(() -> true);
        // Scanning mobileid:?code=1234 with return URL <base>/qr gives <base>/qr?code=1234,
        // because the code query is appended to the return URL.
        assertEquals(returnUrl + "?code=1234", shadowOf(webView).getLastLoadedUrl());
    }

    /** The camera the scanner opened, once its preview surface is there (as the system creates it). */
    private static Camera showPreview(CustomZXingScannerView scanner) {
        AppHost.until(() -> preview(scanner) != null);
        SurfaceView preview = preview(scanner);
        // The holder is overridden to return a real Surface over a SurfaceTexture instead of the
        // fake holder's own.
        SurfaceHolder surface = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return new Surface(new SurfaceTexture(0));
            }
        };
        // The callbacks are copied first, so callbacks added or removed while they run do not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface);
            callback.surfaceChanged(surface, PixelFormat.OPAQUE, preview.getWidth(), preview.getHeight());
        }
        AppHost.until(() -> true);
        // The opened camera is read by reflection from the scanner's private mCameraWrapper field.
        return ((CameraWrapper) ReflectionHelpers.getField(scanner, "mCameraWrapper")).mCamera;
    }

    /**
     * Depth-first search for the first SurfaceView under view; returns null when there is none.
     */
    private static SurfaceView preview(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = preview(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A preview frame (NV21, in the sensor's landscape orientation) of the code held inside the
     * viewfinder of the portrait screen.
     */
    private static byte[] frame(Camera camera, QRReaderActivity reader, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        CustomZXingScannerView scanner = (CustomZXingScannerView) ((ViewGroup) reader.findViewById(R.id.qrReaderContentFrame)).getChildAt(0);
        // Width and height are swapped because the viewfinder is laid out on the portrait screen,
        // which is h wide and w tall.
        Rect finder = scanner.getFramingRectInPreview(h, w);
        int side = Math.min(finder.width(), finder.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // screen is a portrait luminance image with h pixels per row and w rows, white except for
        // the code's dark modules placed from the finder's top-left corner.
        byte[] screen = new byte[w * h];
        Arrays.fill(screen, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) screen[(finder.top + y) * h + finder.left + x] = 0;
            }
        }
        // NV21 holds a w*h luminance plane followed by w*h/2 bytes of interleaved chroma; 128 is
        // neutral chroma, and the luminance part is overwritten below.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Rotates the portrait image into the landscape frame: frame pixel (x, y) takes
                // screen row x, column h-1-y, so frame (0, 0) shows the portrait image's top-right
                // corner.
                frame[x + y * w] = screen[x * h + h - 1 - y];
            }
        }
        return frame;
    }
}
