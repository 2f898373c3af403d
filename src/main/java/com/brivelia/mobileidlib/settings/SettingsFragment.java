/*
 * Shows the settings screen loaded from a preference XML and wires each item to an action: opening
 * the about and acknowledgements screens, changing the PIN, deleting the stored identity, and
 * opening the help and privacy-policy links. Clicks that need domain work go to SettingsViewModel.
 * Its LiveData state comes back through render, which drives dialogs, toasts, the loading
 * indicator and navigation, then reports each handled state to the view model so it returns to
 * Idle. The PIN change is a chain of DefiningPin states, and each rendered step calls back into
 * the view model to advance to the next one. The injected fields and the base-class members must
 * be set before onCreatePreferences runs, because the configure methods read them.
 */
package com.brivelia.mobileidlib.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.brivelia.mobileidlib.BasePreferenceFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.about.AboutActivity;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsActivity;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.definepin.DefinePinActivityStarter;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.store.UserPreferences;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.verificationpin.VerificationPinParameters;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;

import io.reactivex.Maybe;

import javax.inject.Inject;

public class SettingsFragment extends BasePreferenceFragment {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them to
     * re-enable the item that launched each screen.
     */
    private static final int ABOUT_ACTIVITY = 3435;
    private static final int ACKNOWLEDGE_ACTIVITY = 3436;

    private static String ComponentName = "SettingsFragment";
    /**
     * Kept as fields so onActivityResult and render can re-enable these items after their click
     * listeners disabled them to block a second launch.
     */
    private Preference infoPreference;
    private Preference ackPreference;
    private Preference deletePreference;

    private SettingsViewModel viewModel;

    /**
     * Field-injected by SettingsFragment_Factory after the empty constructor runs, so none of
     * these may be used during construction.
     */
    @Inject BiometricAuthentication biometricAuthentication;
    @Inject UserPreferences userPreferences;
    @Inject Holder<VerificationPinParameters> verificationPinParameters;
    @Inject DefinePinActivityStarter definePinActivityStarter;
    @Inject UserCredentialsValidator credentialsValidator;

    @Inject
    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        setupActionBar();
        // The configure calls below look up preferences by key, so they must come after the XML is
        // loaded; a key missing from it gives a null preference, which fails on the first method
        // call.
        addPreferencesFromResource(R.xml.pref_general);

        // Biometric setup must run before the change-PIN setup, which looks up the same switch and
        // has to cope with its removal.
        configureBiometricPreference();
        configureInfoPreference();
        configureChangePinPreference();
        configureDeletePreference();
        configureAckPreference();
        configureVersionPreference();
        configureHelpPreference();
        configurePrivacyPolicyPreference();

        // The view model is fetched after the listeners are set; this works because the listeners
        // read the field only when clicked.
        viewModel = support.getViewModel(SettingsViewModel.class);
        // A newly created fragment observing the same view model gets its latest state at once,
        // which is why render sets each handled state back to Idle.
        viewModel.getState().observe(this, this::render);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result for the about screen, including a cancel, re-enables its item.
        if (requestCode == ABOUT_ACTIVITY) {
            infoPreference.setEnabled(true);
        }

        if (requestCode == ACKNOWLEDGE_ACTIVITY) {
            ackPreference.setEnabled(true);
        }

        // Is not necessary handle DefinePin Activity result, the view model listen
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupActionBar finishes the host activity instead of navigating
        // up.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void render(SettingsViewState state) {
        // Every state first hides the indicator; only DeletingIdentity shows it again, so it stays
        // visible just while a deletion runs.
        support.getLoadingIndicator().dismiss();

        if (state instanceof SettingsViewState.DeleteIdentityError) {
            // A failed delete re-enables the item, and the error handler then calls
            // errorProcessed, which returns the state to Idle.
            deletePreference.setEnabled(true);

            SettingsViewState.DeleteIdentityError deleteError = (SettingsViewState.DeleteIdentityError) state;
            support.getErrorHandler().handle(deleteError.getError(), viewModel::errorProcessed);

        } else if (state instanceof SettingsViewState.DefinePinError) {

            support.getErrorHandler().handle(((SettingsViewState.DefinePinError) state).getError(), viewModel::errorProcessed);

        } else if (state instanceof SettingsViewState.DefiningPin) {

            // typed() is passed on as the DefiningPin whose status tells requestCredentials which
            // step of the PIN change to run.
            requestCredentials(state.typed());

        } else if (state instanceof SettingsViewState.DeletingIdentity) {

            support.getLoadingIndicator().show();

        } else if (state instanceof SettingsViewState.IdentityDeleted) {

            Toast.makeText(getContext(), getString(R.string.credentialDeletedDialog), Toast.LENGTH_SHORT).show();
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity, so back cannot return to the settings screen.
            support.openActivity(WelcomeActivity.class);
            getActivity().finishAffinity();

            // Resetting to Idle keeps this branch from running again if the state is delivered
            // once more.
            viewModel.identityDeletedProcessed();

        } else if (state instanceof SettingsViewState.IdentityDeletedBecauseInvalidPin) {

            identityDeletedBecauseInvalidPin();
        } else if (state instanceof SettingsViewState.DeletingIdentityBecauseInvalidPin) {
            // Nothing to do
        }
    }

    /**
     * Runs one PIN-change step per status. Each success calls back into the view model, which sets
     * the next status and brings render back here. For example, a valid credentials check sets
     * NewPinRequest, a successful define-PIN flow then sets Terminated, and the Terminated toast
     * returns the state to Idle.
     */
    private void requestCredentials(SettingsViewState.DefiningPin definingPin) {
        switch (definingPin.getStatus()) {

            case CredentialsRequest:
                // Cancellation, an invalid PIN and other failures are told apart in
                // credentialsRequestError, not here.
                credentialsValidator.validate(getActivity())
                                    .subscribe(viewModel::credentialsRequestProcessed,
                                               viewModel::credentialsRequestError);
                break;
            case NewPinRequest:
                // Any error from the define-PIN flow is treated as a cancel and returns the state
                // to Idle.
                definePinActivityStarter.start(support, getActivity(), definingPin.getPinManager())
                                        .subscribe(viewModel::definePinProcessed, e -> viewModel.definePinCanceled());
                break;
            case Terminated:
                Toast.makeText(getContext(), getString(R.string.pinChangedDialog), Toast.LENGTH_SHORT).show();
                viewModel.definePinTerminationProcessed();
                break;
        }
    }

    /**
     * Reached after the view model deleted the identity following an invalid PIN; the app moves to
     * the welcome screen and resets the state only when the modal closes.
     */
    private void identityDeletedBecauseInvalidPin() {
        String title = getString(R.string.attemptsExceededDialogTitle);
        String description = getString(R.string.attemptsExceededDialogMessage);

        support.showModal(support.getModalDialog().show(title, description, null), () -> {
            support.openActivity(WelcomeActivity.class);
            getActivity().finishAffinity();

            viewModel.identityDeletedProcessed();
        });
    }

    private void setupActionBar() {
        // Assumes the host is an AppCompatActivity; any other host fails this cast.
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Has three outcomes: without hardware the switch is removed, with hardware but no enrolment
     * it is disabled with an explanatory summary, and with enrolment it is enabled.
     */
    private void configureBiometricPreference() {
        Preference biometricSwitchPref = findPreference(getString(R.string.use_fingerprint_pref_key));

        // Hardware availability is logged in every case. Enrolment and the switch's enabled flag
        // are added only when hardware exists, and the flag is read before it is changed.
        LogMessageBuilder infoMessage = (new LogMessageBuilder("BiometricOnSettingsLoad"))
            .put("isHardwareAvailable", String.valueOf(biometricAuthentication.isHardwareAvailable()));
        if (!biometricAuthentication.isHardwareAvailable()) {
            getPreferenceScreen().removePreference(biometricSwitchPref);
        } else if (!biometricAuthentication.isEnrolled()) {
            infoMessage.put("isEnrolled", String.valueOf(biometricAuthentication.isEnrolled()))
                       .put("useBiometric", String.valueOf(biometricSwitchPref.isEnabled()));
            biometricSwitchPref.setEnabled(false);
            biometricSwitchPref.setSummary(getString(R.string.biometricPreferenceSwitchNotEnrolledSummary));
        } else {
            infoMessage.put("isEnrolled", String.valueOf(biometricAuthentication.isEnrolled()))
                       .put("useBiometric", String.valueOf(biometricSwitchPref.isEnabled()));
            biometricSwitchPref.setEnabled(true);
        }

        logger.log(ComponentName, infoMessage.build());
    }

    private void configureInfoPreference() {

        infoPreference = findPreference(getString(R.string.info_pref_key));
                infoPreference.setOnPreferenceClickListener(preference -> {
                    logger.log(ComponentName, "InfoPressed");
                    // Disabling on click stops repeated taps from opening several about screens;
                    // onActivityResult enables the item again.
                    infoPreference.setEnabled(false);
                    startActivityForResult(new Intent(getActivity(), AboutActivity.class), ABOUT_ACTIVITY);
                    return true;
                });
    }

    private void configureAckPreference() {
        ackPreference = findPreference(getString(R.string.ack_pref_key));

        ackPreference.setOnPreferenceClickListener(preference -> {
            logger.log(ComponentName, "AcknowledgementsPressed");
            ackPreference.setEnabled(false);
            startActivityForResult(new Intent(getActivity(), AcknowledgementsActivity.class), ACKNOWLEDGE_ACTIVITY);
            return true;
        });
    }

    private void configureChangePinPreference() {
        Preference pinButtonPref = findPreference(getString(R.string.change_pin_pref_key));
        // Returns null when configureBiometricPreference has removed the switch on devices without
        // biometric hardware, hence the null check in the listener.
        Preference biometricSwitchPref = findPreference(getString(R.string.use_fingerprint_pref_key));

        pinButtonPref.setOnPreferenceClickListener(preference -> {
            LogMessageBuilder message = (new LogMessageBuilder("ChangePin"));

            if (biometricSwitchPref != null) {
                message.put("useBiometric", String.valueOf(biometricSwitchPref.isEnabled()));
            }

            logger.log(ComponentName, message.build());

            // The view model starts the change by emitting DefiningPin with status
            // CredentialsRequest, or DefinePinError if fetching the password throws.
            viewModel.changePin();

            return true;
        });
    }

    private void configureDeletePreference() {
        deletePreference = findPreference(getString(R.string.delete_credential_pref_key));

        deletePreference.setOnPreferenceClickListener(preference -> {
            logger.log(ComponentName, "DeletePressed");
            // Stays disabled until the dialog ends; doFinally re-enables it whether the user
            // confirmed or rejected.
            deletePreference.setEnabled(false);

            // askDelete emits only on confirm, so a rejection completes without calling
            // deleteIdentity.
            askDelete().doFinally(() -> deletePreference.setEnabled(true))
                       .subscribe(sure -> viewModel.deleteIdentity());

            return true;
        });
    }

    /**
     * Emits true when the positive button is tapped and completes empty on any dismissal. On
     * confirm, onSuccess comes first and the dismiss listener's later onComplete is ignored,
     * because a Maybe terminates only once. On reject, the dismissal alone completes it.
     */
    private Maybe<Boolean> askDelete() {
        return Maybe.create(emitter -> {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setPositiveButton(getString(R.string.deleteDialogConfirmButton), (dialog, which) -> {
                        logger.log(ComponentName, "DialogAccept");
                        emitter.onSuccess(true);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.deleteDialogCancelButton, (dialog, which) -> {
                        logger.log(ComponentName, "DialogReject");
                        dialog.dismiss();
                    })
                    .create();
                // Touching outside does not close the dialog; a back press still dismisses it,
                // which completes the Maybe empty.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage(getString(R.string.deleteConfirmationDialog));
                alertDialog.setOnDismissListener(dialog -> emitter.onComplete());
                alertDialog.show();
        });
    }

    private void configureVersionPreference() {
        Preference versionPreference = findPreference(getString(R.string.version_pref_key));

        try {
            Context context = getContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;

            // Shows the installed package's versionName as the item summary.
            versionPreference.setSummary(version);

        } catch (PackageManager.NameNotFoundException e) {
            // The handler gets a no-op callback, because nothing needs resetting after a failed
            // lookup.
            support.getErrorHandler().handle(e, () -> { });
        }
    }

    private void configureHelpPreference() {
        Preference helpPreference = findPreference(getString(R.string.help_pref_key));

        // An empty help URL resource hides the item by removing it from its parent group, so no
        // link without a target is shown.
        if (getString(R.string.helpUrl).isEmpty()) {
            helpPreference.getParent().removePreference(helpPreference);
        } else {
            helpPreference.setOnPreferenceClickListener(preference -> {
                logger.log(ComponentName, "HelpPressed");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.helpUrl))));
                return true;
            });
        }
    }

    private void configurePrivacyPolicyPreference() {
        Preference privacyPolicyPreference = findPreference(getString(R.string.privacy_policy_pref_key));
        if (getString(R.string.privacyPolicyUrl).isEmpty()) {
            // The privacy item is removed from the category found under about_pref_key, so it must
            // be a direct child of that category.
            PreferenceCategory categoryPreference = findPreference(getString(R.string.about_pref_key));
            categoryPreference.removePreference(privacyPolicyPreference);
        } else {
            privacyPolicyPreference.setOnPreferenceClickListener(preference -> {
                logger.log(ComponentName, "PrivacyPressed");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacyPolicyUrl))));
                return true;
            });
        }
    }
}
