package com.brivelia.identity.identity;

import android.webkit.WebView;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;

import java.util.List;

/**
 * Identities of this device: enrolment, listing and synchronisation with the server.
 */
public interface Identities {
    AsyncAction create(WebView view, IdentityCreationListener listener);
    List<Identity> get();
    AsyncAction synchronize(ActionListener<Iterable<IdentityInfo>> listener);
}
