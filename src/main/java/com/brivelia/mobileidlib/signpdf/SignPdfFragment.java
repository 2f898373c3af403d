/*
 * Shows a document to sign within the shared operation flow. createRootView picks a WebView layout
 * when the operation input carries Base64 HTML and a plain layout otherwise, then fills in the
 * service name and the download button and keeps the PDF alias and URL in fields. downloadFile and
 * getFinishActivityParameters later read those fields. When storage permission is missing, a click
 * on the download button requests it, and onRequestPermissionsResult, reached through the
 * activity, either downloads or shows an error dialog.
 */
package com.brivelia.mobileidlib.signpdf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.widget.DownloadButton;

import io.reactivex.Completable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ActivityScoped
public class SignPdfFragment extends OperationAbstractFragment {
    @Inject
    public SignPdfFragment() { }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so both
     * places must use this same value.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Set in createRootView from document_url; a null value hides the download button.
     */
    private String mPdfUrl;
    /**
     * Set from document_alias; used as the download title, the saved file name and the document
     * name for the finish screen.
     */
    private String mPdfTitle;
    private static String ComponentName = "SignPdfFragment";
    /**
     * Assigned in createRootView, so onSign depends on the view having been created first.
     */
    private Switch acceptTerms;

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup group, Operation operation) {
        logger.log(ComponentName, "TransactionStarted");
        View rootView;
        // The presence of this Base64 HTML alone decides which of the two layouts is inflated.
        String documentHTML = (String)operation.getInput().get("document_info/html");
        if (documentHTML != null) {
            rootView = inflater.inflate(R.layout.sign_pdf_webview_frag, group, false);
            WebView browser = rootView.findViewById(R.id.webViewDoc);

            String html = new String(Base64.decode(documentHTML, Base64.DEFAULT));
            browser.getSettings().setDefaultTextEncodingName("UTF-8");
            // With a null base URL the decoded markup is loaded directly as page data.
            browser.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            rootView = inflater.inflate(R.layout.sign_pdf_frag, group, false);
        }

        // btnSign, btnDeny and the two dialog messages are inherited fields, so both layouts must
        // provide these ids.
        btnSign = rootView.findViewById(R.id.btnSign);
        btnDeny = rootView.findViewById(R.id.btnDeny);
        mLoadingMessage = getString(R.string.docDialog);
        mCancelMessage = getString(R.string.opCancelDialog);

        TextView textPdf = rootView.findViewById(R.id.textPdf);
        acceptTerms = rootView.findViewById(R.id.pdfTermsSwitch);
        DownloadButton downloadButton =  rootView.findViewById(R.id.downloadPdfButton);

        // A service/name entry in the input takes precedence over the operation's own service
        // name.
        String serviceName = (String)operation.getInput().get("service/name");
        if (serviceName == null) {
            serviceName = operation.getService().getName();
        }
        // The name is escaped before it is wrapped in bold because the text passes through
        // Html.fromHtml. For example, "A&B" becomes "<b>A&amp;B</b>".
        serviceName = "<b>"+TextUtils.htmlEncode(serviceName)+"</b>";

        // Pdf alias as file name, and document_url where downloadable pdf is located
        mPdfTitle = (String)operation.getInput().get("document_alias");
        mPdfUrl = (String)operation.getInput().get("document_url");

        /* Showing document text with the service name */
        textPdf.setText(Html.fromHtml(String.format(getResources().getString(R.string.docText), serviceName)));
        downloadButton.setText(mPdfTitle);
        // Without a document_url there is nothing to download, so the button is not shown.
        downloadButton.setVisibility(mPdfUrl == null ? View.GONE : View.VISIBLE);
        downloadButton.setOnClickListener(view -> {
            // Check if WRITE_EXTERNAL_STORAGE permission is allowed.
            // If it is so, download the pdf into external storage.
            // If not, request it.
            int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                downloadFile();
            }
        });
        return rootView;
    }

    /**
     * Passes the PDF operation type and the document alias as OperationFinishedFragment extras;
     * the name is null when the input had no document_alias.
     */
    @Override
    public Bundle getFinishActivityParameters() {
    	/* Storing operation type and document name */
        Bundle parameters = new Bundle();
        parameters.putString(OperationFinishedFragment.OPERATION_TYPE_EXTRA, OperationFinishedFragment.PDF_OPERATION);
        parameters.putString(OperationFinishedFragment.PDF_NAME_EXTRA, mPdfTitle);

        return parameters;
    }

    /* Permission request result handler */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled; any other code does nothing.
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadFile();
                } else {
                    // The dialog waits on a 300 ms timer before it appears. It is tagged
                    // DOWNLOAD_ERROR, and its completion action is empty.
                    support.showModal(
                            Completable.timer(300, TimeUnit.MILLISECONDS)
                                    .andThen(support.getModalDialog().show(getResources().getString(R.string.docDownloadNoPermTitle),
                                            getResources().getString(R.string.docDownloadNoPerm), "DOWNLOAD_ERROR")), () -> {});
                }
            }
        }
    }

    /**
     * Returns false and shows a toast while the terms switch is off, and true otherwise; the
     * parent fragment acts on the result.
     */
    @Override
    protected boolean onSign() {
        if (!acceptTerms.isChecked()) {
            Toast.makeText(this.getContext(), R.string.termsNotAccepted, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hands the download to the system DownloadManager, which saves the file under the public
     * Downloads folder and keeps its notification after completion. mPdfUrl is non-null here
     * because the button is hidden when it is null.
     */
    private void downloadFile() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mPdfUrl));
        request.setDescription("");
        request.setTitle(mPdfTitle);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The title is reduced by downloadFileName, so "reports/contract.pdf" is saved as
        // "contract.pdf" in Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(mPdfTitle));

        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Keeps only the last path segment of the title, so the name holds no directory part; for
     * example, "../x/doc.pdf" yields "doc.pdf". A null title stays null.
     */
    private static String downloadFileName(String title) {
        if (title == null) {
            return null;
        }
        return new File(title).getName();
    }
}
