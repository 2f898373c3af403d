/*
 * Holds the error screen's state as LiveData, which starts at Idle, switches to Restart on restart
 * and goes back to Idle on reset. It also exposes the application's instance id for the report
 * text.
 */
package com.brivelia.mobileidlib.unexpectedError;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import javax.inject.Inject;

public class UnexpectedErrorViewModel extends ViewModel {

    /**
     * Set by field injection after construction, so the constructor must not use it.
     */
    @Inject
    ApplicationOptions applicationOptions;

    private MutableLiveData<UnexpectedErrorViewState> state = new MutableLiveData<>();

    @Inject
    UnexpectedErrorViewModel() {
        state.setValue(new UnexpectedErrorViewState.Idle());
    }

    public void restart() {
        state.setValue(new UnexpectedErrorViewState.Restart());
    }

    public LiveData<UnexpectedErrorViewState> getState() {
        return state;
    }

    public void reset() {
        state.setValue(new UnexpectedErrorViewState.Idle());
    }

    public String getInstanceId(){
        return applicationOptions.getInstanceId();
    }
}
