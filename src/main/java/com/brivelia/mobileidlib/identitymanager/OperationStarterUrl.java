/*
 * Parses an operation link in the constructor and rejects any URI with the wrong scheme, the wrong
 * host or an empty id. It keeps the optional return URLs together with the caller's application
 * id. When the operation ends, successfulAction or failureActions opens the matching URL, or
 * launches the caller when no URL is given. The boolean result tells the screen whether the user
 * was sent elsewhere.
 */
package com.brivelia.mobileidlib.identitymanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

/**
 * An operation started by a link: mobileid://operation?id=SIGNATURE_ID[&success=URL][&failure=URL].
 * When the operation ends, the success or failure URL is opened if given; otherwise the calling
 * application is brought back.
 */
public class OperationStarterUrl {

    public static final String SCHEME = "mobileid";
    public static final String HOST = "operation";

    private static String ComponentName = "OperationStarterUrl";

    private String signatureId;
    private String successUrl;
    private String failureUrl;
    private String callerApplicationId;
    private Logger logger;

    public OperationStarterUrl(Uri uri, String callerApplicationId, Logger logger) throws Exception {
        this.signatureId = uri.getQueryParameter("id");
        if (!SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getHost()) || TextUtils.isEmpty(signatureId)) {
            throw new Exception("Not an operation URL: " + uri);
        }
        this.successUrl = uri.getQueryParameter("success");
        this.failureUrl = uri.getQueryParameter("failure");
        this.callerApplicationId = callerApplicationId;
        this.logger = logger;
    }

    public String getSignatureId() {
        return signatureId;
    }

    /**
     * Returns true when it took the user somewhere else.
     */
    public boolean successfulAction(Activity activity) {
        return returnToCaller(activity, successUrl);
    }

    /**
     * Returns true when it took the user somewhere else.
     */
    public boolean failureActions(Activity activity) {
        return returnToCaller(activity, failureUrl);
    }

    private boolean returnToCaller(Activity activity, String url) {
        Intent intent = null;
        if (url != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (callerApplicationId != null && !callerApplicationId.equals(activity.getPackageName())) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(callerApplicationId);
        }
        // This also covers a caller with no launcher activity, since getLaunchIntentForPackage
        // returns null for it.
        if (intent == null) {
            return false;
        }
        logger.log(ComponentName, new LogMessageBuilder("ReturnToCaller")
                .put("target", url != null ? url : callerApplicationId).build());
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            logger.log(e);
            return false;
        }
    }
}
