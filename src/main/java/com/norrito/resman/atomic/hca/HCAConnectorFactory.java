package com.norrito.resman.atomic.hca;

import com.norrito.sandbox.hca.schemas.hca.v1.HCACommandPortType;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Provides factory methods utilized to obtain audited client proxies for the HCA services. These
 * proxies are obtained from beans (by default <code>HCAService</code>) of a spring application context.
 */
public class HCAConnectorFactory
{
    public final static String HCA_SERVICE_BEAN_ID = "HCAService";

    private ApplicationContext context;

    /**
     * Private constructor.
     * 
     * @param context the spring application context
     */
    private HCAConnectorFactory(ApplicationContext context)
    {
        this.context = context;
    }

    /**
     * Returns a new instance of this class.
     * 
     * @param xmlContext - The XML Context to use
     * @return HCAConnectorFactory
     */
    public static HCAConnectorFactory getInstance(String xmlContext)
    {
        // Each call builds and refreshes a new Spring context from the classpath resource,
        // reloading every bean definition in it.
        ApplicationContext ctx = new ClassPathXmlApplicationContext(xmlContext);
        return getInstance(ctx);
    }

    /**
     * Returns a new instance of this class.
     * 
     * @param context the application context to use when creating the HCAConnectorFactory
     * @return HCAConnectorFactory
     */
    public static HCAConnectorFactory getInstance(ApplicationContext context)
    {
        return new HCAConnectorFactory(context);
    }

    /**
     * Returns an instance of the <code>HCAService</code> call processing service.
     * 
     * @return HCACommandPortType
     */
    public HCACommandPortType getHCAService()
    {
        // Each call wraps the bean in a new auditing delegate, so getAuditException reports per
        // returned instance. A bean of another type throws ClassCastException.
        return new HCACommandPortTypeAuditorDelegate((HCACommandPortType) context.getBean(HCA_SERVICE_BEAN_ID));
    }

    /**
     * Returns an instance of the call processing service with the given bean ID.
     * 
     * @param serviceBeanID the ID of the service bean
     * @return HCACommandPortType
     */
    public HCACommandPortType getHCAService(String serviceBeanID)
    {
        // An unknown ID makes Spring throw NoSuchBeanDefinitionException. Whether the wrapped bean
        // is shared depends on its Spring scope.
        return new HCACommandPortTypeAuditorDelegate((HCACommandPortType) context.getBean(serviceBeanID));
    }
}
