/*
 * Collects key-value pairs and renders them as "ATTRIBUTES:" text for exception messages. Each
 * value is printed with toString, and a null value prints as null.
 */
package com.brivelia.identity.impl.log;

import java.util.HashMap;
import java.util.Map;

public class AttributeBuilder {
    /**
     * A HashMap, so build lists entries in no fixed order, and adding a key twice keeps only the
     * last value.
     */
    private Map<String, Object> attributes = new HashMap<>();

    public AttributeBuilder addAttribute(String key, Object value){
        this.attributes.put(key, value);
        return this;
    }

    public String build(){
        String result = "ATTRIBUTES:";
        for(Map.Entry<String, Object> entry: this.attributes.entrySet()){
            if (entry.getValue() != null) {
                result += "\n " + entry.getKey() + " = " + entry.getValue().toString();
            } else {
                result += "\n " + entry.getKey() + " = null";
            }

        }
        return result;
    }
}
