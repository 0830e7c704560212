/*
 * Marshals objects as XML by handing them to the wrapped standard marshaller, or as JSON by
 * passing the object and the stream or writer of a StreamResult to the context's writeJson. The
 * output format is held in mediaType, which starts as XML and changes only when the media type
 * property is set, so that property has to be set before marshal is called to get JSON. Properties
 * whose names start with the OTM prefix are kept in a local map and read back from it. All other
 * properties, the event handler and the schema go straight to the wrapped marshaller.
 */
package com.norrito.otm.jaxb.runtime;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;

/**
 * The marshaller of an {@link OTMJAXBContext}: XML through the standard runtime's marshaller, JSON through
 * the context's Jackson mapper. The com.norrito.otm.* properties are kept here; the others go to the
 * standard marshaller.
 */
public class OTMMarshaller extends AbstractMarshallerImpl {

    public static final String ENABLE_VALIDATION = "com.norrito.otm.jaxb.marshaller.enableValidation";

    private final OTMJAXBContext context;

    private final Marshaller marshaller;

    private final Map<String, Object> otmProperties = new HashMap<String, Object>();

    private OTMJAXBContext.MediaType mediaType = OTMJAXBContext.MediaType.XML;

    OTMMarshaller(OTMJAXBContext context, Marshaller marshaller) {
        this.context = context;
        this.marshaller = marshaller;
    }

    @Override
    public void marshal(Object jaxbElement, Result result) throws JAXBException {
        // The JSON branch needs a StreamResult, because writeJson is given its output stream and
        // writer. DOM or SAX results fail with a MarshalException.
        if (mediaType == OTMJAXBContext.MediaType.XML) {
            marshaller.marshal(jaxbElement, result);
        } else if (result instanceof StreamResult) {
            StreamResult stream = (StreamResult) result;
            // Both getters are passed. A StreamResult built from an OutputStream has a null
            // writer, and one built from a Writer has a null stream.
            context.writeJson(jaxbElement, stream.getOutputStream(), stream.getWriter());
        } else {
            throw new MarshalException("JSON is written to a stream or a writer.");
        }
    }

    @Override
    public void setProperty(String name, Object value) throws PropertyException {
        if (!name.startsWith(OTMJAXBContext.OTM_PROPERTIES)) {
            marshaller.setProperty(name, value);
            return;
        }
        // The raw value is stored before it is applied. If valueOf then throws, getProperty still
        // returns that value while mediaType keeps its old setting.
        otmProperties.put(name, value);
        if (OTMJAXBContext.MEDIA_TYPE.equals(name)) {
            // The value's text must be a constant name such as "JSON". Null becomes "null" and
            // throws IllegalArgumentException.
            mediaType = OTMJAXBContext.MediaType.valueOf(String.valueOf(value));
        } else if (ENABLE_VALIDATION.equals(name)) {
            try {
                // Only "true", in any case, installs the context's schema. Any other value, null
                // included, turns validation off by setting the schema to null.
                marshaller.setSchema(Boolean.parseBoolean(String.valueOf(value)) ? context.getSchema() : null);
            } catch (JAXBException e) {
                // The JAXBException is wrapped so that it fits setProperty's declared
                // PropertyException.
                throw new PropertyException(e);
            }
        }
    }

    @Override
    public Object getProperty(String name) throws PropertyException {
        return name.startsWith(OTMJAXBContext.OTM_PROPERTIES) ? otmProperties.get(name) : marshaller.getProperty(name);
    }

    @Override
    public void setEventHandler(ValidationEventHandler handler) throws JAXBException {
        marshaller.setEventHandler(handler);
    }

    @Override
    public ValidationEventHandler getEventHandler() throws JAXBException {
        return marshaller.getEventHandler();
    }

    @Override
    public void setSchema(Schema schema) {
        marshaller.setSchema(schema);
    }

    @Override
    public Schema getSchema() {
        return marshaller.getSchema();
    }
}
