/*
 * Resolves JMS queues through Spring's dynamic resolver and, for IBM MQ queues, sets the target
 * client, persistence and a 120000 expiry before returning them. Other queue types are returned
 * unchanged.
 */
package com.norrito.resman.atomic.hca;

import com.ibm.mq.jms.MQQueue;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.Session;

import org.springframework.jms.support.destination.DynamicDestinationResolver;

public class HCADestinationResolver
    extends DynamicDestinationResolver
{
	@Override
	protected Queue resolveQueue(Session session, String queueName) throws JMSException
	{
		Queue queue = super.resolveQueue(session, queueName);

        if ( queue instanceof MQQueue )
        {
      	  // 1: the target is a non-JMS MQ client
      	  ((MQQueue)queue).setTargetClient( 1 );
      	  ((MQQueue)queue).setPersistence( 1 );
      	  ((MQQueue)queue).setExpiry( 120000L );
        }
          
        return queue;
	}
}
