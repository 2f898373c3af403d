package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.definepin.DefinePinParameters;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.verificationpin.VerificationPinParameters;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * One holder per PIN screen: the caller fills it, the screen's fragment reads it.
 */
@Module
public abstract class ActivityParametersModule {

    @Provides
    @Singleton
    static Holder<DefinePinParameters> definePin() {
        return new Holder<>();
    }

    @Provides
    @Singleton
    static Holder<VerificationPinParameters> verificationPin() {
        return new Holder<>();
    }
}
