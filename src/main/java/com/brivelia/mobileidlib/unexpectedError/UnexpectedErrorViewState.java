/*
 * Two states with no data, Idle and Restart, which observers tell apart by type alone.
 */
package com.brivelia.mobileidlib.unexpectedError;

import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the unexpected error screen.
 */
public interface UnexpectedErrorViewState extends ViewState {

    class Idle implements UnexpectedErrorViewState {
    }

    class Restart implements UnexpectedErrorViewState {
    }
}
