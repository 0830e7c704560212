/*
 * Fixed-width formatting for text and numeric fields: text keeps its left end, numbers keep their
 * right end.
 */
package com.norrito.resman.atomic.hca.util;

public class FieldPadder 
{

  /** Field padding utility: pads with trailing spaces or truncates to the given length. */
  public static String padStringField(String fieldValue, int length)
  {
    // A null value throws NullPointerException here, and a negative length throws from substring.
    int stringLength = fieldValue.length();
    if (stringLength == length)
    {
      return fieldValue;
    } else if (stringLength > length)
    {
      return fieldValue.substring(0, length);
    } else
    {

      StringBuffer sb = new StringBuffer(fieldValue);
      for (int i = stringLength; i < length; i++)
      {
    	  sb.append(" ");
      }

      return sb.toString();
    }
  }

  public static String padNumericField(String fieldValue, int length)
  {
    int stringLength = fieldValue.length();
    if (stringLength == length)
    {
      return fieldValue;
    } else if (stringLength > length)
    {
      // Keeps the rightmost characters: "12345" at length 3 gives "345".
      int startPos = stringLength - length;
      return fieldValue.substring(startPos);
    } else
    {
      // Zeros go in front of the whole value: "42" at length 5 gives "00042", and a sign is not
      // moved, so "-4" at length 4 gives "00-4".
      StringBuffer sb = new StringBuffer();
      for (int i = stringLength; i < length; i++)
      {
        sb.append("0");
      }
      sb.append(fieldValue);
      return sb.toString();
    }
  }

}
