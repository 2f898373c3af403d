/*
 * Shows the result screen after an operation ends. It reads the hosting activity's intent and
 * matches its action against the strings that Actions builds from the app package name. With the
 * operation-type extra it then picks a title, a status text and a detail text from string
 * resources. Success and cancel are matched explicitly, and every other action is shown as a
 * failure. For authentication and document operations the detail text also embeds the service id
 * or PDF name extra in bold. Actions arrives by field injection, so it must be set before the view
 * is created.
 */
package com.brivelia.mobileidlib.operationfinished;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;

import javax.inject.Inject;

@ActivityScoped
public class OperationFinishedFragment extends BaseFragment {

    /**
     * Intent extra key naming the finished operation. Its value is compared with the four
     * operation constants below; any other value clears both texts and leaves the title unchanged.
     */
    public static final String OPERATION_TYPE_EXTRA = "OPERATION_TYPE_EXTRA";
    public static final String AUTH_OPERATION = "AUTH_OPERATION";
    public static final String PDF_OPERATION = "PDF_OPERATION";
    public static final String TRANSACTION_OPERATION = "TRANSACTION_OPERATION";
    public static final String RAW_SIGN_OPERATION = "RAW_SIGN_OPERATION";

    /**
     * Each of these two extras is read only for its own operation type: the service id for
     * authentication and the file name for documents. Each value is wrapped in bold tags before
     * substitution, so a missing extra shows as a bold "null".
     */
    public static final String SERVICE_ID_EXTRA = "SERVICE_ID_EXTRA";
    public static final String PDF_NAME_EXTRA = "PDF_NAME_EXTRA";



    /**
     * Tag passed to the logger for every entry this fragment writes.
     */
    private static String ComponentName = "OperationFinishedFragment";

    /**
     * Empty so the injection factory can construct the fragment; every dependency, including
     * actions, is set through field injection afterwards.
     */
    @Inject
    public OperationFinishedFragment() {

    }

    /**
     * Holds the package-qualified action strings. onCreateView reads it, so it must already be
     * injected when the view is created.
     */
    @Inject
    Actions actions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String operationType;

        // Inflates without attaching; the fragment framework adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.operation_finished_frag, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Inputs come from the activity's launching intent, not from fragment arguments, so the
        // activity must be started with both an action and OPERATION_TYPE_EXTRA.
        Intent intent = getActivity().getIntent();
        operationType = intent.getStringExtra(OPERATION_TYPE_EXTRA);

        TextView statusOperationTextView = root.findViewById(R.id.opFinishStatus);
        TextView detailOperationTextView = root.findViewById(R.id.opFinishDetail);


        // Logs the raw action and type before branching, so a combination that matches no branch
        // still leaves a log entry.
        logger.log(ComponentName, new LogMessageBuilder("OperationFinished")
            .put("OperationStatus", intent.getAction())
            .put("Operationtype", operationType)
            .build());

        // All three outcome branches run the same four-way type switch, and only the resource ids
        // differ. Example: with package name p, the action p.OPERATION_SUCCESS_ACTION and type
        // AUTH_OPERATION select authTitle, authSuccessTitle and authSuccessText.
        if (intent.getAction().equals(actions.getSuccess())) {

            if (operationType.equals(AUTH_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.authTitle));
                // The bold tags added here are rendered by Html.fromHtml after String.format puts
                // the value into the resource sentence.
                String serviceId = "<b>" + intent.getStringExtra(SERVICE_ID_EXTRA) + "</b>";
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.authSuccessTitle)));
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.authSuccessText), serviceId)));

            } else if (operationType.equals(PDF_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.docTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.docSuccessTitle)));
                String pdfName = "<b>" + intent.getStringExtra(PDF_NAME_EXTRA) + "</b>";
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.docSuccessText), pdfName)));

            } else if (operationType.equals(TRANSACTION_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.transTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.transSuccessTitle)));
                // Formatted with no arguments, so the resource text goes through String.format
                // alone before HTML rendering.
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.transSuccessText))));

            } else if (operationType.equals(RAW_SIGN_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.rawTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.rawSuccessTitle)));
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.rawSuccessText))));

            } else {
                // Unknown operation type: both texts are emptied and the activity title keeps
                // whatever it had.
                statusOperationTextView.setText(Html.fromHtml(""));
                detailOperationTextView.setText(Html.fromHtml(""));
            }

        } else if (intent.getAction().equals(actions.getCanceled())) {

            if (operationType.equals(AUTH_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.authTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.authCancelTitle)));
                String serviceId = "<b>" + intent.getStringExtra(SERVICE_ID_EXTRA) + "</b>";
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.authCancelText), serviceId)));

            } else if (operationType.equals(PDF_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.docTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.docCancelTitle)));
                String pdfName = "<b>" + intent.getStringExtra(PDF_NAME_EXTRA) + "</b>";
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.docCancelText), pdfName)));

            } else if (operationType.equals(TRANSACTION_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.transTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.transCancelTitle)));
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.transCancelText))));


            } else if (operationType.equals(RAW_SIGN_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.rawTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.rawCancelTitle)));
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.rawCancelText))));

            } else {
                statusOperationTextView.setText(Html.fromHtml(""));
                detailOperationTextView.setText(Html.fromHtml(""));
            }

        } else {
            // Reached for any action other than success or canceled, including the failure action,
            // and always shown as a failure.
            if (operationType.equals(AUTH_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.authTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.authFailTitle)));
                String serviceId = "<b>" + intent.getStringExtra(SERVICE_ID_EXTRA) + "</b>";
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.authFailText), serviceId)));

            } else if (operationType.equals(PDF_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.docTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.docFailTitle)));
                String pdfName = "<b>" + intent.getStringExtra(PDF_NAME_EXTRA) + "</b>";
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.docFailText), pdfName)));

            } else if (operationType.equals(TRANSACTION_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.transTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.transFailTitle)));
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.transFailText))));

            } else if (operationType.equals(RAW_SIGN_OPERATION)) {
                getActivity().setTitle(getResources().getString(R.string.rawTitle));
                statusOperationTextView.setText(Html.fromHtml(getResources().getString(R.string.rawFailTitle)));
                detailOperationTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.rawFailText))));

            } else {
                statusOperationTextView.setText(Html.fromHtml(""));
                detailOperationTextView.setText(Html.fromHtml(""));
            }

        }


        return root;

    }

    /**
     * Builds the outcome action strings by appending fixed suffixes to the app's package name. The
     * sender and this screen agree only if both use the same package; for com.example.app, success
     * is com.example.app.OPERATION_SUCCESS_ACTION.
     */
    public static class Actions {

        private String success;
        private String failure;
        private String canceled;

        @Inject
        public Actions(Context context) {
            String packageName = context.getPackageName();
            success = packageName + ".OPERATION_SUCCESS_ACTION";
            failure = packageName + ".OPERATION_FAILURE_ACTION";
            canceled = packageName + ".OPERATION_CANCELLED_ACTION";
        }

        public String getSuccess() {
            return success;
        }

        /**
         * onCreateView never consults this value; its failure branch is reached by elimination.
         */
        public String getFailure() {
            return failure;
        }

        public String getCanceled() {
            return canceled;
        }
    }
}
