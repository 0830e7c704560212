/*
 * Checked exception offering the four usual constructor forms, each passing its message and cause,
 * where given, straight to Exception.
 */
package com.norrito.odt.restfw.consumer.exceptions;

public class SuppliersException extends Exception
{

   private static final long serialVersionUID = 1247322896537702567L;

   public SuppliersException()
   {

   }

   public SuppliersException(String message)
   {
      super(message);
   }

   public SuppliersException(Throwable cause)
   {
      super(cause);
   }

   public SuppliersException(String message, Throwable cause)
   {
      super(message, cause);
   }

}
