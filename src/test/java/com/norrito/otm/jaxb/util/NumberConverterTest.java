/*
 * Checks that NumberConverter turns text into an Integer and an int back into text, negative sign
 * included.
 */
package com.norrito.otm.jaxb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberConverterTest {

    @Test
    public void convertsBetweenTextAndInteger() throws Exception {
        NumberConverter converter = new NumberConverter();
        assertEquals(Integer.valueOf(42), converter.unmarshal("42"));
        assertEquals("-7", converter.marshal(-7));
    }
}
