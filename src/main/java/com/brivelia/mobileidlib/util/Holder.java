package com.brivelia.mobileidlib.util;

/**
 * One value shared between the code that opens a screen and that screen.
 */
public class Holder<T> {

    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
