package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.FrameworkContext;

/**
 * A factory for obtaining the InvocationManager registered in the framework context
 * under the bean name 'invocationManager'.
 */
public class InvocationManagerFactory {

    /** The Constant INVOCATION_MANAGER_BEAN_NAME. */
    public static final String INVOCATION_MANAGER_BEAN_NAME = "invocationManager";



    /**
     * 
     * Gets the InvocationManager from the framework context.
     * @deprecated use {@link #getManager()}
     * @return the InvocationManager.
     */
    @Deprecated
    public static InvocationManager newManager() {

        InvocationManager invocationManager =
                (InvocationManager) FrameworkContext.get(INVOCATION_MANAGER_BEAN_NAME);
        return invocationManager;
    }

    /**
     * Gets the manager.
     *
     * @return the manager
     */
    public static InvocationManager getManager(){
        InvocationManager invocationManager =
                (InvocationManager) FrameworkContext.get(INVOCATION_MANAGER_BEAN_NAME);
        return invocationManager;
    }

}
