/*
 * Writes traces as info entries and reported errors as error entries to logcat under one tag, and
 * ignores keys.
 */
package com.brivelia.mobileidlib.logs

import android.util.Log

class AndroidDebugLogs: ErrorReporter {

    override fun trace(message: String) {
        Log.i(TAG, message)
    }

    override fun report(error: Throwable) {
        Log.e(TAG, error.message ?: "", error)
    }

    override fun setKey(key: String, value: String) {
        // Nothing to do
    }

    companion object {
        private var TAG = "ApplicationLogger"
    }
}
