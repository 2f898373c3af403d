/*
 * Handles a URL that opened the activity. It reads the intent data and passes it, with the
 * caller's application id, to OpenURLViewModel, then routes on the states that view model emits. A
 * verified identity resets CredentialsViewModel with the operation URL and moves to
 * CredentialsActivity. A missing identity moves to SplashScreenActivity. Both routes close the
 * activities of the current task.
 */
package com.brivelia.mobileidlib.openURL;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;

import javax.inject.Inject;

@ActivityScoped
public class OpenURLFragment extends BaseFragment {

    private static String ComponentName = "OpenURLFragment";

    @Inject
    public OpenURLFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getActivity().getIntent().getData();

        LogMessageBuilder message = new LogMessageBuilder("URLOperationReceived");

        // With no intent data there is nothing to open, so the event is logged without a url entry
        // and the activity closes; the return keeps the view model from being called with null.
        if (data == null) {
            logger.log(ComponentName, message.build());
            getActivity().finish();
            return;
        }

        logger.log(ComponentName, message.put("url", data.toString()).build());

        OpenURLViewModel openUrlViewModel = support.getViewModel(OpenURLViewModel.class);
        openUrlViewModel.getState().observe(this, this::render);
        openUrlViewModel.openOperation(data, getCallerApplicationId());
    }

    private void render(OpenURLViewState viewState) {

        // Every state first clears the loading indicator and any modal dialog, so only the current
        // state's UI remains; InitializingApplication then shows the indicator again.
        support.getLoadingIndicator().dismiss();
        support.modalDialogDismiss();

        if (viewState instanceof OpenURLViewState.IdentityVerified) {
            openCredentialsActivity(viewState.typed());
        } else if (viewState instanceof OpenURLViewState.MissingIdentity) {
            goTo(SplashScreenActivity.class);
        } else if (viewState instanceof OpenURLViewState.InitializingApplication) {
            support.getLoadingIndicator().show();
        }
    }

    private void openCredentialsActivity(OpenURLViewState.IdentityVerified state) {
        support.getViewModel(CredentialsViewModel.class).reset(state.getOperationUrl());
        goTo(CredentialsActivity.class);
    }

    /**
     * Prefers the id a browser puts in the extras under com.android.browser.application_id, and
     * falls back to the referrer when there are no extras or the key is absent.
     */
    private String getCallerApplicationId() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            return getReferrer();
        }
        String appName = extras.getString("com.android.browser.application_id");
        if (appName != null) {
            return appName;
        } else {
            return getReferrer();
        }
    }

    private String getReferrer() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Uri referrer = getActivity().getReferrer();
            if (referrer != null) {
                return referrer.getAuthority();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity,
     * so back navigation cannot return to the URL screen.
     */
    private void goTo(Class<? extends FragmentActivity> clazz) {
        support.openActivity(clazz);
        getActivity().finishAffinity();
    }
}
