package com.norrito.odt.restfw.consumer.jaxrs;

import java.lang.reflect.Field;

import javax.annotation.Resource;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.glassfish.hk2.api.Injectee;
import org.glassfish.hk2.api.InjectionResolver;
import org.glassfish.hk2.api.ServiceHandle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves fields annotated with {@link Resource} through a JNDI lookup.
 */
public class ResourceInjectionResolver implements InjectionResolver<Resource> {

    private static Logger log = LoggerFactory.getLogger(ResourceInjectionResolver.class.getName());

    /**
     * Looks up the resource for an annotated field under "java:comp/env/" and returns it if it
     * matches the requested type.
     *
     * @param injectee the point of injection.
     * @param root the service handle.
     *
     * @return The object or null if it fails to perform injection.
     */
    @Override
    public Object resolve(Injectee injectee, ServiceHandle<?> root) {
        Object resource = null;
        // Only field injection is handled. Any other injection point resolves to null.
        if(injectee.getParent() instanceof Field) {    // Ensure the annotation is not on a constructor
            Field iField = (Field) injectee.getParent();
            Resource rsrcAnnotation = iField.getAnnotation(Resource.class);
            Class<?> resourceType = (Class) injectee.getRequiredType();
            String jndiName = null;
            // A non-empty name wins; otherwise lookup is used. The annotation's type replaces the
            // required type, and with its default of Object any lookup result is accepted.
            if(rsrcAnnotation != null) {
                jndiName = rsrcAnnotation.name();
                resourceType = rsrcAnnotation.type();
                if(jndiName.length() == 0) {
                    jndiName = rsrcAnnotation.lookup();
                }
            }
            try {
                InitialContext context = new InitialContext();
                // Names are always resolved relative to java:comp/env/.
                Object jndiResource = context.lookup("java:comp/env/" + jndiName);
                // The result is kept only if it is assignable to the expected type. A type
                // mismatch or a failed lookup returns null instead of throwing.
                if(jndiResource != null && resourceType.isAssignableFrom(jndiResource.getClass())) {
                    resource = jndiResource;
                }
            } catch (NamingException e) {
                log.error("Failed to lookup jndi: " + jndiName, e);
            }
        }
        return resource;
    }

    /**
     * Constructor parameters are not resolved by this provider.
     *
     * @return false.
     */
    @Override
    public boolean isConstructorParameterIndicator() {
        return false;
    }

    /**
     * Method parameters are not resolved by this provider.
     *
     * @return false.
     */
    @Override
    public boolean isMethodParameterIndicator() {
        return false;
    }
}
