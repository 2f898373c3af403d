/*
 * Collects one instance of every registered data class that implements StoredDataVersion, ordered
 * by simple class name, which is taken as version order. It answers which stored version was last
 * applied. UpgradeRunner walks forward from the iterator that findLatestApplicable returns to
 * chain upgrades, or calls resetAll when that returns null.
 */
package com.brivelia.identity.impl.store.upgrade;

import android.content.Context;

import com.brivelia.identity.impl.log.StoredDataVersionInitializedTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.registry.DataClassRegistry;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class DataVersionRegistry {
    private List<StoredDataVersion> entries;

    private Tracer tracer;

    public DataVersionRegistry(Context context,
                               Tracer tracer) {
        this.tracer = tracer;

        this.entries = new ArrayList<>();

        for (Class<?> cls : DataClassRegistry.getDataClasses()) {
            if (StoredDataVersion.class.isAssignableFrom(cls)) {
                this.entries.add(instantiate(cls, context));
            }
        }

        // The order is plain string order, so "V10" sorts before "V2"; class names must sort
        // lexically in version order.
        Collections.sort(this.entries, (StoredDataVersion a, StoredDataVersion b) -> {
            return compareByClassName(a, b);
        });
    }

    private static int compareByClassName(StoredDataVersion a,
            StoredDataVersion b) {
        Class<?> clsA = a.getClass();
        Class<?> clsB = b.getClass();
        return clsA.getSimpleName().compareTo(clsB.getSimpleName());
    }

    /**
     * Scans from the newest entry backwards and returns the iterator placed just before the first
     * applied entry found. With entries [A, B, C] and only B applied, previous() yields C then B,
     * so next() then gives B and afterwards C. Returns null when no entry is applied.
     */
    public Iterator<StoredDataVersion> findLatestApplicable() {
        ListIterator<StoredDataVersion> iterator = this.entries.listIterator(this.entries.size());

        while (iterator.hasPrevious()) {
            StoredDataVersion version = iterator.previous();

            if (version.isUpgradeApplied()) {
                return iterator;
            }
        }

        return null;
    }

    /**
     * Throws IndexOutOfBoundsException when no version classes were found.
     */
    public StoredDataVersion getLatest() {
        return this.entries.get(this.entries.size() - 1);
    }

    public void resetAll() throws Exception {
        for (StoredDataVersion version : this.entries) {
            version.clear();
        }

        this.tracer.trace(new StoredDataVersionInitializedTrace(this.getLatest()));
    }

    /**
     * Requires a public constructor taking a Context; any failure becomes an unchecked
     * RuntimeException naming the class.
     */
    private static StoredDataVersion instantiate(Class<?> cls,
                                          Context context) {
        try {
            Constructor<?> ctor = cls.getConstructor(Context.class);
            return (StoredDataVersion) ctor.newInstance(context);

        } catch (Exception e) {
            throw new RuntimeException("Can't build data: " + cls.getName(), e);
        }
    }
}
