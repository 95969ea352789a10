package com.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics kit's custom event: a name and its attributes.
 */
public class k {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public k(String name) {
        this.name = name;
    }

    public k a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
