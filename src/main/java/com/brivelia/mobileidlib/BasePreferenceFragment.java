/*
 * Preference-screen counterpart of BaseFragment. Because PreferenceFragmentCompat has no built-in
 * injection step, this class injects its own dependencies on attach. It then builds a
 * FragmentSupport and passes each lifecycle callback on to it. Subclasses supply the preference
 * screen and use the protected support field for view models, dialogs, errors and navigation.
 */
package com.brivelia.mobileidlib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    @Inject
    protected Logger logger;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ErrorHandlerFactory errorHandlerFactory;
    @Inject
    NavigationManager navigationManager;

    /**
     * Assigned in onAttach; the callbacks from onCreate onward rely on it being non-null.
     */
    protected FragmentSupport support;

    @Override
    public void onAttach(Context context) {
        // Injection has to come before the FragmentSupport construction below, because that
        // constructor reads all four injected fields and would otherwise receive nulls.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        support = new FragmentSupport(errorHandlerFactory, logger, viewModelFactory, this, navigationManager);
        support.onAttach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity used to build the loading indicator and modal
        // dialog is already attached.
        support.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        support.onCreateView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        support.onActivityCreated();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        support.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        support.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        support.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        support.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        support.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        support.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        support.onDetach();
        super.onDetach();
    }
}
