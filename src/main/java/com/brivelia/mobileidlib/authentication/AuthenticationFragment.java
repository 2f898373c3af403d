/*
 * Builds the screen for a login request from a service, where the user either signs to allow it or
 * denies it. createRootView inflates the layout, sets the title, and fills inherited fields with
 * the two buttons and the loading and cancel texts. It also keeps the service name and shows it in
 * bold. getFinishActivityParameters reports the finished operation as an authentication for that
 * name, so createRootView must run first or the name is null.
 */
package com.brivelia.mobileidlib.authentication;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;

import javax.inject.Inject;

/**
 * Login request from a service: the user allows it (sign) or denies it.
 */
@ActivityScoped
public class AuthenticationFragment extends OperationAbstractFragment {

    /**
     * Component tag passed to the logger for this fragment's entries.
     */
    private static String ComponentName = "AuthenticationFragment";

    /**
     * Set only in createRootView; read by getFinishActivityParameters.
     */
    private String serviceName;

    @Inject
    public AuthenticationFragment() { }

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup group, Operation operation) {
        logger.log(ComponentName, "AuthenticationStarted");
        View rootView = inflater.inflate(R.layout.authentication_frag, group, false);
        getActivity().setTitle(R.string.authTitle);

        // The buttons and the two messages go into fields inherited from OperationAbstractFragment
        // rather than fields of this class.
        btnSign = rootView.findViewById(R.id.btnSign);
        btnDeny = rootView.findViewById(R.id.btnDeny);
        mLoadingMessage = getString(R.string.authDialog);
        mCancelMessage = getString(R.string.opCancelDialog);

        serviceName = operation.getService().getName();
        // The name is escaped because the text passes through Html.fromHtml.
        TextView authText = rootView.findViewById(R.id.authText);
        // Example: a service named A&B is encoded to A&amp;B, wrapped in bold tags and put into
        // the format slot of authText; fromHtml then shows A&B in bold instead of treating the
        // ampersand as markup.
        authText.setText(Html.fromHtml(String.format(getString(R.string.authText),
                "<b>" + TextUtils.htmlEncode(serviceName) + "</b>")));
        return rootView;
    }

    @Override
    protected Bundle getFinishActivityParameters() {
        Bundle parameters = new Bundle();
        // Marks the finish screen as an authentication result.
        parameters.putString(OperationFinishedFragment.OPERATION_TYPE_EXTRA, OperationFinishedFragment.AUTH_OPERATION);
        // The value stored under SERVICE_ID_EXTRA is the service's display name taken from the
        // operation.
        parameters.putString(OperationFinishedFragment.SERVICE_ID_EXTRA, serviceName);
        return parameters;
    }
}
