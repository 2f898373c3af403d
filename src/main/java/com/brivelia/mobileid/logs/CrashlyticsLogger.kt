/*
 * Sends keys, trace messages and exceptions to Crashlytics through its static API; constructing it
 * starts Fabric with Crashlytics and tags later reports with the instance id.
 */
package com.brivelia.mobileid.logs

import android.content.Context

import com.crashlytics.android.Crashlytics
import com.brivelia.mobileidlib.logs.ErrorReporter

import io.fabric.sdk.android.Fabric

class CrashlyticsLogger(context: Context, instanceId: String) : ErrorReporter {

    init {
        // Fabric is started before the user identifier is set.
        Fabric.with(context, Crashlytics())
        Crashlytics.setUserIdentifier(instanceId)
    }

    override fun setKey(key: String, value: String) {
        Crashlytics.setString(key, value)
    }

    override fun trace(message: String) {
        Crashlytics.log(message)
    }

    override fun report(error: Throwable) {
        Crashlytics.logException(error)
    }
}
