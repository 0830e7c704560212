package com.norrito.odt.restfw.jaxrs;

import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.OTMContextFactory;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.URType;
import com.norrito.otm.jaxb.runtime.unmarshaller.OTMUnmarshaller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.Providers;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A MessageBodyReader and MessageBodyWriter for OTM types.
 * The generated JAXBContexts are stored in a Map separated per Implementation class. 
 * 
 * See {@link OTMContextResolver}
 */
@Provider
// Per default we consume & produce our media types.
@Consumes({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
public class OTMProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object>
{
    private static final String JSON = "json";
    private static final String PLUS_JSON = "+json";
    private static final String XML = "xml";

    /**
     * The Providers-Class.
     * 
     * @see {@link javax.ws.rs.ext.Providers}
     */
    @Context
    protected Providers providers;

    /**
     * Cache of the JAXB contexts per class.
     */
    private Map<Class<?>, JAXBContext> contextMap = new ConcurrentHashMap<Class<?>, JAXBContext>();

    /**
     * Can be added to customize the otm Marshaller.
     */
    private Map<String, Object> marshallerProperties = Collections.emptyMap();
    
    /**
     * Can be added to customize the otm Unmarshaller.
     */
    private Map<String, Object> unmarshallerProperties = Collections.emptyMap();

    /**
     * Can be added to customize the otm Context.
     */
    private Map<String, Object> contextProperties = Collections.emptyMap();

    /**
     * Private Logger
     */
    private static final Logger logger = LoggerFactory.getLogger(OTMProvider.class);

    /**
     * Added for interface compatibility.
     * 
     * @param object
     * @param type
     * @param genericType
     * @param annotations
     * @param mediaType
     * @return 0
     */
    @Override
    public long getSize(final Object object, final Class<?> type, final Type genericType,
            final Annotation[] annotations, final MediaType mediaType)
    {
        return 0;
    }

    /*
     * Implemented WriterInterface
     */

    /**
     * This is called if jersey wants to know if this provider can write the given type with the given media type.
     * 
     * @param type
     * @param genericType
     * @param annotations
     * @param mediaType
     * @return is mediaType ok && is the type an OTM type
     */
    @Override
    public boolean isWriteable(final Class<?> type, final Type genericType, final Annotation[] annotations,
            final MediaType mediaType)
    {
        // Only URType subclasses with a supported subtype are handled; other types are left to
        // other providers.
        return URType.class.isAssignableFrom(type) && isSupportedMediaType(mediaType);
    }

    /**
     * WriteTo will marshal the object using an OTMContext for the given object Class.
     * 
     * @param obj
     * @param type
     * @param genericType
     * @param annotations
     * @param mediaType
     * @param httpHeaders
     * @param entityStream
     * @throws IOException
     * @throws WebApplicationException
     */
    @Override
    public void writeTo(final Object obj, final Class<?> type, final Type genericType, final Annotation[] annotations,
            final MediaType mediaType, final MultivaluedMap<String, Object> httpHeaders, final OutputStream entityStream)
        throws
            IOException,
            WebApplicationException
    {
        // Every failure, runtime ones included, is rethrown as WebApplicationException.
        try
        {
            final OTMJAXBContext context = getJAXBContext(type, mediaType);
            // Read from the response headers, so it is null when no Content-Version is set; it is
            // passed to the marshaller even then.
            final String version = getVersion(httpHeaders);
            final Marshaller marshaller = createMarshaller(context, mediaType);
            marshaller.setProperty("com.norrito.otm.jaxb.marshaller.outputVersion", version);
            marshaller.marshal(obj, entityStream);
        }
        catch (Exception e)
        {
            // NOSONAR - all failures are reported as a WebApplicationException
            throw new WebApplicationException(e.getMessage(), e);
        }
    }

    // Returns the first Content-Version value, or null when headers or the key are absent; the key
    // lookup is exact and the first value must be a String.
    protected String getVersion(MultivaluedMap<String, ? extends Object> httpHeaders)
    {
        String version = null;
        if ( httpHeaders != null )
        {
            @SuppressWarnings("unchecked")
            List<Object> versions = (List<Object>)httpHeaders.get("Content-Version"); 
            if ( versions != null && versions.size() > 0 )
            {
                version = (String)versions.get(0);
            }
        }
        return version;
    }

    /*
     * Implemented ReaderInterface
     */

    /**
     * 
     * This is called if jersey wants to know if this provider can read the given type with the given media type.
     * 
     * @param type
     * @param genericType
     * @param annotations
     * @param mediaType
     * @return is mediaType ok && is the type an OTM type
     */
    @Override
    public boolean isReadable(final Class<?> type, final Type genericType, final Annotation[] annotations,
            final MediaType mediaType)
    {
        return URType.class.isAssignableFrom(type) && isSupportedMediaType(mediaType);
    }

    /**
     * ReadFrom. The context used for unmarshalling is built with the "contextProperties".
     * 
     * @param type
     * @param genericType
     * @param annotations
     * @param mediaType
     * @param httpHeaders
     * @param entityStream
     * @return
     * @throws IOException
     * @throws WebApplicationException
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object readFrom(final Class<Object> type, final Type type2, final Annotation[] annotations,
            final MediaType mediaType, final MultivaluedMap<String, String> httpHeaders, final InputStream entityStream)
        throws
            IOException,
            WebApplicationException
    {
        // The generic type, not the raw class, is the target, and it must be a plain Class here.
        final Class<?> aClass = (Class)type2;
        OTMUnmarshaller unmarshaller = null;
        try
        {
            OTMJAXBContext context = getJAXBContext(aClass, mediaType);
            unmarshaller = createUnmarshaller(context, mediaType);
            String version = getVersion(httpHeaders);

            unmarshaller.setProperty("com.norrito.otm.jaxb.unmarshaller.inputVersion", version);

            final Object object;
            // JSON is unmarshalled straight to the requested class; XML is unmarshalled by its
            // root element and the result checked afterwards.
            if ( isJson(mediaType) )
            {
                object = unmarshaller.unmarshal(entityStream, aClass);
            }
            else
            {
                object = unmarshaller.unmarshal(entityStream);
                // Rejects a document whose root maps to a type that is not the expected class or a
                // subtype of it.
                if ( aClass.isAssignableFrom(object.getClass()) == Boolean.FALSE )
                {
                    logger.error("WebApplicationException thrown. The unmarshalled entity is: " + object.getClass().getName() + " is not assignable from the expected class: " + aClass.getName());
                    throw new WebApplicationException("The unmarshalled entity: " + object.getClass().getName() + " is not assignable from the expected class: "+aClass.getName());
                }
            }

            return object;
        }
        catch (JAXBException | OTMException e)
        {
            // NOSONAR - all failures are reported as a WebApplicationException
            throw new WebApplicationException(e.getMessage(), e);
        }
        finally
        {
            // Closed however the reading ends, a rejected or unreadable body included.
            if ( null != unmarshaller )
            {
                unmarshaller.close();
            }
        }
    }

    // Configured properties are applied first, so for JSON the media type setting overrides any
    // configured value.
    protected OTMUnmarshaller createUnmarshaller(OTMJAXBContext context, MediaType mediaType)
        throws
            JAXBException,
            IOException
    {
        OTMUnmarshaller unmarshaller = null;
        try
        {
            unmarshaller = context.createUnmarshaller();

            for ( Map.Entry<String, Object> entry : unmarshallerProperties.entrySet() )
            {
                unmarshaller.setProperty(entry.getKey(), entry.getValue());
            }

            if ( isJson(mediaType) )
            {
                unmarshaller.setProperty("com.norrito.otm.jaxb.mediaType", OTMJAXBContext.MediaType.JSON);
            }
            return unmarshaller;
        }
        catch (JAXBException e)
        {
            if ( null != unmarshaller )
            {
                unmarshaller.close();
            }
            throw e;
        }
    }

    /**
     * Creates a marshaller for the given context with the configured marshaller properties and, for JSON media types,
     * the JSON media type property.
     * 
     * @param context
     * @return
     * @throws JAXBException
     */
    protected Marshaller createMarshaller(final JAXBContext context, MediaType mediaType)
        throws
            JAXBException
    {
        // Configured properties are applied first, so for JSON the media type setting overrides
        // any configured value.
        final Marshaller marshaller = context.createMarshaller();

        for ( Map.Entry<String, Object> entry : marshallerProperties.entrySet() )
        {
            marshaller.setProperty(entry.getKey(), entry.getValue());
        }

        if ( isJson(mediaType) )
        {
            marshaller.setProperty("com.norrito.otm.jaxb.mediaType", OTMJAXBContext.MediaType.JSON);
        }
        return marshaller;
    }

    // Matches the json subtype and any subtype ending in +json; the top-level type is not checked.
    private boolean isJson(MediaType mediaType)
    {
        String subType = mediaType.getSubtype();
        return JSON.equals(subType) || subType.endsWith(PLUS_JSON);
    }

    /**
     * Here the JaxBContext will be created or returned.
     * 
     * @param type
     * @return
     * @throws JAXBException
     * @throws OTMException
     */
    protected OTMJAXBContext getJAXBContext(final Class<?> type, final MediaType mediaType)
        throws
            JAXBException,
            OTMException
    {
        // First delegate to any context resolvers that will provide an OTMJAXBContext for the specific "type"
        JAXBContext ctx = null;
        // providers is injected and may be null; if it is, or the resolver gives no OTM context,
        // the per-class cache below is used.
        if ( providers != null )
        {
            ContextResolver<JAXBContext> resolver = providers.getContextResolver(JAXBContext.class, mediaType);
            if ( resolver != null )
            {
                ctx = resolver.getContext(type);
                if ( !(ctx instanceof OTMJAXBContext) )
                {
                    ctx = null; // only OTM contexts are usable here
                }
            }
        }
        // synchronized so that a context is created only once per class
        synchronized ( contextMap )
        {
            if ( null == ctx )
            {
                ctx = contextMap.get(type);
                if ( null == ctx )
                {
                    // contextProperties is read only here, so later changes affect only classes
                    // not cached yet.
                    ctx = OTMContextFactory.createContext(new Class[] { type }, contextProperties);
                    contextMap.put(type, ctx);
                }
            }
        }

        return (OTMJAXBContext)ctx;
    }

    /**
     * Sets the marshaller properties.
     * 
     * @param marshallProperties
     */
    public void setMarshallerProperties(Map<String, Object> marshallProperties)
    {
        // The map is kept as given, not copied, and must not be null; later changes to it reach
        // new marshallers.
        this.marshallerProperties = marshallProperties;
    }
    
    /**
     * Sets the unmarshaller properties.
     * 
     * @param unmarshallProperties
     */
    public void setUnmarshallerProperties(Map<String, Object> unmarshallProperties)
    {
        // The map is kept as given, not copied, and must not be null; later changes to it reach
        // new unmarshallers.
        this.unmarshallerProperties = unmarshallProperties;
    }

    /**
     * @param contextProperties
     */
    public synchronized void setContextProperties(final Map<String, Object> contextProperties)
    {
        // Only used when a context is first built for a class, so already cached classes keep
        // their old settings.
        this.contextProperties = contextProperties;
    }

    /**
     * Checks if a mediaType is supported.
     * 
     * @param mediaType
     * @return true if supported; false if not.
     */
    protected boolean isSupportedMediaType(MediaType mediaType)
    {
        // Accepts json exactly and any subtype ending in xml, such as xml or atom+xml; a subtype
        // like vnd.a+json is not accepted here although isJson matches it.
        String subtype = mediaType.getSubtype();

        return subtype.equals(JSON) || subtype.endsWith(XML);
    }
}
