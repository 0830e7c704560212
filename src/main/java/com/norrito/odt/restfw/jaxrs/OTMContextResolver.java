/*
 * Supplies one shared OTM JAXB context to JAX-RS for XML and JSON, built once when the class
 * loads. FrameworkFilter and other callers reach it through the static getContext.
 */
package com.norrito.odt.restfw.jaxrs;

import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.OTMContextFactory;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.URType;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

@Provider
@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
public class OTMContextResolver implements ContextResolver<JAXBContext>
{
    private static final OTMJAXBContext ctx;
    
    static
    {
        try
        {
            ctx = (OTMJAXBContext)OTMContextFactory.createContext();
        }
        catch (JAXBException | OTMException e)
        {
            // Failure here fails class initialization, which leaves the resolver unusable.
            throw new RuntimeException("Failed to create OTM context.", e);
        }
    }
    
    @Override
    public JAXBContext getContext(Class<?> clazz)
    {
        OTMJAXBContext context = getContext();
        // URType and its supertypes skip the check; any other class unknown to the context gets
        // null, meaning this resolver offers no context for it.
        if ( !clazz.isAssignableFrom(URType.class) )
        {
            try
            {
                // fails if the class is not known to the context
                context.getBeanInfo(clazz, true);
            }
            catch (JAXBException e)
            {
                context = null;
            }
        }
        return context;
    }

    public static OTMJAXBContext getContext()
    {
        return ctx;
    }
}
