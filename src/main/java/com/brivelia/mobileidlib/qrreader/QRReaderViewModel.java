/*
 * Decides what the QR screen shows from scanner results and exposes a single LiveData state that
 * moves from Idle to Reading once start is called. handleQR accepts the first result whose text
 * parses as a URI with the expected scheme, no authority, no path and a non-empty query. For that
 * result it emits a valid detection and, after 1.5 s, Finished with the query. Otherwise it flags
 * the first invalid code not already flagged and returns to Reading 1.5 s later; with nothing new
 * to flag, it returns to Reading at once.
 */
package com.brivelia.mobileidlib.qrreader;

import android.graphics.Point;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.zxing.Result;
import com.brivelia.mobileidlib.SchedulerProvider;

import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class QRReaderViewModel extends ViewModel {

    private static final long DetectionPauseMs = 1500;

    private SchedulerProvider schedulerProvider;
    private MutableLiveData<QRReaderViewState> state;
    private String scheme;
    /**
     * Text of the last code reported as invalid, so keeping the same wrong code in view does not
     * beep and toast again on every scan callback.
     */
    private String lastInvalidQrValue;

    @Inject
    QRReaderViewModel(SchedulerProvider schedulerProvider) {

        this.schedulerProvider = schedulerProvider;
        this.state = new MutableLiveData<>();
        this.state.setValue(QRReaderViewState.Idle);
    }

    public LiveData<QRReaderViewState> getState() {
        return state;
    }

    /**
     * Must run before handleQR; until then scheme is null and parseQr rejects every code.
     */
    public void start(String scheme) {
        this.scheme = scheme;
        state.setValue(new QRReaderViewState.Reading());
    }

    public void handleQR(Result[] results, Point previewSize, int cameraRotation) {

        Result invalidQr = null;

        // A valid code wins even when invalid ones come earlier in the array, because invalid
        // results are only remembered until the loop ends.
        for (Result result : results) {

            String qrValue = result.getText();
            String credentials = parseQr(qrValue);

            if (credentials != null) {
                qrDetected(credentials, new QRData(result, previewSize, cameraRotation));
                return;
            }

            // If there is a QR with invalid format save its result to be drawn in the view later
            // Just select the first one found and not draw a detection for the others
            if (!qrValue.equals(lastInvalidQrValue) && invalidQr == null) {
                invalidQr = result;
            }
        }

        if (invalidQr != null) {
            lastInvalidQrValue = invalidQr.getText();
            invalidQrDetected(new QRData(invalidQr, previewSize, cameraRotation));
            return;
        }

        // Nothing new to show, for example only the code already flagged; going straight back to
        // Reading makes the fragment resume the paused scanner.
        state.setValue(new QRReaderViewState.Reading());
    }

    private void qrDetected(String qrValue, QRData qrData) {

        state.setValue(new QRReaderViewState.QRCodeDetected(true, qrData));

        delayedRun(() -> {
            state.setValue(new QRReaderViewState.Finished(qrValue));
        });
    }

    private void invalidQrDetected(QRData qrData) {
        state.setValue(new QRReaderViewState.QRCodeDetected(false, qrData));

        delayedRun(() -> {
            state.setValue(new QRReaderViewState.Reading());
        });
    }

    private String parseQr(String string) {

        Uri uri = Uri.parse(string);

        String scheme = uri.getScheme();

        if (scheme == null || !scheme.equals(this.scheme)) {
            return null;
        }

        if (!isEmpty(uri.getAuthority())) {
            return null;
        }

        if (!isEmpty(uri.getPath())) {
            return null;
        }

        String query = uri.getQuery();

        if (isEmpty(query)) {
            return null;
        }

        return query;
    }

    private void delayedRun(Runnable runnable) {
        // Waits on the computation scheduler and sets the state on the UI scheduler, since
        // MutableLiveData.setValue must run on the main thread.
        Completable.timer(DetectionPauseMs, TimeUnit.MILLISECONDS, schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(runnable::run);
    }

    private static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

}
