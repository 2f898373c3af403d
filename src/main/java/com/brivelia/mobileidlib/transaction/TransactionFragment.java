/*
 * Builds the approval screen for one operation and chooses every text by whether the operation's
 * type is Transaction. A transaction gets its own title, button labels and loading message, and
 * its input data is shown. Any other type gets the raw-signature texts, and the data view keeps
 * the layout's visibility. The flag set while the view is built is read again in
 * getFinishActivityParameters, so that OperationFinishedFragment is told which kind of operation
 * was finished.
 */
package com.brivelia.mobileidlib.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivelia.identity.operation.Operation;
import com.brivelia.identity.operation.TransactionInput;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;

import javax.inject.Inject;

/**
 * Approval of a transaction, or of a raw signature (every operation type that is neither an
 * authentication nor a PDF). A transaction shows its data; a raw signature has none to show.
 */
@ActivityScoped
public class TransactionFragment extends OperationAbstractFragment {

    /**
     * Tag passed as the component name with each log message from this fragment.
     */
    private static String ComponentName = "TransactionFragment";

    /**
     * Set only in createRootView. If getFinishActivityParameters ran before any view was built,
     * the flag would still be false and the operation would be reported as a raw signature.
     */
    private boolean transaction;

    @Inject
    public TransactionFragment() { }

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup group, Operation operation) {
        logger.log(ComponentName, "TransactionStarted");
        // Equality against the single Transaction constant. Every other type, whatever it is,
        // takes the raw-signature texts.
        transaction = operation.getType() == Operation.Type.Transaction;
        View rootView = inflater.inflate(R.layout.transaction_frag, group, false);
        getActivity().setTitle(transaction ? R.string.transTitle : R.string.rawTitle);

        // These are fields inherited from the base class. They are filled here because their
        // labels and messages depend on the operation kind.
        btnSign = rootView.findViewById(R.id.btnSign);
        btnDeny = rootView.findViewById(R.id.btnDeny);
        btnSign.setText(transaction ? R.string.transAllowButton : R.string.rawAllowButton);
        btnDeny.setText(transaction ? R.string.transCancelButton : R.string.rawCancelButton);
        mLoadingMessage = getString(transaction ? R.string.transDialog : R.string.rawDialog);
        // The only text that is the same for both kinds.
        mCancelMessage = getString(R.string.opCancelDialog);

        TextView operationText = rootView.findViewById(R.id.operationText);
        operationText.setText(transaction ? R.string.transText : R.string.rawText);
        // The input is read only for a transaction, so a raw signature's input is never accessed.
        if (transaction) {
            TransactionInput input = operation.getInput();
            TextView transactionData = rootView.findViewById(R.id.transactionData);
            // Made visible only in this branch. For a raw signature, the data view keeps whatever
            // visibility the layout gives it.
            transactionData.setText(input.getData());
            transactionData.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    protected Bundle getFinishActivityParameters() {
        Bundle parameters = new Bundle();
        // Example: a Transaction operation puts TRANSACTION_OPERATION under OPERATION_TYPE_EXTRA,
        // and any other type puts RAW_SIGN_OPERATION.
        parameters.putString(OperationFinishedFragment.OPERATION_TYPE_EXTRA,
                transaction ? OperationFinishedFragment.TRANSACTION_OPERATION : OperationFinishedFragment.RAW_SIGN_OPERATION);
        return parameters;
    }
}
