/*
 * Hosts the QR scanning screen and turns view-model states into camera, sound and result actions.
 * onCreate builds a QRScanner whose results go straight to QRReaderViewModel.handleQR.
 * onCreateView gets the view model, observes its state and starts it with the scheme from the
 * intent. A Reading state starts or resumes the scanner, and a detection state beeps, vibrates and
 * draws a green or red outline. The finished state returns the scanned value to the calling
 * activity and closes it. The camera stops on every pause and restarts on resume only while the
 * state is Reading.
 */
package com.brivelia.mobileidlib.qrreader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;

import javax.inject.Inject;

@ActivityScoped
public class QRReaderFragment extends BaseFragment {

    public static final String KEY_QR_SCHEME = "KEY_QR_SCHEME";

    @Inject
    public QRReaderFragment() {

    }

    private QRScanner qrScanner;
    private OrientationEventListener orientationEventListener;
    /**
     * Last angle in degrees from the orientation listener. The sensor callback writes it, and
     * detection drawing reads it to rotate the outline.
     */
    private int deviceOrientation;
    private QRReaderViewModel viewModel;
    // One tone generator serves every detection and is released with the fragment.
    private ToneGenerator cameraToneGen;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        orientationEventListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                deviceOrientation = orientation;
            }
        };

        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }

        // The callback uses viewModel, which is assigned only in onCreateView. The scanner is
        // started only from render or onResume, and both run after that assignment.
        qrScanner = new QRScanner((results, previewSize, cameraRotation) -> {
            viewModel.handleQR(results, previewSize, cameraRotation);
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view = qrScanner.createView(getContext());

        Intent intent = getActivity().getIntent();

        viewModel = support.getViewModel(QRReaderViewModel.class);
        // Observation is registered before start, so the Reading state that start sets is
        // delivered to render, which opens the camera.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        viewModel.start(intent.getStringExtra(KEY_QR_SCHEME));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera that onPause stopped, but only while scanning. During the pause
        // after a detection, the later Reading state restarts it through render instead.
        if (viewModel.getState().getValue() instanceof QRReaderViewState.Reading) {
            qrScanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        qrScanner.stop();
    }

    @Override
    public void onDestroy() {
        // Stops orientation callbacks and frees the tone generator if a detection ever created it.
        orientationEventListener.disable();
        if (cameraToneGen != null) {
            cameraToneGen.release();
        }
        super.onDestroy();
    }

    private void render(QRReaderViewState qrReaderViewState) {

        // Idle is the state the view model is built with, before start; there is nothing to draw.
        if (qrReaderViewState == QRReaderViewState.Idle) {
            return;
        }

        if (qrReaderViewState instanceof QRReaderViewState.Reading) {
            qrScanner.start();
            return;
        }

        if (qrReaderViewState instanceof QRReaderViewState.Finished) {

            Intent resultIntent = new Intent();

            // Returns the parsed query string under the qrValue extra with result code 1, then
            // closes the activity through the support helper.
            resultIntent.putExtra("qrValue", ((QRReaderViewState.Finished) qrReaderViewState).getUserCredentials());

            getActivity().setResult(1, resultIntent);
            support.finishActivity();

            return;
        }

        if (qrReaderViewState instanceof QRReaderViewState.QRCodeDetected) {

            QRReaderViewState.QRCodeDetected detection = (QRReaderViewState.QRCodeDetected) qrReaderViewState;
            // Valid codes are outlined in green; invalid ones are outlined in red and also get a
            // short toast. The scanner stays paused until the view model moves back to Reading.
            int color = detection.isValid() ? Color.GREEN : Color.RED;

            qrCodeDetected(color, detection.getQrData());

            if (!detection.isValid()) {
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.qrScannerInvalidQR), Toast.LENGTH_SHORT).show();
            }

            return;
        }
    }

    private void qrCodeDetected(int color, QRData qrData) {
        playSound();
        vibrate();

        Point previewSize = qrData.getPreviewSize();
        // Integer division truncates before rounding, so the angle snaps down to a multiple of 90:
        // 135 gives 1, then 90; 359 gives 270; the unknown value -1 gives 0.
        int rotation = Math.round(deviceOrientation / 90) * 90;

        qrScanner.drawDetection(previewSize, qrData.getResult().getResultPoints(), color, qrData.getCameraRotation(), rotation);
    }

    private void playSound() {
        if (cameraToneGen == null) {
            // Created on the first detection only, at full volume on the notification stream.
            cameraToneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        cameraToneGen.startTone(ToneGenerator.TONE_PROP_BEEP);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 500 milliseconds on every detection.
        vibrator.vibrate(500);
    }
}
