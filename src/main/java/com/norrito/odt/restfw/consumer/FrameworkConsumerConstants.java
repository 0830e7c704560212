package com.norrito.odt.restfw.consumer;

/**
 * Class to house the fw-consumer constants.
 * 
 */
public abstract class FrameworkConsumerConstants {

    /** The Constant QUARANTINE_ERROR_PROPERTY. */
    public static final String QUARANTINE_ERROR_PROPERTY = "com.norrito.odt.restfw.quarantine.errors";
    
    /** The Constant QUARANTINE_DURATION_PROPERTY. */
    public static final String QUARANTINE_DURATION_PROPERTY = "com.norrito.odt.restfw.quarantine.duration";
    
    /**
     * Property indicating the client connection timeout.
     */
    public static final String 
        CLIENT_CONNECTION_TIMEOUT_PROPERTY = "com.norrito.odt.restfw.client.connectionTimeout";
    /**
     * Property indicating the client read timeout.
     */
    public static final String
        CLIENT_READ_TIMEOUT_PROPERTY = "com.norrito.odt.restfw.client.readTimeout";
        
    /** The Constant ENABLE_SSL. */
    public static final String ENABLE_SSL = "com.norrito.odt.restfw.client.enableSSL";
}
