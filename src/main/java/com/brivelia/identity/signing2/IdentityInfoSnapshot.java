/*
 * Copies the owner, issuer and expiration of an IdentityInfo into plain fields, so the values can
 * still be read after the source identity's stored data is cleared. Equality and hashing use only
 * these three values, so a snapshot equals any IdentityInfo that reports the same values.
 */
package com.brivelia.identity.signing2;

import com.brivelia.identity.identity.IdentityInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class IdentityInfoSnapshot implements IdentityInfo {

    private String owner;
    private String issuer;
    private Date expiration;

    /**
     * Preserves input order; an empty collection gives an empty list. If any getter throws, the
     * exception propagates and no partial list is returned.
     */
    public static List<IdentityInfo> snapshotAll(Collection<? extends IdentityInfo> infos) throws Exception {
        List<IdentityInfo> result = new ArrayList<>();
        for (IdentityInfo info : infos) {
            result.add(new IdentityInfoSnapshot(info));
        }
        return result;
    }

    /**
     * Each getter is read once, here; later changes to the source are not seen.
     */
    public IdentityInfoSnapshot(IdentityInfo info) throws Exception {
        this.owner = info.getOwner();
        this.issuer = info.getIssuer();
        this.expiration = info.getExpiration();
    }

    @Override
    public Date getExpiration() {
        return expiration;
    }

    @Override
    public String getIssuer() {
        return issuer;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    /**
     * Compares against any IdentityInfo implementation through its getters, not only other
     * snapshots; a getter that throws makes the objects unequal rather than failing.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof IdentityInfo)) return false;
        IdentityInfo info = (IdentityInfo) obj;
        try {
            return Objects.equals(owner, info.getOwner())
                    && Objects.equals(issuer, info.getIssuer())
                    && Objects.equals(expiration, info.getExpiration());
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(owner, issuer, expiration);
    }
}
