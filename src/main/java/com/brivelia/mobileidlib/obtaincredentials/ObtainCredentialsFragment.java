/*
 * Drives the web-based registration screen by rendering each ObtainCredentialsViewState that the
 * shared ObtainCredentialsViewModel publishes. It attaches the view model's WebView while resumed,
 * and it launches PIN definition, the QR reader, camera permission prompts and external browser
 * views. It finishes the activity on errors or cancellation. Some states are one-shot requests, so
 * after acting on them the fragment calls back into the view model (qrRequestDispatched,
 * cameraPermissionsRequestDispatched) to move past them. The registrationFinished flag is set on
 * success or error and cleared on resume, and it tells onPause to let the view model destroy the
 * WebView.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.WebViewMutableContext;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.definepin.DefinePinActivityStarter;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.qrreader.QRReaderActivity;
import com.brivelia.mobileidlib.qrreader.QRReaderFragment;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ObtainCredentialsFragment extends BaseFragment {

    private static String ComponentName = "ObtainCredentialsFragment";
    public static final String QR_ERROR_DIALOG_TAG = "qr_error_dialog_tag";

    /**
     * Request codes that tell the camera permission callback apart from the QR reader result; each
     * one is checked only in its own callback.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final int QR_REQUEST = 3;

    @Inject
    public ObtainCredentialsFragment() {
    }

    @Inject
    DefinePinActivityStarter definePinActivityStarter;
    private ObtainCredentialsViewModel viewModel;
    private LinearLayout webViewContainer;
    /**
     * Set when the flow ends, whether by success or error, so that onPause hands the WebView over
     * for destruction; reset in onResume.
     */
    private boolean registrationFinished;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel = support.getViewModel(ObtainCredentialsViewModel.class);

        // The WebView reaches the view model only through registration; without one there is
        // nothing to show, so the activity closes and no view is inflated.
        if (viewModel.getWebView() == null) {
            getActivity().finish();
            return null;
        }

        viewModel.getState().observe(getViewLifecycleOwner(), state -> render(state));
        View root = inflater.inflate(R.layout.obtain_credentials_frag, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebViewMutableContext.getInstance().setBaseContext(getActivity());
        this.webViewContainer = root.findViewById(R.id.view_webView);
        return root;
    }

    @Override
    public void onResume() {
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The same WebView instance is reattached on every resume and detached in onPause, because
        // a view can have only one parent at a time and this one lives in the view model rather
        // than in the layout.
        this.webViewContainer.addView(viewModel.getWebView(), viewLayoutParams);
        this.registrationFinished = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        this.webViewContainer.removeAllViews();

        // Only a finished flow releases the WebView; a plain pause, such as opening the QR reader
        // activity, keeps it for the next resume.
        if(this.registrationFinished) {
            viewModel.registrationFinishedProcessed();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A grant moves the view model from CameraPermissionsRequestDispatched back to its stored
        // QrRequest, and any other outcome ends in cameraPermissionsError and then finishing the
        // activity.
        switch (requestCode) {
            case REQUEST_CAMERA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    logger.log(ComponentName, "CameraAllowed");
                    viewModel.cameraAccessAllowed();
                } else {
                    logger.log(ComponentName, "CameraError");
                    cameraPermissionsError();
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case QR_REQUEST:
                // Only the presence of the intent decides the branch; resultCode is not consulted,
                // and the value travels under the qrValue extra.
                if(intent != null) {
                    logger.log(ComponentName, "QrRequestProcessed");
                    String qrVal = intent.getStringExtra("qrValue");
                    viewModel.qrRequestProcessed(qrVal);
                } else {
                    finishBecauseError();
                }
                break;
        }
    }

    private void cameraPermissionsError() {
        // The dialog appears only after a 300 ms timer on the main thread, and finishBecauseError
        // is handed to showModal as the follow-up action.
        support.showModal(
                Completable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .andThen(support.getModalDialog().show(
                                getResources().getString(R.string.qrScannerNoAccessCameraTitle),
                                getResources().getString(R.string.qrScannerNoAccessCamera),
                                                   QR_ERROR_DIALOG_TAG)),
                this::finishBecauseError
        );
    }

    private void render(ObtainCredentialsViewState state) {
        // Every state change first clears any loading indicator and modal, so only the branch
        // below decides what is visible; for example, Registering(false) after a page load leaves
        // no spinner.
        support.getLoadingIndicator().dismiss();
        support.modalDialogDismiss();

        if (state instanceof ObtainCredentialsViewState.Idle) {
        } else if (state instanceof ObtainCredentialsViewState.DefinePinRequest) {
            pinRequest(state.typed());

        } else if (state instanceof ObtainCredentialsViewState.IdentityRegistered) {
            openCredentialsView();

        } else if (state instanceof ObtainCredentialsViewState.Registering) {
            if (((ObtainCredentialsViewState.Registering) state).isBusy()) {
                support.getLoadingIndicator().show();
            }

        } else if (state instanceof ObtainCredentialsViewState.RegistrationCanceled) {
            canceled(state.typed());

        } else if (state instanceof ViewState.WithError) {
            // Any state carrying an error goes to the shared error handler, with
            // finishBecauseError as its continuation.
            support.getErrorHandler().handle(
                    ((ViewState.WithError) state).getError(),
                    this::finishBecauseError);

        } else if (state instanceof ObtainCredentialsViewState.QrRequest) {
            qrRequest(state.typed());
            // The request is marked as dispatched right away, so a later delivery of the same
            // LiveData value cannot launch the reader a second time.
            viewModel.qrRequestDispatched();
        } else if (state instanceof ObtainCredentialsViewState.CameraPermissionsRequest) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
            // Same pattern: the view model moves to CameraPermissionsRequestDispatched and keeps
            // the pending QrRequest until the grant result arrives.
            viewModel.cameraPermissionsRequestDispatched();
        } else if (state instanceof ObtainCredentialsViewState.OpenUrlRequest) {
            Uri uri = ((ObtainCredentialsViewState.OpenUrlRequest) state).getUri();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void qrRequest(ObtainCredentialsViewState.QrRequest state) {
        logger.log(ComponentName, "QrRequest");
        Intent intent = new Intent(getActivity(), QRReaderActivity.class);
        // Passes the scheme parameter from the page's readqr link to the reader; the result comes
        // back to onActivityResult under QR_REQUEST.
        intent.putExtra(QRReaderFragment.KEY_QR_SCHEME, state.getScheme());
        support.openActivityForResult(intent, QR_REQUEST);
    }

    private void openCredentialsView() {
        // Flagged before leaving, so the pause that follows destroys the WebView.
        this.registrationFinished = true;
        Toast.makeText(getActivity(), getString(R.string.doneText),
                Toast.LENGTH_SHORT).show();

        //Reset credentials view model
        support.getViewModel(CredentialsViewModel.class).reset();

        Intent intent = new Intent(getActivity(),
                CredentialsActivity.class);
        // Closes this activity and those beneath it with the same affinity before
        // CredentialsActivity starts, so back does not return into registration.
        ActivityCompat.finishAffinity(getActivity());
        getActivity().startActivity(intent);
    }

    private void canceled(ObtainCredentialsViewState.RegistrationCanceled state) {
        // Only a cancellation from the web page shows a dialog before finishing; PIN-definition
        // and external cancellations (back or up) finish at once, and any other location does
        // nothing.
        switch (state.getLocation()) {
            case OnWebInteraction:
                support.showModal(
                        support.getModalDialog().show(
                                getString(R.string.ProvisioningCancelledException_title),
                                getString(R.string.ProvisioningCancelledException_message),
                                null),
                        this::finishBecauseError
                );
                break;

            case OnPinDefinition:
            case OnExternalRequest:
                finishBecauseError();
                break;

            default:
                break;
        }
    }

    private void pinRequest(ObtainCredentialsViewState.DefinePinRequest state) {
        // When the starter completes, the view model starts identity creation; any error is
        // treated as the user cancelling PIN definition.
        definePinActivityStarter.start(support, getActivity(), state.getPinManager())
                .subscribe(viewModel::definePinProcessed,
                           exception -> viewModel.definePinCanceled());
    }

    private void finishBecauseError() {
        // Both failure and cancel paths log errorOrCancel=true, then flag the flow as finished so
        // onPause destroys the WebView as the activity closes.
        logger.log(ComponentName, new LogMessageBuilder("WebviewFinished")
                .put("errorOrCancel", "true").build());
        this.registrationFinished = true;
        getActivity().finish();
    }
}
