/*
 * Spring-configured settings bean for MQ sends. It holds a timeout, the classpath name of a Spring
 * context, one connection factory name per environment, and a request and reply queue name for
 * each of four endpoint codes. MQConnectorImpl reads it on every send, picking the factory by
 * environment and the queue pair by endpoint. Nothing is validated when Spring finishes setting
 * properties; MQConduit.prepare calls ensureProperlyConfigured before each request instead.
 */
package com.norrito.resman.atomic.mqtransport;

import java.io.IOException;

import org.apache.cxf.common.i18n.Message;
import org.apache.cxf.common.injection.NoJSR250Annotations;
import org.apache.cxf.configuration.ConfigurationException;
import org.springframework.beans.factory.InitializingBean;

@NoJSR250Annotations
public class MQConfiguration implements InitializingBean {

    /**
     * Handed unchanged to QueueConnectionHelper on each request; the helper's getTimeout value
     * then bounds the wait for the reply. It is zero if never set and is not range-checked here.
     */
    private int timeoutValue;
    /**
     * Classpath resource that MQConnectorImpl loads into a fresh Spring context for every request;
     * ensureProperlyConfigured does not check it.
     */
    private String contextName;
    /**
     * Chosen when MULE_ENV is LOCAL or dv, and it must be non-empty to pass
     * ensureProperlyConfigured.
     */
    private String devConnectionFactoryName;
    /**
     * Chosen when MULE_ENV is perf or pf.
     */
    private String perfConnectionFactoryName;
    /**
     * Chosen when MULE_ENV is qa; the pp and pn names below likewise match their own codes
     * exactly.
     */
    private String qaConnectionFactoryName;
    private String ppConnectionFactoryName;
    private String pnConnectionFactoryName;
    /**
     * Queue pair used when the endpoint code is 1G. Each of the four codes has its own pair, and
     * any other code leaves both names null in MQConnectorImpl.
     */
    private String requestQueueName1G;
    private String replyQueueName1G;
    /**
     * Pair for endpoint 1V; a request goes to the request queue and its reply is awaited on the
     * reply queue.
     */
    private String requestQueueName1V;
    private String replyQueueName1V;
    /**
     * Pair for endpoint 1P.
     */
    private String requestQueueName1P;
    private String replyQueueName1P;
    /**
     * Pair for endpoint 1J.
     */
    private String requestQueueName1J;
    private String replyQueueName1J;

    /**
     * Does nothing, so a bean with missing names still starts; the check only happens when a
     * conduit prepares a message.
     */
    @Override
    public void afterPropertiesSet() throws IOException {
    }

    /**
     * Throws a ConfigurationException carrying the caller's message if any of the dev, qa, pp or
     * pn factory names, or any of the eight queue names, is null or empty. For example, a
     * configuration with every name set except replyQueueName1J = "" fails, even if only endpoint
     * 1G is ever used.
     */
    public void ensureProperlyConfigured(Message msg) {
        if (devConnectionFactoryName == null
                || devConnectionFactoryName.length() == 0
                || qaConnectionFactoryName == null
                || qaConnectionFactoryName.length() == 0
                || ppConnectionFactoryName == null
                || ppConnectionFactoryName.length() == 0
                || pnConnectionFactoryName == null
                || pnConnectionFactoryName.length() == 0
                || requestQueueName1G == null
                || requestQueueName1G.length() == 0
                || requestQueueName1V == null
                || requestQueueName1V.length() == 0
                || requestQueueName1P == null
                || requestQueueName1P.length() == 0
                || requestQueueName1J == null
                || requestQueueName1J.length() == 0
                || replyQueueName1G == null
                || replyQueueName1G.length() == 0
                || replyQueueName1V == null
                || replyQueueName1V.length() == 0
                || replyQueueName1P == null
                || replyQueueName1P.length() == 0
                || replyQueueName1J == null
                || replyQueueName1J.length() == 0) {
            // The exception carries the message the caller built, which in MQConduit names the
            // conduit.
            throw new ConfigurationException(msg);
        }
    }

    /**
     * @return the timeoutValue
     */
    public int getTimeoutValue() {
        return timeoutValue;
    }

    /**
     * @param timeoutValue the timeoutValue to set
     */
    public void setTimeoutValue(int timeoutValue) {
        // Accepts any int, including zero or negative values.
        this.timeoutValue = timeoutValue;
    }

    /**
     * @return the contextName
     */
    public String getContextName() {
        return contextName;
    }

    /**
     * @param contextName the contextName to set
     */
    public void setContextName(String contextName) {
        // Read once per request to build a new Spring context, so changing it affects later sends
        // only.
        this.contextName = contextName;
    }

    /**
     * @return the devConnectionFactoryName
     */
    public String getDevConnectionFactoryName() {
        return devConnectionFactoryName;
    }

    /**
     * @param devConnectionFactoryName the devConnectionFactoryName to set
     */
    public void setDevConnectionFactoryName(String devConnectionFactoryName) {
        this.devConnectionFactoryName = devConnectionFactoryName;
    }

    /**
     * @return the perfConnectionFactoryName
     */
    public String getPerfConnectionFactoryName() {
        // Read only when the environment resolves to perf or pf.
        return perfConnectionFactoryName;
    }

    /**
     * @param perfConnectionFactoryName the perfConnectionFactoryName to set
     */
    public void setPerfConnectionFactoryName(String perfConnectionFactoryName) {
        this.perfConnectionFactoryName = perfConnectionFactoryName;
    }

    /**
     * @return the qaConnectionFactoryName
     */
    public String getQaConnectionFactoryName() {
        return qaConnectionFactoryName;
    }

    /**
     * @param qaConnectionFactoryName the qaConnectionFactoryName to set
     */
    public void setQaConnectionFactoryName(String qaConnectionFactoryName) {
        this.qaConnectionFactoryName = qaConnectionFactoryName;
    }

    /**
     * @return the ppConnectionFactoryName
     */
    public String getPpConnectionFactoryName() {
        return ppConnectionFactoryName;
    }

    /**
     * @param ppConnectionFactoryName the ppConnectionFactoryName to set
     */
    public void setPpConnectionFactoryName(String ppConnectionFactoryName) {
        this.ppConnectionFactoryName = ppConnectionFactoryName;
    }

    /**
     * @return the pnConnectionFactoryName
     */
    public String getPnConnectionFactoryName() {
        return pnConnectionFactoryName;
    }

    /**
     * @param pnConnectionFactoryName the pnConnectionFactoryName to set
     */
    public void setPnConnectionFactoryName(String pnConnectionFactoryName) {
        this.pnConnectionFactoryName = pnConnectionFactoryName;
    }

    /**
     * @return the requestQueueName1G
     */
    public String getRequestQueueName1G() {
        return requestQueueName1G;
    }

    /**
     * @param requestQueueName1G the requestQueueName1G to set
     */
    public void setRequestQueueName1G(String requestQueueName1G) {
        this.requestQueueName1G = requestQueueName1G;
    }

    /**
     * @return the replyQueueName1G
     */
    public String getReplyQueueName1G() {
        return replyQueueName1G;
    }

    /**
     * @param replyQueueName1G the replyQueueName1G to set
     */
    public void setReplyQueueName1G(String replyQueueName1G) {
        this.replyQueueName1G = replyQueueName1G;
    }

    /**
     * @return the requestQueueName1V
     */
    public String getRequestQueueName1V() {
        return requestQueueName1V;
    }

    /**
     * @param requestQueueName1V the requestQueueName1V to set
     */
    public void setRequestQueueName1V(String requestQueueName1V) {
        this.requestQueueName1V = requestQueueName1V;
    }

    /**
     * @return the replyQueueName1V
     */
    public String getReplyQueueName1V() {
        return replyQueueName1V;
    }

    /**
     * @param replyQueueName1V the replyQueueName1V to set
     */
    public void setReplyQueueName1V(String replyQueueName1V) {
        this.replyQueueName1V = replyQueueName1V;
    }

    /**
     * @return the requestQueueName1P
     */
    public String getRequestQueueName1P() {
        return requestQueueName1P;
    }

    /**
     * @param requestQueueName1P the requestQueueName1P to set
     */
    public void setRequestQueueName1P(String requestQueueName1P) {
        this.requestQueueName1P = requestQueueName1P;
    }

    /**
     * @return the replyQueueName1P
     */
    public String getReplyQueueName1P() {
        return replyQueueName1P;
    }

    /**
     * @param replyQueueName1P the replyQueueName1P to set
     */
    public void setReplyQueueName1P(String replyQueueName1P) {
        this.replyQueueName1P = replyQueueName1P;
    }

    /**
     * @return the requestQueueName1J
     */
    public String getRequestQueueName1J() {
        return requestQueueName1J;
    }

    /**
     * @param requestQueue1J the requestQueueName1J to set
     */
    public void setRequestQueueName1J(String requestQueue1J) {
        // Read together with the 1J reply queue name when a request's endpoint is 1J.
        this.requestQueueName1J = requestQueue1J;
    }

    /**
     * @return the replyQueueName1J
     */
    public String getReplyQueueName1J() {
        return replyQueueName1J;
    }

    /**
     * @param replyQueue1J the replyQueueName1J to set
     */
    public void setReplyQueueName1J(String replyQueue1J) {
        // Checked by ensureProperlyConfigured like every other queue name, so it must be set even
        // when endpoint 1J is unused.
        this.replyQueueName1J = replyQueue1J;
    }
}
