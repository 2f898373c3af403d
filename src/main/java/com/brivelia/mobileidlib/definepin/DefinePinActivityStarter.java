/*
 * Opens DefinePinActivity and ties its outcome to the returned Completable by placing the password
 * and the emitter in the Holder that the define-PIN fragment also has injected. Nothing happens
 * until subscription.
 */
package com.brivelia.mobileidlib.definepin;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.FragmentSupport;
import com.brivelia.mobileidlib.util.Holder;

import io.reactivex.Completable;

import javax.inject.Inject;

/**
 * Opens the define-PIN screen. The Completable ends when the PIN is set, or fails with
 * UserCanceled.
 */
public class DefinePinActivityStarter {

    private Holder<DefinePinParameters> parameters;

    @Inject
    public DefinePinActivityStarter(Holder<DefinePinParameters> parameters) {
        this.parameters = parameters;
    }

    public Completable start(FragmentSupport support, FragmentActivity activity, Password password) {
        return Completable.create(emitter -> {
            // Each subscription replaces the holder's parameters, and does so before the activity
            // is opened, so they are in place when the screen is created.
            parameters.set(new DefinePinParameters(password, emitter));
            support.openActivity(new Intent(activity, DefinePinActivity.class));
        });
    }
}
