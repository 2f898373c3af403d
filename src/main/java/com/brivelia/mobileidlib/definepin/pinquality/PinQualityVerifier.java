package com.brivelia.mobileidlib.definepin.pinquality;

import java.util.List;

public interface PinQualityVerifier {

    enum Result {
        /** Accepted. */
        VALID,
        /** Easy to guess; the user may still choose it. */
        WEAK,
        /** Easy to guess and refused. */
        INVALID
    }

    Result verifyPin(List<Integer> pin);
}
