/*
 * Performs one blocking request-reply exchange over JMS queues per call. sendRequest checks the
 * endpoint and configuration, then delegates to sendMqRequest. That method loads a Spring context,
 * picks a connection factory from the MULE_ENV setting and a request and reply queue from the
 * endpoint code, and opens a connection through QueueConnectionHelper. It sends the request as
 * UTF-8 bytes and waits on the reply queue for a correlated message. Every JMS object and the
 * context are closed before it returns, and close failures go into lastException instead of being
 * thrown.
 */
package com.norrito.resman.atomic.mqtransport;

import com.norrito.resman.atomic.hca.util.HCALogger;
import com.norrito.resman.atomic.hca.util.QueueConnectionHelper;

import java.io.UnsupportedEncodingException;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class MQConnectorImpl {

    /**
     * Holds the latest failure from closing a consumer, sender, session or connection; each new
     * failure replaces the previous one, and nothing clears it.
     */
    private Exception lastException;
    private MQConfiguration mqConfiguration;

    public String sendRequest(String request, String endPoint, String e2eTrackingID, String childTrackingID, String eLoggingLevel) throws RuntimeException {
        String response = "";
        // A null or empty endpoint is refused before any connection work. For a null endpoint and
        // tracking ID abc, the message contains "Endpoint value [null] not valid for message with
        // E2ETrackingID: abc".
        if (endPoint != null && endPoint.length() != 0) {
            if (mqConfiguration == null) {
                throw new RuntimeException("MQConnectorImpl:sendRequest: Incomplete configuration specified.");
            }
            response = sendMqRequest(request, endPoint, e2eTrackingID, childTrackingID, eLoggingLevel);
        } else {
            String message
                    = String.format("MQConnectorImpl:sendRequest: Endpoint value [%1$s] not valid for message with E2ETrackingID: %2$s", endPoint, e2eTrackingID);
            throw new RuntimeException(message);
        }
        return response;
    }

    public String sendMqRequest(String request, String endPoint, String e2eTrackingID, String childTrackingID, String eLoggingLevel) throws RuntimeException {
        String response = "";
        Queue jmsQueue = null;
        Queue replyQueue = null;
        QueueSender sender = null;
        QueueSession qs = null;
        MessageConsumer mc = null;
        QueueConnectionHelper qh = null;
        QueueConnection qc = null;
        String factoryName = null;
        String requestQueueName = null;
        String replyQueueName = null;
        ClassPathXmlApplicationContext ctx = null;
        try {
            //
            // Connect
            //
            ctx = new ClassPathXmlApplicationContext(mqConfiguration.getContextName());
            // The MULE_ENV system property wins over the environment variable; with -DMULE_ENV=qa
            // and the variable set to pn, the qa factory is used.
            String env = System.getProperty("MULE_ENV") != null ? System.getProperty("MULE_ENV") : System.getenv("MULE_ENV");
            switch (env) {
                case "LOCAL":
                case "dv":
                    factoryName = mqConfiguration.getDevConnectionFactoryName();
                    break;
                case "perf":
                case "pf":
                    factoryName = mqConfiguration.getPerfConnectionFactoryName();
                    break;
                case "qa":
                    factoryName = mqConfiguration.getQaConnectionFactoryName();
                    break;
                case "pp":
                    factoryName = mqConfiguration.getPpConnectionFactoryName();
                    break;
                case "pn":
                    factoryName = mqConfiguration.getPnConnectionFactoryName();
                    break;
                // An unrecognized environment passes a null factory name on to
                // QueueConnectionHelper.
                default:
                    factoryName = null;
                    break;
            }

            // Endpoint codes match case-sensitively, so "1g" falls to the default and both queue
            // names are null.
            switch (endPoint) {
                case "1G":
                    requestQueueName = mqConfiguration.getRequestQueueName1G();
                    replyQueueName = mqConfiguration.getReplyQueueName1G();
                    break;
                case "1V":
                    requestQueueName = mqConfiguration.getRequestQueueName1V();
                    replyQueueName = mqConfiguration.getReplyQueueName1V();
                    break;
                case "1P":
                    requestQueueName = mqConfiguration.getRequestQueueName1P();
                    replyQueueName = mqConfiguration.getReplyQueueName1P();
                    break;
                case "1J":
                    requestQueueName = mqConfiguration.getRequestQueueName1J();
                    replyQueueName = mqConfiguration.getReplyQueueName1J();
                    break;
                default:
                    requestQueueName = null;
                    replyQueueName = null;
                    break;
            }
            String footstep = String.format("MQCONDUIT SEQ-01 Request Queue: %1$s  Reply Queue: %2$s", requestQueueName, replyQueueName);
            HCALogger.eLog(eLoggingLevel, e2eTrackingID, childTrackingID, footstep, HCALogger.getServiceid(), HCALogger.getServiceversion(), "Request", request);
            qh = new QueueConnectionHelper(ctx, factoryName, requestQueueName, replyQueueName, mqConfiguration.getTimeoutValue());
            if (qh != null) {
                qh.start();
                qc = qh.getQc();
            }
            if (qc != null) {
                qs = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            }
            // A missing connection or session ends the call here; the text assigned to response
            // becomes the exception message and is not returned.
            if (qs == null) {
                response = String.format("Queue session not created for Request Queue (%1$s)", requestQueueName);
                throw new RuntimeException(response);
            }

            // The request queue is addressed by URI, where targetClient=1 marks the receiver as a
            // non-JMS client so that no JMS header block is sent; the reply queue is created from
            // its plain name.
            String queueName = String.format("queue:///%1$s?targetClient=1", qh.getRequestQueueName());
            jmsQueue = qs.createQueue(queueName);
            replyQueue = qs.createQueue(qh.getReplyQueueName());
            sender = qs.createSender(jmsQueue);
            // Neither the producer nor the message is persistent, and the request expires after
            // 120000 ms, that is two minutes, if nothing consumes it.
            sender.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
            sender.setTimeToLive(120000L);

            // create a bytes messages
            BytesMessage bm = qs.createBytesMessage();
            // place the data into the message			
            bm.writeBytes(request.getBytes("UTF-8"));
            bm.setJMSDeliveryMode(DeliveryMode.NON_PERSISTENT);
            bm.setJMSDestination(jmsQueue);
            bm.setJMSReplyTo(replyQueue);
            bm.setJMSType("Text");
            // The provider assigns JMSMessageID on send, so the selector below can only be built
            // after this call.
            sender.send(bm);
            // the reply is matched to the request by its message id
            String messageSelector = "JMSCorrelationID = '" + bm.getJMSMessageID() + "'";

            // The consumer is created after sending; the reply queue holds a matching reply until
            // it is consumed, so a reply that arrives early is still received.
            mc = qs.createConsumer(replyQueue, messageSelector);

            // Returns null when the helper's timeout passes with no matching message.
            Message recvMsg = mc.receive(qh.getTimeout());

            if (recvMsg == null) {
                throw new RuntimeException("WSWS7165E: The request wait has timed out.");
            }
            if (recvMsg instanceof BytesMessage) {
                BytesMessage bMsg = (BytesMessage) recvMsg;
                // The body length is narrowed to int to size the buffer, and the bytes are decoded
                // as UTF-8, the same encoding used for the request.
                int length = (int) bMsg.getBodyLength();
                byte[] b = new byte[length];
                ((BytesMessage) recvMsg).readBytes(b, length);
                response = new String(b, "UTF-8");
            } else if (recvMsg instanceof TextMessage) {
                TextMessage msg = (TextMessage) recvMsg;
                response = msg.getText();
            } else {
                // Any other message type is rejected, and the error text includes its JMSType, the
                // request queue name and the full request.
                String logMsg
                        = String.format("Unexpected message type: [%1$s] received from queue: %2$s Original request was: [%3$s]", recvMsg.getJMSType(), qh.getRequestQueueName(), request);
                throw new RuntimeException(logMsg);
            }
        } catch (JMSException ex) {
            String message = String.format("MQConnectorImpl:sendMqRequest: %1$s", ex.getMessage());
            throw new RuntimeException(message, ex);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("MQConnectorImpl:sendMqRequest", ex);
        } // close down JMS objects in reverse opening order
        finally {
            // Each close sits in its own try block, so one failure does not skip the later ones.
            try {
                if (mc != null) {
                    mc.close();
                }
            } catch (JMSException ex) {
                lastException = ex;
            }
            try {
                if (sender != null) {
                    sender.close();
                }
            } catch (JMSException ex) {
                lastException = ex;
            }
            try {
                if (qs != null) {
                    qs.close();
                }
            } catch (JMSException ex) {
                lastException = ex;
            }
            try {
                if (qc != null) {
                    qc.close();
                    // Clearing the helper's connection and connected flag after closing keeps its
                    // state in step with the closed connection.
                    qh.setQc(null);
                    qh.setConnected(false);
                }
            } catch (JMSException ex) {
                lastException = ex;
            }
            // The context is created for this request alone, so it is closed with it.
            if (ctx != null) {
                ctx.close();
            }
        }
        return response;
    }

    /**
     * Follows the cause chain to the innermost throwable; ex must not be null.
     */
    protected Throwable getRootCause(Throwable ex) {
        Throwable th = ex;
        while (th.getCause() != null) {
            th = th.getCause();
        }
        return th;
    }

    /**
     * @param mqConfiguration the mqConfiguration to set
     */
    public void setMqConfiguration(MQConfiguration mqConfiguration) {
        this.mqConfiguration = mqConfiguration;
    }

    /**
     * @return the mqConfiguaration
     */
    public MQConfiguration getMqConfiguaration() {
        return mqConfiguration;
    }

    /**
     * @return the lastException
     */
    public Exception getLastException() {
        return lastException;
    }

}
