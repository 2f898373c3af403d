/*
 * Holds the PIN quality policy enum and a static check that rejects patterned PINs. verifyPin runs
 * the digit list through isSameNumbers and then isConsecutiveNumbers, which tries ascending and
 * then descending runs; the PIN passes only when none of them match. The policy enum maps
 * configuration strings to constants, with NONE as the fallback.
 */
package com.brivelia.mobileidlib.definepin.pinquality;

import java.util.List;

public class SecurePinValidation {

    /**
     * The enum contains the possible values for policy type
     */
    public enum PinQualityPolicy {
        NO_CHECK("no-check"),
        WARN_CHECK("warn-check"),
        STRICT_CHECK("strict-check"),
        NONE;

        private final String mType;

        PinQualityPolicy(final String type) {
            this.mType = type;
        }

        /**
         * NONE has no string form, so its toString returns null; customValueOf therefore never
         * matches a string to NONE and reaches it only through the null or fallback branches.
         */
        PinQualityPolicy() {
            this.mType = null;
        }

        @Override
        public String toString() {
            return mType;
        }

        /**
         * if check == null then NONE
         */
        public static PinQualityPolicy customValueOf(String check) {
            if (check == null) {
                return NONE;
            } else if (check.equals(NO_CHECK.toString())) {
                return NO_CHECK;
            } else if (check.equals(WARN_CHECK.toString())) {
                return WARN_CHECK;
            } else if (check.equals(STRICT_CHECK.toString())) {
                return STRICT_CHECK;
            } else {
                return NONE;
            }
        }
    }

    /**
     * A pin complies with the security rules if it does not have any patterns (same or consecutive digits)
     *
     * @return true if it has neither consecutive numbers nor all digits the same, otherwise false
     */
    public static boolean verifyPin(List<Integer> values) {
        // Example: [1,1,1,1], [3,4,5,6] and [6,5,4,3] fail, while [1,3,5,7] passes. A one-element
        // list counts as all-same and fails, and an empty list throws IndexOutOfBoundsException
        // from values.get(0).
        return !(isSameNumbers(values) || isConsecutiveNumbers(values));
    }

    private static boolean isSameNumbers(List<Integer> values) {
        // Compares each element with the one before it and returns false at the first difference,
        // so [2,2,3,2] stops at index 2.
        Integer previousValue = values.get(0);
        for (int i = 1; i < values.size(); i++) {
            if (previousValue.equals(values.get(i))) {
                previousValue = values.get(i);
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    private static boolean isConsecutiveNumbers(List<Integer> values) {
        return isConsecutiveAscending(values) || isConsecutiveDescending(values);
    }

    private static boolean isConsecutiveAscending(List<Integer> values) {
        for (int i = 0; i < values.size() - 1; i++) {
            // values.get(i) + 1 unboxes to int, so the comparison is numeric; [4,5,7] stops when
            // 5+1 != 7.
            if (values.get(i) + 1 != values.get(i + 1)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isConsecutiveDescending(List<Integer> values) {
        // Walks from the end backwards, requiring each earlier element to be one more than the
        // next; for [9,8,7] it checks 7+1==8 and then 8+1==9.
        for (int i = values.size() - 1; i > 0; i--) {
            if (values.get(i) + 1 != values.get(i - 1)) {
                return false;
            }
        }
        return true;
    }

}
