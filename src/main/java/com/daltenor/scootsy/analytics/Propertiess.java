/*
 * A Segment Properties subclass whose putValue skips null values, empty strings and -1 integers,
 * returning itself so chained calls continue.
 */
package com.daltenor.scootsy.analytics;

import com.segment.analytics.Properties;

public class Propertiess extends Properties {
    // Skips null values, empty strings and -1 integers
    @Override
    public Properties putValue(String key, Object value) {
        if ( value == null )
            return this;
        if ( value instanceof String && ((String) value).equals("") )
            return this;
        // Only a boxed Integer is checked, so a Long of -1 is still stored.
        if ( value instanceof Integer && (int) value == -1 )
            return this;
        return super.putValue(key, value);
    }
}
