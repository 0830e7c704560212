package com.norrito.resman.atomic.hca;

import java.lang.reflect.Method;

import javax.jms.Message;
import javax.jms.MessageListener;

public class ListenerEndpoint implements MessageListener
{
	private MessageListener _listener;

	public void setListener(MessageListener listener)
	{
		_listener = listener;
	}

	/**
	 * Before delivery.
	 */
	public void beforeDelivery(Method method)
	{
	}

	/**
	 * After delivery.
	 */
	public void afterDelivery()
	{
	}

	/**
	 * Dispatch the message to the registered listener, if any.
	 * 
	 * @param message
	 *        The message object.
	 */
	@Override
	public void onMessage(Message message)
	{
		// The field is read once, so the null check and the call use the same reference even if
		// release() runs in between.
		final MessageListener listener = _listener;
		// Messages that arrive before setListener or after release are dropped.
		if ( listener != null )
		{
			listener.onMessage(message);
		}
	}

	/**
	 * Need to release the reference to the listener on release to prevent
	 * keeping hard references around.
	 */
	public void release()
	{
		_listener = null;
	}
}
