/*
 * Holds the error reporting screen's state as LiveData that the fragment observes. Each public
 * action replaces the value with a new state object, and unfocusEditText, errorProcessed and reset
 * all return it to Idle. getInstanceId reads from ApplicationOptions, which is field-injected and
 * so stays null until injection has run after construction.
 */
package com.brivelia.mobileidlib.errorReporting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import javax.inject.Inject;

public class ErrorReportingViewModel extends ViewModel {

    private MutableLiveData<ErrorReportingViewState> state = new MutableLiveData<>();

    @Inject
    ApplicationOptions applicationOptions;

    @Inject
    ErrorReportingViewModel() {
        // setValue must be called on the main thread, so the view model has to be created there;
        // the screen starts in Idle.
        state.setValue(new ErrorReportingViewState.Idle());
    }

    public void cancel() {
        state.setValue(new ErrorReportingViewState.CancelReporting());
    }

    public void report() {
        state.setValue(new ErrorReportingViewState.ReportError());
    }

    public void focusEditText() {
        state.setValue(new ErrorReportingViewState.FocusEditText());
    }

    public void unfocusEditText() {
        state.setValue(new ErrorReportingViewState.Idle());
    }

    public void errorProcessed() {
        state.setValue(new ErrorReportingViewState.Idle());
    }

    public LiveData<ErrorReportingViewState> getState() {
        return state;
    }

    public void reset() {
        state.setValue(new ErrorReportingViewState.Idle());
    }

    public String getInstanceId() {
        return applicationOptions.getInstanceId();
    }

}
