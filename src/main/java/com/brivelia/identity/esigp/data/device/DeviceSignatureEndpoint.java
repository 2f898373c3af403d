/*
 * Resource for one device. It reads the device's signature through a child DeviceSignature node
 * and posts notification settings through the setNotifications action. getSignature defers
 * building the fetcher until subscription, so each subscription sends a fresh GET and node lookup
 * errors arrive as Maybe errors. The fetcher maps a 404 to an empty Maybe, lets checkResponse
 * reject other bad codes, and parses a successful body into an OperationOutput.
 */
package com.brivelia.identity.esigp.data.device;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;
import com.brivelia.identity.esigp.data.signature.OperationOutput;
import com.brivelia.identity.notification.Notifications;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import java.net.HttpURLConnection;

import com.brivelia.identity.internal.rx.RxFunctions;

import okhttp3.Response;

public class DeviceSignatureEndpoint extends ApiResource {
    private static String SIGNATURE_NAME = "DeviceSignature";
    private static String NOTIFICATIONS_ACTION = "setNotifications";

    public DeviceSignatureEndpoint(HttpClient client, ApiNode node, Gson gson) {
        super(client, node, gson);
    }

    private MaybeSource fetchSignature() throws Exception {
        return new DeviceSignatureFetcher(client, node.getChild(SIGNATURE_NAME), gson).fetch();
    }

    /**
     * Maybe.defer turns an exception thrown by fetchSignature, such as a failed child lookup, into
     * an error delivered to the subscriber.
     */
    public Maybe<OperationOutput> getSignature() {
        return Maybe.defer(this::fetchSignature);
    }

    /**
     * The notification type is sent as its toString value in the "type" field; the Completable
     * finishes once checkResponse accepts the response.
     */
    public Completable updateNotifications(String deviceId, Notifications.Type type) {
        DeviceIdentifier deviceIdentifier = new DeviceIdentifier(deviceId, type.toString());
        return sendJson(NOTIFICATIONS_ACTION, deviceIdentifier)
                .doOnSuccess(RxFunctions.toConsumer(response -> {
                    checkResponse(response);
                }))
                .ignoreElement();
    }

    private static class DeviceSignatureFetcher extends ApiResource {
        private static String GET_PATH = "get";

        public DeviceSignatureFetcher(HttpClient client, ApiNode node, Gson gson) {
            super(client, node, gson);
        }

        private Maybe parseSignature(Response response) throws Exception {
            // This check must come before checkResponse, which would otherwise turn the 404 into
            // an error instead of an empty result.
            if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                // A 404 means there is no signature
                return Maybe.empty();
            }

            checkResponse(response);

            // The body is read once as a string and parsed with the shared Gson.
            OperationOutput output = gson.fromJson(response.body().string(), OperationOutput.class);
            return Maybe.just(output);
        }

        public Maybe<OperationOutput> fetch() {
            return sendGet(GET_PATH)
                .flatMapMaybe(RxFunctions.toFunction(response -> {
                    return parseSignature(response);
                }));
        }
    }
}
