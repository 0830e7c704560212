/*
 * Shared helpers for audit filters that capture request and response payloads as text and can
 * validate them against the OTM schema. Headers are flattened to single strings, and the
 * Content-Version header supplies the OTM version. The shared context from OTMContextResolver
 * drives marshalling. marshalAndValidate renders an outgoing object and unmarshalAndValidate
 * buffers an incoming stream; both collect validation messages as warnings in a MarshalResponse
 * instead of failing.
 */
package com.norrito.odt.restfw.jaxrs;

import com.norrito.odt.restfw.common.auditors.MarshalResponse;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FrameworkFilter
{
    public static final String AUDIT_CONTEXT_PROPERTY = "com.norrito.odt.restfw.auditContext";
    private static final Logger logger = LoggerFactory.getLogger(FrameworkFilter.class); 

    protected Map<String, String> convertMap(MultivaluedMap<String, String> multivaluedMap)
    {
        Map<String, String> headerMap = new HashMap<String, String>();
        Set<Map.Entry<String, List<String>>> entries = multivaluedMap.entrySet();
        // List.toString gives [a, b], so stripping the brackets leaves "a, b". A single value [x]
        // becomes "x" and an empty list becomes an empty string; brackets inside values are
        // removed too.
        for (Map.Entry<String, List<String>> entry : entries)
        {
            //make return string prettier
            String value = entry.getValue().toString().replace("[", "").replace("]", "");
            headerMap.put(entry.getKey(), value);
        }

        return headerMap;
    }

    protected String getVersion(Map<String, String> headers)
    {
        String version;
        version = headers.get("Content-Version");
        // The map from convertMap is a case-sensitive HashMap, so the lowercase spelling is tried
        // as a fallback; the result is null if neither key is present.
        if ( version == null )
            version = headers.get("Content-Version".toLowerCase(Locale.ENGLISH));
        return version;
    }

    protected OTMJAXBContext getJAXBContext() throws JAXBException, OTMException
    {
        return OTMContextResolver.getContext();
    }

    public MarshalResponse marshalAndValidate(MediaType mediaType, Object payload, String version, AuditContext auditContext)  throws JAXBException, OTMException
    {
        MarshalResponse marshalResponse = new MarshalResponse();
        StringWriter stringWriter = new StringWriter();
        OTMJAXBContext context = getJAXBContext();
        final Marshaller otmMarshaller = context.createMarshaller();
        
        // Only an exact application/json match counts as JSON. MediaType equality also compares
        // parameters, so a type carrying a charset is not treated as JSON.
        boolean isJson = mediaType.equals(MediaType.APPLICATION_JSON_TYPE);
        
        if ( isJson )
        {
            otmMarshaller.setProperty("com.norrito.otm.jaxb.mediaType", OTMJAXBContext.MediaType.JSON);
        }
        
        boolean validate = auditContext.isValidate() && !isJson;
        otmMarshaller.setProperty("com.norrito.otm.jaxb.marshaller.outputVersion", version);
        final List<String> warnings = new ArrayList<String>();
        if ( validate )
        {
            otmMarshaller.setProperty("com.norrito.otm.jaxb.marshaller.enableValidation", validate);
            // The handler records each event's message and returns true so marshalling continues;
            // problems end up as warnings rather than exceptions.
            otmMarshaller.setEventHandler(new ValidationEventHandler()
            {
                @Override
                public boolean handleEvent(ValidationEvent event)
                {
                    warnings.add(event.getMessage());
                    return true;
                }
            });
        }
        otmMarshaller.marshal(payload, stringWriter);
        
        marshalResponse.setPayload(stringWriter.toString());
        marshalResponse.setWarnings(warnings);
        try
        {
            stringWriter.close();
        }
        catch (IOException e)
        {/* Closing a StringWriter has no effect */}

        return marshalResponse;
    }

    protected MarshalResponse unmarshalAndValidate(MediaType mediaType, InputStream payload, String version, AuditContext auditContext)
    {
        MarshalResponse marshalResponse = new MarshalResponse();
        // Fallback if buffering fails: the caller then gets the original stream back, in whatever
        // state reading left it.
        InputStream is = payload;
        final List<String> warnings = new ArrayList<String>();
        try
        {
            // The whole body is read and the source closed, so the caller is handed a fresh
            // ByteArrayInputStream over the same bytes; the text copy is decoded as UTF-8.
            byte[] bytes = getBytes(payload);
            is = new ByteArrayInputStream(bytes);
            marshalResponse.setPayload(new String(bytes, "UTF-8"));
            // Validation needs an exact application/xml match; JSON and text/xml bodies are only
            // captured.
            boolean validate = auditContext.isValidate() && mediaType.equals(MediaType.APPLICATION_XML_TYPE);
            if (validate) // If not validating, no need to unmarshal
            {
                final Unmarshaller otmMarshaller = getJAXBContext().createUnmarshaller();
                
                
                otmMarshaller.setProperty("com.norrito.otm.jaxb.unmarshaller.enableValidation", validate);
                otmMarshaller.setProperty("com.norrito.otm.jaxb.unmarshaller.inputVersion", version);
                
                otmMarshaller.setEventHandler(new ValidationEventHandler()
                {
                    @Override
                    public boolean handleEvent(ValidationEvent event)
                    {
                        warnings.add(event.getMessage());
                        return true;
                    }
                });
                // A separate stream keeps is unread for the caller; the unmarshalled object is
                // discarded and only the warnings matter.
                try (InputStream newStream = new ByteArrayInputStream(bytes))
                {
                    otmMarshaller.unmarshal(newStream);
                }
            }
        }
        catch (JAXBException | OTMException | IOException e)
        {
            // This is for auditing only - it should not affect normal operations!
            logger.error("Error during auditing.", e);
        }        
        // Set outside the try, so even after an audit failure the response carries a readable
        // stream and whatever warnings were gathered.
        marshalResponse.setInputStream(is);
        marshalResponse.setWarnings(warnings);
        
        return marshalResponse;
    }

    /**
     * Reads the stream to its end with IOUtils and then closes it; the returned array is the only
     * copy of the body.
     */
    private byte[] getBytes(InputStream is) throws IOException
    {
        // Massage the input stream into something we can reuse
        byte[] bytes = IOUtils.toByteArray(is);
        is.close();
        return bytes;
    }
}
