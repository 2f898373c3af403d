/*
 * Exposes one boolean user setting, whether biometric authentication is used. It is stored in the
 * app's default shared preferences under a key given by a string resource id. Reads go through the
 * inherited getBoolean with false as the fallback, and writes go through the Editor that edit
 * returns.
 */
package com.brivelia.mobileidlib.store;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brivelia.mobileidlib.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserPreferences extends SharedPreferencesStore<UserPreferences.Editor>{
    private static final int USE_BIOMETRICS_KEY_RES = R.string.use_fingerprint_pref_key;

    @Inject
    public UserPreferences(Context context) {
        super(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public boolean useBiometricAuthentication() {
        return getBoolean(USE_BIOMETRICS_KEY_RES, false);
    }

    @Override
    public UserPreferences.Editor edit() {
        return new UserPreferences.Editor();
    }



    /**
     * Inner rather than static, so each editor belongs to the store instance that created it.
     */
    public class Editor extends SharedPreferencesStore.Editor{

        public void setUseBiometricAuthentication(boolean useBiometricAuthentication) {
            putBoolean(USE_BIOMETRICS_KEY_RES, useBiometricAuthentication);
        }

    }

}
