/*
 * Declares push-notification subscription whose Type prints as the lower-case constant name (GCM
 * gives "gcm"); the four-argument subscribe joins its two callbacks into one VoidActionListener
 * and delegates to the abstract subscribe.
 */
package com.brivelia.identity.notification;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.FailureListener;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.action.VoidSuccessListener;

public interface Notifications {
    enum Type {GCM, FCM;
        @Override
        public String toString() {
            return super.toString().toLowerCase();
        }
    }

    void clear();

    AsyncAction subscribe(String tokenOrAppId, Type type, VoidActionListener listener);

    default AsyncAction subscribe(String tokenOrAppId, Type type, VoidSuccessListener successListener,
                                  FailureListener failureListener) {
        return subscribe(tokenOrAppId, type, VoidActionListener.build(successListener, failureListener));
    }
}
