/*
 * Looks up sign operations for this device. get fetches an operation descriptor by id and wraps it
 * in a SignOperation. getPending asks the device endpoint for the signature pending on it. Both
 * load the repository's endpoints first, do their network work on io and call the listener on the
 * Android main thread. The returned action wraps the subscription, so disposing it stops delivery.
 */
package com.brivelia.identity.operation.impl;

import com.google.gson.Gson;
import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.core.action.DisposableAsyncAction;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.esigp.data.EsigpRepository.Endpoints;
import com.brivelia.identity.esigp.data.signature.OperationDescriptor;
import com.brivelia.identity.esigp.data.signature.OperationOutput;
import com.brivelia.identity.signing2.IdentityManager2;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.operation.Operation;
import com.brivelia.identity.operation.Operations;

import io.reactivex.MaybeSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignOperations implements Operations {

    private EsigpRepository esigpRepository;
    private IdentityManager2 identities;
    /**
     * Its device id selects the device in getPending and becomes the expected domain of every
     * created SignOperation.
     */
    private DeviceKeyData deviceKeyData;
    private Gson gson;
    private Tracer tracer;

    private String deviceType;
    /**
     * Passed unchanged to each SignOperation, which forwards it to the operation input.
     */
    private long timeout;

    public SignOperations(EsigpRepository esigpRepository, String deviceType, DeviceKeyData deviceKeyData, IdentityManager2 identities, long timeout, Gson gson, Tracer tracer) {
        this.esigpRepository = esigpRepository;
        this.deviceType = deviceType;
        this.deviceKeyData = deviceKeyData;
        this.identities = identities;
        this.gson = gson;
        this.timeout = timeout;
        this.tracer = tracer;
    }

    @Override
    public AsyncAction get(String operationId, ActionListener<Operation> completionHandler) {
        // The map runs on the io thread that delivered the descriptor, so identity lookup and
        // SignOperation construction happen off the main thread. Their failures reach
        // completionHandler.onFailure.
        return new DisposableAsyncAction(
                esigpRepository.loadSignatureData()
                       .flatMap(v -> fetchOperationById(operationId, v))
                       .subscribeOn(Schedulers.io())
                       .map(r -> createOperation(r))
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(operation -> completionHandler.onSuccess(operation),
                                  error -> completionHandler.onFailure(error)));
    }

    @Override
    public AsyncAction getPending(ActionListener<String> handler) {
        // The Maybe has three outcomes. A pending signature reports its operation id, an empty
        // result reports null through the completion callback, and an error goes to onFailure.
        Disposable disposable = esigpRepository.loadSignatureData()
                                       .flatMapMaybe(v -> loadOperationData(v))
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(o -> notifyPending(handler, o),
                                                  error -> handler.onFailure(error),
                                                  () -> notifyEmpty(handler));
        return new DisposableAsyncAction(disposable);
    }

    private MaybeSource<OperationOutput> loadOperationData(Endpoints endpoints) throws Exception {
        // The lookup is keyed by this device's id, so only signatures pending for this device are
        // found.
        return endpoints.getDevices()
                        .queryById(deviceKeyData.getDeviceId())
                        .getSignature();
    }

    private static void notifyPending(ActionListener<String> handler, OperationOutput outputData) throws Exception {
        handler.onSuccess(outputData.getOperationId());
    }

    private static void notifyEmpty(ActionListener<String> handler) throws Exception {
        // Null means no operation is pending, which keeps that case apart from a failure.
        handler.onSuccess(null);
    }

    private static SingleSource<OperationDescriptor> fetchOperationById(String operationId, Endpoints endpoints) throws Exception {
        return endpoints.getSignatures()
                        .forOperation(operationId)
                        .get();
    }

    private Operation createOperation(OperationDescriptor request) throws Exception {
        // The device id is passed as SignOperation's expected domain, so a claim selector applies
        // only if its domain is null or equals this device id. The deviceType becomes the expected
        // device type.
        return new SignOperation(esigpRepository, deviceKeyData.getDeviceId(), identities.requireIdentity(), deviceType, gson, timeout, request, tracer);
    }
}
