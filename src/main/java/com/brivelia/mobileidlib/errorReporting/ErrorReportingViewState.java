/*
 * Marker classes for the screen's states. None of them carries data, so one state is told apart
 * from another only by its class.
 */
package com.brivelia.mobileidlib.errorReporting;

import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the error reporting screen.
 */
public interface ErrorReportingViewState extends ViewState {

    class Idle implements ErrorReportingViewState {
    }

    class FocusEditText implements ErrorReportingViewState {
    }

    class CancelReporting implements ErrorReportingViewState {
    }

    class ReportError implements ErrorReportingViewState {
    }
}
