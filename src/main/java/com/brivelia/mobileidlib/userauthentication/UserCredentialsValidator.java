/*
 * Decides how the user proves ownership and returns the outcome as a Completable: a biometric
 * check when biometrics are enabled, and the PIN screen otherwise or after a biometric result
 * other than Validated or Cancelled. On the PIN path a password and the Completable's emitter go
 * to the PIN screen through the shared Holder, so that screen, not this class, ends the
 * Completable.
 */
package com.brivelia.mobileidlib.userauthentication;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinParameters;

import io.reactivex.Completable;

import javax.inject.Inject;

/**
 * Proves the user is the owner: by biometrics when enabled, else (or when the user falls back) by
 * the PIN screen. Fails with CredentialsValidationCanceledException when the user cancels, and
 * with InvalidPinException after too many wrong PINs.
 */
public class UserCredentialsValidator {

    /**
     * Tag under which each biometric outcome is logged.
     */
    private static String ComponentName = "UserCredentialsValidator";

    private IdentityManager identityManager;
    private Holder<VerificationPinParameters> parameters;
    private BiometricAuthentication biometricAuthentication;
    private Logger logger;

    @Inject
    public UserCredentialsValidator(IdentityManager identityManager,
                                    Holder<VerificationPinParameters> parameters,
                                    BiometricAuthentication biometricAuthentication,
                                    Logger logger) {
        this.identityManager = identityManager;
        this.parameters = parameters;
        this.biometricAuthentication = biometricAuthentication;
        this.logger = logger;
    }

    /**
     * Nothing runs until subscription. With biometrics disabled the PIN path is taken at once and
     * nothing is logged; a Cancelled result ends in CredentialsValidationCanceledException without
     * ever showing the PIN screen.
     */
    public Completable validate(FragmentActivity activity) {
        if (!biometricAuthentication.isEnabled()) {
            return verifyPin(activity);
        }
        // Disposing the subscription while the prompt is still open calls cancelAuthentication, so
        // the prompt does not outlive its subscriber.
        return biometricAuthentication.authenticate(activity)
                .doOnDispose(biometricAuthentication::cancelAuthentication)
                .flatMapCompletable(result -> {
                    logger.log(ComponentName, new LogMessageBuilder("BiometricValidation")
                            .put("result", result.toString()).build());
                    switch (result) {
                        case Validated:
                            return Completable.complete();
                        case Cancelled:
                            return Completable.error(new CredentialsValidationCanceledException());
                        default:
                            return verifyPin(activity);
                    }
                });
    }

    private Completable verifyPin(FragmentActivity activity) {
        // The body runs again on each subscription, each time replacing the holder's value and
        // opening another PIN screen.
        return Completable.create(emitter -> {
            // The parameters are stored before the activity starts, so the screen finds them when
            // it is created.
            parameters.set(new VerificationPinParameters(identityManager.passwords().get(""), emitter));
            activity.startActivity(new Intent(activity, VerificationPinActivity.class));
        });
    }
}
