/*
 * Shows the stored identity as HTML in a WebView and hands any retrieved operation to the screen
 * that handles it. onCreateView wires pull-to-refresh and observes two LiveData streams of
 * CredentialsViewModel. render turns each view state into a loading indicator, an error dialog,
 * the identity page or an activity launch, while onNotificationRegistrationError handles
 * push-registration failures. Pull-to-refresh, the refresh menu item and onResume all ask the view
 * model to process pending operations. After an error or a launched operation, the fragment calls
 * back into the view model so the state returns to showing credentials.
 */
package com.brivelia.mobileidlib.credentials;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.brivelia.identity.CorruptedDataException;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.authentication.AuthenticationActivity;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel;
import com.brivelia.mobileidlib.settings.SettingsActivity;
import com.brivelia.mobileidlib.signpdf.SignPdfActivity;
import com.brivelia.mobileidlib.transaction.TransactionActivity;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;
import com.samskivert.mustache.Template;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@ActivityScoped
public class CredentialsFragment extends BaseFragment {
    /**
     * Tag passed to the logger for every entry written by this fragment.
     */
    private static String ComponentName = "CredentialsFragment";

    private SwipeRefreshLayout swipeRefresh;



    /**
     * Request code handed to GoogleApiAvailability.getErrorDialog in
     * onNotificationRegistrationError.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private WebView mCredentialInfoView;
    private CredentialsViewModel viewModel;

    @Inject
    ApplicationOptions applicationOptions;

    /**
     * The empty constructor marked for injection lets Dagger create the fragment, as the activity
     * does through its Lazy field; all fields are set after construction.
     */
    @Inject
    public CredentialsFragment(){ }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.credentials_frag, container, false);

        //VERTICAL REFRESH
        swipeRefresh = root.findViewById(R.id.credentialInfo);
        swipeRefresh.setOnRefreshListener(() -> checkOperations());
        swipeRefresh.setColorSchemeResources(R.color.actionbar_color);

        mCredentialInfoView = root.findViewById(R.id.credentialInfoWebview);
        mCredentialInfoView.setBackgroundColor(Color.TRANSPARENT);

        this.viewModel = support.getViewModel(CredentialsViewModel.class);
        // Observers are tied to the view lifecycle, so they stop with the view, and a recreated
        // view has the last state redelivered to render.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        viewModel.getNotificationRegistrationError().observe(getViewLifecycleOwner(), this::onNotificationRegistrationError);

        // Loading starts only when no state exists yet, so a view recreated over an existing state
        // keeps it instead of restarting identity loading.
        if(viewModel.getState().getValue() == null)
            viewModel.reset();

        return root;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Coming back to the screen checks for operations again; the view model does nothing
        // unless the current state carries an identity.
        viewModel.processPendingOperations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_refresh) {
            logger.log(ComponentName, "Refresh");
            checkOperations();

        } else if (id == R.id.action_settings) {
            logger.log(ComponentName, "LoadSettings");

            Intent intentSettings = new Intent(getActivity(), SettingsActivity.class);
            startActivity(intentSettings);
        }

        // Returns true for every item, including ones not handled here, so the activity's && chain
        // then also calls its own super handler.
        return true;
    }

    private void checkOperations(){
        NotificationManager manager = (NotificationManager) getActivity().
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the push notification posted under the listener service's id before asking the
        // view model for pending operations.
        manager.cancel(MobileIdFcmListenerService.NOTIFICATION_ID);

        viewModel.processPendingOperations();
    }

    /**
     * Each render first dismisses any modal dialog, the loading indicator and the refresh spinner,
     * so only LoadingIdentity and LoadingOperation turn the indicator back on.
     */
    private void render(ViewState uncastState) {
        support.modalDialogDismiss();
        support.getLoadingIndicator().dismiss();
        swipeRefresh.setRefreshing(false);

        if(uncastState instanceof CredentialsViewState.LoadingIdentity) {

            support.getLoadingIndicator().show();

        } else if(uncastState instanceof CredentialsViewState.LoadingOperation) {

            showIdentity(((CredentialsViewState.LoadingOperation)uncastState).getIdentity());
            support.getLoadingIndicator().show();

        } else if(uncastState instanceof CredentialsViewState.GetIdentityError) {

            // This branch is tested before the generic WithError one, so an identity failure gets
            // its own callback even if its state type also counts as WithError.
            renderGetIdentityFailure((CredentialsViewState.GetIdentityError)uncastState.typed());

        }  else if(uncastState instanceof ViewState.WithError) {

            // Other error states go to the shared error handler, which calls errorProcessed
            // afterwards to move back to ShowCredentials while an identity is known.
            support.getErrorHandler().handle(((ViewState.WithError)uncastState).getError(),
                    viewModel::errorProcessed);

        } else if(uncastState instanceof CredentialsViewState.ShowCredentials) {

            showIdentity(((CredentialsViewState.ShowCredentials)uncastState).getIdentity());

        } else if(uncastState instanceof CredentialsViewState.OperationLoaded) {

            // OperationLoaded launches the matching activity; openOperationActivity then resets
            // the state so the launch is not repeated.
            openOperationActivity(((CredentialsViewState.OperationLoaded)uncastState).getOperation());
        }

    }

    /**
     * For a deleted or corrupted identity, the callback run after the error is shown opens
     * WelcomeActivity, runs the starting URL's failure actions if the failure came from a URL, and
     * calls finishAffinity to close this activity and those below it with the same affinity. Other
     * errors use the plain errorProcessed callback.
     */
    private void renderGetIdentityFailure(CredentialsViewState.GetIdentityError e) {
        Runnable errorProcessed = viewModel::errorProcessed;

        Throwable error = e.getError();
        if (error instanceof DeletedIdentityException || error instanceof CorruptedDataException) {
            errorProcessed = () -> {
                Intent intent = new Intent(getContext(), WelcomeActivity.class);
                getActivity().startActivity(intent);

                if (e.getOperationUrl() != null) {
                    e.getOperationUrl().failureActions(getActivity());
                }
                getActivity().finishAffinity();

            };
        }

        support.getErrorHandler().handle(error, errorProcessed);
    }

    private void showIdentity(Identity identity) {
        String css = applicationOptions.getCredentialsInfoCss();
        // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six uppercase hex digits,
        // so a color of 0xFF00A0FF becomes "#00A0FF".
        int color = getResources().getColor(R.color.actionbar_color) & 0xFFFFFF;
        String brandingColor = String.format("#%06X", color);

        String dirLan = BaseApplication.getLayoutDirection(getActivity());

        // Keys must match the placeholders of the configured Mustache template; most values go
        // through getSecureValue, so a missing owner, issuer or CSS becomes an empty string.
        Map<String, String> data = new HashMap<>();
        data.put("dirLan", dirLan);
        data.put("brandingColor", getSecureValue(brandingColor));
        data.put("styleCss", getSecureValue(css));
        data.put("owner", getSecureValue(identity.getOwner()));
        data.put("usageTitle", getSecureValue(getString(R.string.usageIntroText)));
        data.put("usage", getSecureValue(getString(R.string.usageValueText)));
        data.put("expirationTitle", getSecureValue(getString(R.string.expirationText)));
        data.put("expirationDate",getExpirationValue(identity));
        data.put("issuerTitle", getSecureValue(getString(R.string.issuerText)));
        data.put("issuer", getSecureValue(identity.getIssuer()));
        data.put("brandinglogoPath", getSecureValue("file:///android_asset/branding_logo.png"));
        data.put("legalStatementLink",getSecureValue(getString(R.string.legalStatementLink)));
        data.put("legalStatement",getSecureValue(getString(R.string.legalStatement)));

        Template template = applicationOptions.getCredentialsInfoHtml();
        String html = template.execute(data);

        // The rendered page is loaded with no base URL, so the logo is referenced by its absolute
        // asset URL.
        mCredentialInfoView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @NonNull
    private static String getSecureValue(String value){
        return value == null? "" : value;
    }

    /**
     * Formats the expiry as a long date in the device locale; a null date or any exception from
     * the identity or the formatter yields an empty string, so the page still renders.
     */
    private String getExpirationValue(Identity identity){
        try {
            Date expirationDate = identity.getExpiration();
            if(expirationDate != null)
                return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(expirationDate);

        } catch (Exception ex){ }

        return "";
    }

    /**
     * Picks the screen by operation type: Authentication and PdfSignature have their own
     * activities, and every other type opens TransactionActivity.
     */
    private void openOperationActivity(RetrievedOperation operation) {
        Operation.Type type = operation.getOperation().getType();
        logger.log(ComponentName, new LogMessageBuilder("OperationRetrieved").put("operationType", type.toString()).build());

        Class<?> activityClass;
        switch (type) {
            case Authentication:
                activityClass = AuthenticationActivity.class;
                break;

            case PdfSignature:
                activityClass = SignPdfActivity.class;
                break;

            default:
                activityClass = TransactionActivity.class;
                break;
        }

        // The operation is placed in OperationViewModel before the activity starts, so it is
        // already set when the new screen is launched.
        OperationViewModel operationViewModel = support.getViewModel(OperationViewModel.class);
        operationViewModel.setOperation(operation);

        /* Open the Operation Activity */
        Intent intent = new Intent(getContext(), activityClass);
        getActivity().startActivity(intent);

        // Moving the state back to ShowCredentials keeps a later re-render, such as after view
        // recreation, from launching the same operation again.
        viewModel.operationLoadedProcessed();
    }

    /**
     * Null is the cleared value the view model sets after handling, so it is skipped.
     */
    private void onNotificationRegistrationError(@Nullable Throwable error) {
        if(error == null)
            return;

        logger.log(error);

        if(error instanceof GooglePlayServicesNotAvailableException){
            GooglePlayServicesNotAvailableException notAvailable = (GooglePlayServicesNotAvailableException) error;

            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            Activity activity = getActivity();

            // For missing or outdated Play services, Google's resolution dialog is shown for the
            // exception's error code, and dismissing it also clears the error.
            Dialog dialog = api.getErrorDialog(activity, notAvailable.errorCode, PLAY_SERVICES_RESOLUTION_REQUEST);
            dialog.setOnDismissListener(d -> viewModel.notificationRegistrationErrorProcessed());
            dialog.show();
        }

        // The error is cleared right after handling, whether or not a dialog was shown.
        viewModel.notificationRegistrationErrorProcessed();
    }
}
