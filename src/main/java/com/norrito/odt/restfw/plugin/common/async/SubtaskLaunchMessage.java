package com.norrito.odt.restfw.plugin.common.async;

import akka.actor.Actor;

/**
 * Message type for launching a one-off subtask in support of an already
 * in-flight long-running service operation implementation.
 *
 */
public class SubtaskLaunchMessage
{
  //---------------------------------------------------------------------------
  // Data Members
  //---------------------------------------------------------------------------

  /**
   * The type of the actor being launched.  This type MUST be instantiable
   * by Akka (use a static inner class if you need to use an internal
   * class for this type).
   */
  private Class<? extends Actor> actorType;

  /**
   * The list of messages that will be sent to the sub-task immediately
   * following its creation.
   */
  private Object[] initMessages;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  /**
   * Constructor.
   *
   * @param actorType The {@code Class} representing the {@code Actor} to
   *  be constructed.
   * @param initMessages The optional list of intitialization messages
   *  for the sub-task to be launched.
   */
  public SubtaskLaunchMessage(Class<? extends Actor> actorType,
                              Object ... initMessages)
  {
    this.actorType = actorType;
    // Copied so later changes to the caller's array do not alter what the processor sends. Only
    // the array is copied, not the messages.
    this.initMessages = initMessages.clone();
  }

  //---------------------------------------------------------------------------
  // Interface
  //---------------------------------------------------------------------------

  public Class<? extends Actor> getActorType()
  {
    return actorType;
  }

  public Object[] getInitMessages()
  {
    // A fresh copy on each call; changing it leaves this message's array untouched.
    return initMessages.clone();
  }
}
