package com.norrito.odt.restfw.plugin.common.async;

/**
 * Basic exception used to indicate problems handling inbound actor-thread
 * messages received by an {@link AsyncResource} subclass.
 *
 */
public class UnhandledMessageException extends Exception
{
  //---------------------------------------------------------------------------
  // Class Data
  //---------------------------------------------------------------------------

  private static final long serialVersionUID = -3848258715895182554L;

  //---------------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------------

  private final transient Object unhandledMessage;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------
  public UnhandledMessageException(Object unhandledMessage)
  {
    // The field is transient, so after deserialization getUnhandledMessage returns null.
    this.unhandledMessage = unhandledMessage;
  }

  /**
   * Each constructor mirrors one of Exception's, with the unhandled message always as the first
   * argument; it may be null.
   */
  public UnhandledMessageException(Object unhandledMessage, String message)
  {
    super(message);
    this.unhandledMessage = unhandledMessage;
  }

  public UnhandledMessageException(Object unhandledMessage, Throwable cause)
  {
    super(cause);
    this.unhandledMessage = unhandledMessage;
  }

  public UnhandledMessageException(Object unhandledMessage, String message,
                                   Throwable cause)
  {
    super(message, cause);
    this.unhandledMessage = unhandledMessage;
  }

  // *****  Public Methods *****

  /**
   * Retrieve the original received actor-thread message.
   *
   * @return The actor-thread message that caused this error to be raised.
   */
  public Object getUnhandledMessage()
  {
    // Null when constructed with null or after deserialization.
    return unhandledMessage;
  }
}
