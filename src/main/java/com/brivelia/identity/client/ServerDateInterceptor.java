package com.brivelia.identity.client;

import android.os.SystemClock;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps track of the server time by interpreting the response's Date header.
 */
public class ServerDateInterceptor
        implements Interceptor {

    private static final String DATE_HEADER = "Date";

    private long responseElapsedRealtime;
    private long serverTimeMillis;

    /**
     * Until a parseable Date header arrives, serverTimeMillis holds the boot-relative clock, not
     * Epoch time.
     */
    public ServerDateInterceptor() {
        responseElapsedRealtime = SystemClock.elapsedRealtime();
        serverTimeMillis = responseElapsedRealtime;
    }

    /**
     * Returns the milliseconds corresponding to the moment of the last HTTP response received.
     */
    public long getElapsedRealtime() {
        return responseElapsedRealtime;
    }

    /**
     * Returns the server time that was correct the last time a response was received, expressed as
     * milliseconds since the Epoch.
     *
     * Together with {@link #getElapsedRealtime} this method provides a good enough approximation for
     * correcting system/device date.
     */
    public long getServerTimeMillis() {
        // Current server time is serverTimeMillis + (elapsedRealtime now - getElapsedRealtime()):
        // 1,000,000 + (53,000 - 50,000) = 1,003,000.
        return serverTimeMillis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        String dateHeader = response.header(DATE_HEADER);
        if (dateHeader != null) {
            parseDate(dateHeader);
        }

        return response;
    }

    private void parseDate(String rawDateHeader) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and calls can
        // overlap; Locale.US keeps English day and month names parseable.
        DateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

        Date parsedDate;
        try {
            parsedDate = httpDateFormat.parse(rawDateHeader);
        } catch (ParseException e) {
            // An unparseable date leaves both values unchanged.
            return;
        }

        responseElapsedRealtime = SystemClock.elapsedRealtime();
        serverTimeMillis = parsedDate.getTime();
    }
}
