/*
 * getPending reports a String result, get fetches an Operation by id; both return an AsyncAction.
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;

public interface Operations {
    AsyncAction getPending(ActionListener<String> listener);
    AsyncAction get(String operationId, ActionListener<Operation> listener);
}
