package com.brivelia.identity.impl.store.upgrade.unversioned;

import com.brivelia.identity.CorruptedDataException;
import com.brivelia.identity.discovery.AuthRetryException;
import com.brivelia.identity.keystore.TraceType;
import com.brivelia.identity.remote.api.IdentityEntry;
import com.brivelia.identity.remote.api.RegistrationClient;
import com.brivelia.identity.signing.IdentityId;
import com.brivelia.identity.signing2.IdentityInfoSnapshot;
import com.brivelia.identity.signing2.IdentityManager2;
import com.brivelia.identity.signing2.SignIdentity;
import com.brivelia.identity.signing2.SignedKeyEntry;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.impl.store.upgrade.Migration;
import com.brivelia.identity.store.NotMatchingIdentitiesOnServerException;
import com.brivelia.useridentity.security.certificate.CertificateDecoder;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Class that migrates identities that aren't linked to any identity on the server side (an
 * identity in which the store doesn't know its identifier).
 * </p>
 *
 * <p>
 * The migration checks the keys set stored locally corresponds to a single identity on the server
 * side. If that's the case, it then updates the local identity with the corresponding
 * server-side identifier. Otherwise the local identity is cleared and an error is reported.
 * </p>
 */
public class MigrateIdentitiesWithoutId implements Migration {

    // ****************************** Properties *********************************/

    private IdentityManager2 identities;
    private RegistrationClient identityServer;
    private DeviceKeyData resolver;

    /**
     * Constructor of the class.
     *
     * @param identities
     *            Access to the identity store.
     * @param identityServer
     *            Access to easily retrieve identities from the server.
     * @param resolver
     *            Access to the device ID used to query the identity server.
     */
    public MigrateIdentitiesWithoutId(IdentityManager2 identities,
        RegistrationClient identityServer, DeviceKeyData resolver) {
        this.identities = identities;
        this.identityServer = identityServer;
        this.resolver = resolver;
    }

    // ******************************* Methods ***********************************/

    /**
     * Migrate the data.
     */
    @Override
    public Completable migrate() {

        // Recovery sits before the match, so an AuthRetryException still reaches
        // applyMatchingIdentity with an empty set. That set gives no single match.
        return identityServer
            // Retrieve all the identities from the server.
            .getRegistrationServices().flatMap(this::fetchIdentities)
            // An AuthRetryException counts as no identities on the server.
            .onErrorResumeNext(MigrateIdentitiesWithoutId::recoverFromError)
            // Match the identity stored locally against the set.
            .flatMapCompletable(this::applyMatchingIdentity);
    }

    /**
     * Says if the user needs migration. Migration is needed when the stored identity reports a
     * null stored ID; it is also needed if the check fails.
     */
    @Override
    public boolean needsMigration() {
        // This defaults to true, so any failure reading the identity asks for migration.
        boolean migrationNeeded = true;
        try {
            // No identity, or one that knows its stored ID, skips migration.
            if (this.identities.get().isEmpty() || this.identities.requireIdentity().getStoredId() != null) {
                migrationNeeded = false;
            }
        } catch (Exception ex) {
            // migration is needed if there is some mess
            // checking the identifiers.
            migrationNeeded = true;
        }
        return migrationNeeded;
    }

    // ************************ Internal private methods ***********************************/

    /**
     * Utility method to retrieve the IDs of the identities whose oldest certificate is the most
     * recent one among the identities on the server.
     */
    private Set<String> selectEarliestIdentities(
        Set<IdentityEntry<IdentityId>> identities
    ) throws Exception {
        Set<String> result = new HashSet<String>();
        // The search starts at the epoch. An entry dated after the current best replaces the set,
        // an equal one joins it, and an earlier one is ignored. For example, days 2, 5 and 5 keep
        // the two day-5 IDs.
        Date earliestDate = new Date(0);

        for (IdentityEntry<IdentityId> entry : identities) {

            // Entries with no identity IDs have no certificate to date, so they are skipped.
            if (!entry.getIdentityIds().isEmpty()) {
                Date curDate = earliestCertificateDate(entry.getIdentityIds());
                int order = earliestDate.compareTo(curDate);

                if (order == 0) {
                    result.add(entry.getId());
                } else if (order < 0) {
                    result = new HashSet<String>();
                    result.add(entry.getId());
                    earliestDate = curDate;
                }
            }
        }

        return result;
    }

    /**
     * Perform the fetching of identities.
     */
    private SingleSource<Set<IdentityEntry<IdentityId>>> fetchIdentities(
        RegistrationClient.RegistrationServices services
    ) throws Exception {
        // Fetch the identities registered for this device.
        return services.signIdentitiesGroups().forDevice(this.resolver.getDeviceId());
    }

    /**
     * Recover from an AuthRetryException in the server, by returning an empty set and avoiding
     * the migration to raise error.
     */
    private static SingleSource<Set<IdentityEntry<IdentityId>>> recoverFromError(
        Throwable error
    ) throws Exception {
        // Any other error passes through unchanged and fails the migration.
        SingleSource<Set<IdentityEntry<IdentityId>>> ret = Single.error(error);
        if (error instanceof AuthRetryException) {
            ret = Single.just(Collections.<IdentityEntry<IdentityId>>emptySet());
        }
        return ret;
    }

    /**
     * Changes locally the original identity set for the specified ones.
     */
    private CompletableSource applyMatchingIdentity(
        Set<IdentityEntry<IdentityId>> foundIdentities
    ) throws Exception {
        Completable result;

        // Load identities from the store.
        SignIdentity identity = this.identities.requireIdentity();

        // Match the local keys against the server keys.
        Set<String> matching = matchIdentities(identity, foundIdentities);

        // Ensure there is a single match.
        if (matching.size() != 1)
        {
            // no single match, delete the stored identity.
            IdentityInfoSnapshot infoSnapshot = new IdentityInfoSnapshot(identity);
            // Zero and several matches both land here. The snapshot is taken before clearData, so
            // the error can still describe the removed identity.
            identity.clearData();
            // and inform the identity doesn't match.
            result = Completable.error(new NotMatchingIdentitiesOnServerException(
                Collections.singletonList(infoSnapshot))
            );
        } else {
            // single, so applying it is fine.
            this.identities.requireIdentity().setIdentityId(matching.iterator().next());
            result = Completable.complete();
        }

        return result;
    }

    /**
     * Match the local identities with the server-side identities with the scheme defined by the
     * migration policy.
     */
    private Set<String> matchIdentities(
        SignIdentity identity,
        Set<IdentityEntry<IdentityId>> foundIdentities
    ) throws Exception {

        Set<String> matching;
        Set<SignedKeyEntry> storedEntries = getStoredIdentities(identity);
        // Null means the key entries couldn't be read, not that there are none. An empty set goes
        // through the key match below.
        if (storedEntries == null)
        {
            // unable to retrieve identities from the user,
            // check which strategy to follow.
            if (identity.getKeyType() != TraceType.Brivelia) {
                // Store is in invalid state. Clear the keys and report the corrupted data.
                identity.clearData();
                // The data is already cleared when CorruptedDataException reaches the caller.
                throw new CorruptedDataException();
            } else {
                // select by the certificate dates of the server identities.
                matching = selectEarliestIdentities(foundIdentities);
            }
        } else {
            // select the IDs of the identities whose key set
            // matches the local key set.
            matching = new HashSet<String>();
            // An entry matches only when its certificates pair one-to-one with the local keys.
            // More than one matching entry still fails in applyMatchingIdentity.
            for (IdentityEntry<IdentityId> entry : foundIdentities)
            {
                if (containsAllKeys(storedEntries, entry.getIdentityIds())) {
                    matching.add(entry.getId());
                }
            }
        }

        return matching;
    }

    /**
     * Verifies each key in the source set exists in the destination collection, each key is
     * matched at most once, and no key of the destination is left unmatched.
     */
    private boolean containsAllKeys(
        Set<SignedKeyEntry> source,
        Collection<IdentityId> destination)
            throws Exception {
        // This is a copy, so removals leave the server entry's collection untouched.
        List<IdentityId> matchingKeys = new ArrayList<IdentityId>(destination);
        for (SignedKeyEntry entry : source) {
            // search through the list for matching keys.
            int matchedIndex = indexOfKey(matchingKeys, entry);
            // Each found key is removed from the copy. For example, local {A, B} against server
            // {A, A} fails at B, and against {A, B, C} it fails because C is left over.
            if (matchedIndex == -1) {
                // no match, stop right ahead!
                return false;
            } else {
                // found it, so remove the key from the list,
                // to avoid duplicate matching.
                matchingKeys.remove(matchedIndex);
            }
        }

        // every key matched, all is fine.
        return matchingKeys.isEmpty();
    }

    /**
     * Finds the index of the identityID that has the same key as the signed keyEntry, and -1 if
     * there is no such client ID.
     */
    private int indexOfKey(List<IdentityId> matchingKeys, SignedKeyEntry entry) throws Exception {

        for (int i = 0; i < matchingKeys.size(); i++) {
            IdentityId clientId = matchingKeys.get(i);
            X509Certificate x =
                CertificateDecoder.decode(clientId.getCertificateData());
            // Keys are compared by public key only, and each server certificate is decoded again
            // on every call.
            if (x.getPublicKey().equals(entry.getCredentials().getCertificate().getPublicKey())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Retrieve all the key entries stored in the identity, or null if they can't be read.
     */
    private Set<SignedKeyEntry> getStoredIdentities(SignIdentity identity) {
        try {
            return identity.getKeyEntries();
        } catch (Exception ex) {
            // Any read failure collapses to null, which matchIdentities treats as unreadable keys.
            return null;
        }
    }

    /**
     * Compute the date of the oldest certificate in the set.
     */
    private Date earliestCertificateDate(Iterable<IdentityId> ids) throws Exception {
        // start from the current date.
        Date earliest = new Date();

        for (IdentityId id : ids) {
            X509Certificate x =
                CertificateDecoder.decode(id.getCertificateData());
            // The scan starts at the current time, so a certificate whose notBefore is in the
            // future never lowers it. With no earlier one, the result is now.
            if (earliest.after(x.getNotBefore())) {
                earliest = x.getNotBefore();
            }
        }

        return earliest;
    }

}
