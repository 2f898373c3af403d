package com.brivelia.mobileidlib.upgrade;

import android.content.Context;

import com.brivelia.mobileidlib.BuildConfig;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;

import io.reactivex.Completable;

import javax.inject.Inject;

/**
 * Brings the application's own data up to this version. No version so far needs a change to its
 * data, so a new version is only recorded and logged.
 */
public class Upgrade {

    private static String ComponentName = "Upgrade";

    private ApplicationStore store;
    private Logger logger;

    @Inject
    public Upgrade(Context context, Logger logger) {
        this.store = new ApplicationStore(context);
        this.logger = logger;
    }

    public Completable run() {
        return Completable.fromAction(() -> {
            String previous = store.getVersion();
            if (!BuildConfig.VERSION_NAME.equals(previous)) {
                logger.log(ComponentName, new LogMessageBuilder("ApplicationUpgraded")
                        .put("from", previous)
                        .put("to", BuildConfig.VERSION_NAME).build());
                store.edit(editor -> editor.setVersion(BuildConfig.VERSION_NAME));
            }
        });
    }
}
