/*
 * Base checked exception whose map constructor renders every parameter as a key=value line, wraps
 * that text as the parameters attribute of the message, and keeps the map for getParameters().
 */
package com.brivelia.identity;

import com.brivelia.identity.impl.log.AttributeBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Excepción interna padre para las excepciones internas
 */
public class InternalException extends Exception {

    private HashMap<String, Object> mParameters;

    protected InternalException() {
    }

    protected InternalException(String s) {
        super(s);
    }

    public InternalException(HashMap<String, Object> parameters) {
        super(new AttributeBuilder()
                .addAttribute("parameters", buildMessage(parameters))
                .build());
        mParameters = parameters;
    }

    private static String buildMessage(HashMap<String, Object> parameters) {
        String message = "";
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            // Every value must be non-null or toString() throws NullPointerException; an entry
            // {a=1} adds the line a=1, in the map's iteration order.
            message += entry.getKey() + "=" + entry.getValue().toString() + "\n";
        }

        return message;
    }

    /**
     * Null after the protected constructors, which take no map.
     */
    public HashMap<String, Object> getParameters() {
        return mParameters;
    }

}
