package com.norrito.resman.atomic.jcptransport;

import java.io.IOException;

import org.apache.cxf.common.injection.NoJSR250Annotations;
import org.springframework.beans.factory.InitializingBean;

/**
 * This bean represents the JCP connectivity configuration used when sending XML to
 * JCP.
 */
@NoJSR250Annotations
public class JcpConfiguration implements InitializingBean {
    /**
     * Defaults are 2 threads, no retry delay, a 30 second JCP timeout and a 120000 ms response
     * timeout.
     */
    private int startThrd = 2;
    private int delayMsg = 0;
    private int jcpResponseTimeout = 30;
    /**
     * JcpConnectorImpl divides this by 1000 to get seconds, so 120000 becomes 120. Any value below
     * 1000 becomes 0.
     */
    private int featureResponseTimeout = 120000;

    /**
     * @see  org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws IOException {
    	// No-op
    }

    /**
	 * @return the number of threads to be used by JCP Manager instance
	 */
	public int getStartThrd() {
		return startThrd;
	}

	/**
	 * Set the number of threads to be used by the JCP Manager instance
	 * (spring bean property)
	 * @param startThrd the number of threads
	 */
	public void setStartThrd(int startThrd) {
		this.startThrd = startThrd;
	}

	/**
	 * @return the delay in milliseconds before a message can be retried
	 */
	public int getDelayMsg() {
		return delayMsg;
	}

	/**
	 * Set the number of milliseconds before a message can be retried
	 * (spring bean property)
	 * @param delayMsg the number of milliseconds before a message can be retried
	 */
	public void setDelayMsg(int delayMsg) {
		this.delayMsg = delayMsg;
	}

	/**
	 * @return the response timeout in seconds
	 */
	public int getJcpResponseTimeout() {
		return jcpResponseTimeout;
	}

	/**
	 * Set the response timeout in seconds
	 * (spring bean property)
	 * @param jcpTimeout the response timeout to set, in seconds
	 */
	public void setJcpResponseTimeout(int jcpTimeout) {
		this.jcpResponseTimeout = jcpTimeout;
	}

        /**
         * @return the feature response timeout in milliseconds
         */
        public int getResponseTimeout() {
                // The accessor names make the Spring property "responseTimeout", not
                // "featureResponseTimeout".
                return featureResponseTimeout;
        }

        /**
         * Set the response timeout in milliseconds
         * (spring bean property)
         * @param featureResponseTimeout the response timeout to set, in milliseconds
         */
        public void setResponseTimeout(int featureResponseTimeout) {
                this.featureResponseTimeout = featureResponseTimeout;
        }	
    
}
