package com.norrito.odt.restfw.consumer.selection;

/**
 * Thrown when no service instance can be selected.
 */
public class SelectionException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SelectionException(String message)
    {
        super(message);
    }

    public SelectionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
