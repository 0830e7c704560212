package com.norrito.resman.atomic.hca;

import java.math.BigInteger;

public class BigIntegerAdapter
{
    public static BigInteger unmarshal(String valueStr)
    {
        BigInteger value = null;
        // Null, empty and non-numeric input all yield zero, never an
        // exception. A leading '+' parses, surrounding whitespace does not.
        if (valueStr == null || valueStr.length() == 0) {
            value = BigInteger.ZERO;
        } else {
            try {
                value = new BigInteger(valueStr);
            } catch (NumberFormatException e) {
                value = BigInteger.ZERO;
            }
        }
        return value;
    }


    public static String marshal(BigInteger value)
    {
        return value == null ? null : value.toString();
    }
}
