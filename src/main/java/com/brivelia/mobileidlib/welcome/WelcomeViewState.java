/*
 * Marker states of the welcome screen, told apart only by their class, since none carries data.
 */
package com.brivelia.mobileidlib.welcome;

import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the welcome screen.
 */
public interface WelcomeViewState extends ViewState {

    class Idle implements WelcomeViewState {
    }

    class UseBiometricsRequest implements WelcomeViewState {
    }

    class RegisterIdentityRequest implements WelcomeViewState {
    }
}
