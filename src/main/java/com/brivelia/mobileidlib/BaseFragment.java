/*
 * Base fragment that builds a FragmentSupport helper once its dependencies are injected, then
 * passes every lifecycle callback on to that helper. DaggerFragment fills the injected fields
 * inside its own onAttach, so the helper can only be built after super.onAttach returns. From then
 * on, subclasses reach the logger, view models, error handler, dialogs and navigation through the
 * protected support field.
 */
package com.brivelia.mobileidlib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

public class BaseFragment extends DaggerFragment {

    @Inject
    protected Logger logger;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ErrorHandlerFactory errorHandlerFactory;
    @Inject
    NavigationManager navigationManager;

    /**
     * Stays null until onAttach runs, and every later callback dereferences it, so nothing may use
     * it before the fragment is attached.
     */
    protected FragmentSupport support;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built after super.onAttach because the four injected fields are still null before that
        // call.
        support = new FragmentSupport(errorHandlerFactory, logger, viewModelFactory, this, navigationManager);
        support.onAttach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Here the base class runs before the helper, unlike the later callbacks, so
        // support.onCreate sees a fully created fragment when it builds the loading indicator and
        // dialog.
        super.onCreate(savedInstanceState);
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
