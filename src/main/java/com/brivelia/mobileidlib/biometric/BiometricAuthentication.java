/*
 * Wraps the AndroidX biometric API for the rest of the library. The availability checks ask
 * BiometricManager and report false on devices below API 23. isEnabled also requires the user's
 * preference to be on. authenticate turns one BiometricPrompt session into an RxJava Single of
 * Validated, Fallback or Cancelled. cancelAuthentication acts on the prompt that the latest
 * subscription created.
 */
package com.brivelia.mobileidlib.biometric;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import io.reactivex.Single;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BiometricAuthentication {

    /**
     * Tag passed to the logger for every message from this class.
     */
    static String ComponentName = "BiometricAuthentication";

    /**
     * Validated means a biometric matched, Cancelled means the system or user dismissed the
     * prompt, and Fallback covers the negative button and every other error.
     */
    public enum Result {
        Validated,
        Fallback,
        Cancelled
    }

    private Context context;
    private UserPreferences preferences;
    private BiometricPrompt biometricPrompt;

    Logger logger;

    @Inject
    public BiometricAuthentication(Context context, UserPreferences preferences, Logger logger) {
        this.context = context;
        this.preferences = preferences;
        this.logger = logger;
    }

    private boolean isUnderApi23() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public boolean isHardwareAvailable() {
        if ( isUnderApi23() ){
            return false;
        }
        int code = canAuthenticate();
        // Any other code, including no biometrics enrolled, still counts as hardware being
        // present.
        return !(code == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ||
                 code == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE);
    }

    public boolean isEnrolled() {
        if ( isUnderApi23() ) {
            return false;
        }
        return canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public boolean isEnabled() {
        return isEnrolled() && preferences.useBiometricAuthentication();
    }

    /**
     * Uses the no-argument canAuthenticate, whose codes both availability checks interpret.
     */
    private int canAuthenticate() {
        return BiometricManager.from(context).canAuthenticate();
    }

    public Single<Result> authenticate(FragmentActivity activity) {

        // The body runs on each subscription, so every subscriber gets a new prompt and overwrites
        // the biometricPrompt field.
        return Single.create(emitter -> {

            // Callbacks are delivered on the activity's main thread.
            Executor executor = ContextCompat.getMainExecutor(activity);

            final BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {

                    super.onAuthenticationError(errorCode, errString);

                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        logger.log(ComponentName, "BiometricAuthFallback :" + errString);
                    } else {
                        logger.log(ComponentName, "BiometricAuthNotSucceed :" + errString);
                    }

                    // The negative button code is not one of these, so pressing the fallback
                    // button yields Fallback; lockouts and hardware errors do too.
                    if (errorCode == BiometricPrompt.ERROR_CANCELED || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                        emitter.onSuccess(Result.Cancelled);
                    } else {
                        emitter.onSuccess(Result.Fallback);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    // A rejected fingerprint calls onAuthenticationFailed, which is not
                    // overridden, so the Single stays pending while the prompt keeps waiting.
                    emitter.onSuccess(Result.Validated);
                    logger.log(ComponentName, "BiometricAuthSuccess");
                }
            };

            biometricPrompt = new BiometricPrompt(activity, executor, callback);

            biometricPrompt.authenticate(createPromptInfo());
        });
    }

    /**
     * Requires that authenticate was subscribed first; until then biometricPrompt is null.
     */
    public void cancelAuthentication() {
        biometricPrompt.cancelAuthentication();
    }

    private BiometricPrompt.PromptInfo createPromptInfo() {
        // The negative button text is the fallback button, whose press arrives as
        // ERROR_NEGATIVE_BUTTON; confirmation is required, so passive biometrics such as face
        // still need an explicit confirm.
        return new BiometricPrompt.PromptInfo
                .Builder()
                .setTitle(context.getString(R.string.biometricDialogTitle))
                .setDescription(context.getString(R.string.biometricDialogMessage))
                .setConfirmationRequired(true)
                .setNegativeButtonText(context.getString(R.string.biometricDialogFallbackButton))
                .build();
    }

}
