package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;
import android.content.MutableContextWrapper;

/**
 * The context of the registration WebView. Its base context follows the activity that shows the
 * WebView, so the view built on one screen can move to the next one.
 */
public class WebViewMutableContext {

    private static final WebViewMutableContext instance = new WebViewMutableContext();

    private MutableContextWrapper mutableContext;

    public static WebViewMutableContext getInstance() {
        return instance;
    }

    public synchronized void setBaseContext(Context context) {
        if (mutableContext == null) {
            mutableContext = new MutableContextWrapper(context);
        } else {
            mutableContext.setBaseContext(context);
        }
    }

    public synchronized Context getMutableContext() {
        return mutableContext;
    }
}
