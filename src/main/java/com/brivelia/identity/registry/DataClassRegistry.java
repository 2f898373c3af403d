package com.brivelia.identity.registry;

import com.brivelia.identity.impl.store.upgrade.versions.DataVersion01;
import com.brivelia.identity.impl.store.upgrade.versions.DataVersion02;
import com.brivelia.identity.impl.store.upgrade.versions.DataVersion03;
import com.brivelia.identity.impl.store.upgrade.versions.DataVersion04;

import java.util.Arrays;

/**
 * The data classes of the SDK. DataVersionRegistry keeps the stored data versions among them.
 */
public class DataClassRegistry {
    public static Iterable<Class<?>> getDataClasses() {
        return Arrays.<Class<?>>asList(DataVersion01.class, DataVersion02.class, DataVersion03.class, DataVersion04.class);
    }
}
