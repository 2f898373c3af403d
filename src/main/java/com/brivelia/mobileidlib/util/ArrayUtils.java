package com.brivelia.mobileidlib.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for PIN digits held in int arrays. Each returns a new array.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static int[] append(int[] values, int value) {
        int[] result = Arrays.copyOf(values, values.length + 1);
        result[values.length] = value;
        return result;
    }

    /**
     * Drops the last element.
     */
    public static int[] remove(int[] values) {
        return Arrays.copyOf(values, values.length - 1);
    }

    /**
     * The digits as UTF-8 text, e.g. {1, 2} gives "12".
     */
    public static byte[] toBytes(int[] values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) ('0' + values[i]);
        }
        return result;
    }

    public static List<Integer> asList(int[] values) {
        List<Integer> result = new ArrayList<>(values.length);
        for (int value : values) {
            result.add(value);
        }
        return result;
    }
}
