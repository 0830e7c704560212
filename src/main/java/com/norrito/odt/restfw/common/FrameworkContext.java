package com.norrito.odt.restfw.common;

import com.norrito.odt.restfw.common.exceptions.ContextIinitializationException;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.AbstractApplicationContext;

/**
 * Provides access to the current application context and its beans.
 */
public class FrameworkContext {
    /**
     * The underlying application context instance.
     */
    private static AbstractApplicationContext context;

    private FrameworkContext() {
    }

    static {
        // Runs when the class is first loaded, so any first use of FrameworkContext builds the
        // context. A failure is rethrown as ContextIinitializationException and fails class
        // initialization, leaving the class unusable.
        try {
            newContext();
        } catch (Exception e) {
            throw new ContextIinitializationException(e);
        }
    }

    /**
     * Returns the application context.
     *
     * @return The application context.
     */
    public static ApplicationContext getContext() {
        return context;
    }


    /**
     * Swaps the reference only. The previous context is not closed.
     */
    public static void setContext(AbstractApplicationContext context) {
        FrameworkContext.context = context;
    }

    /**
     * Closes the current context if any and creates a new one.
     */
    public static synchronized void newContext() {
        // Closes the old context before building a new one so that two contexts never stay open
        // through this method.
        if (null != context) {
            context.close();
        }
        context = new AnnotationConfigApplicationContext(FrameworkConfigurationLoader.class);
        // Makes the JVM close this context on exit.
        context.registerShutdownHook();
    }

    /**
     * Looks up the bean using the supplied name from the application context.
     *
     * @param beanName Name of the bean to look up.
     * @return The bean instance.
     */
    public static Object get(String beanName) {
        return getContext().getBean(beanName);
    }

    /**
     * Method to return the value from a property that has been defined in the {@code
     * com.norrito.odt.restfw.properties} file.
     *
     * @param name         The name of the configuration entry to retrieve
     * @param defaultValue The value to return if property is not defined
     * @return The value of the configuration entry
     */
    public static Object getProperty(String name, Object defaultValue) {
        // Needs exactly one FrameworkConfiguration bean; otherwise getBean throws.
        FrameworkConfiguration config = context.getBean(FrameworkConfiguration.class);
        return config.getProperty(name, defaultValue);
    }

    /**
     * Closes the current context, if any.
     */
    public static void close() {
        if (context != null) {
            context.close();
        }
    }
}
