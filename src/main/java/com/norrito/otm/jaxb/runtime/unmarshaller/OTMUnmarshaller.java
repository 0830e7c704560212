/*
 * Reads XML through the wrapped standard unmarshaller, or JSON through the context's readJson,
 * chosen by mediaType. mediaType starts as XML and changes only through the media type property.
 * Two public overloads take a raw InputStream with a target class or a package. The protected
 * unmarshal(XMLReader, InputSource) is the hook that AbstractUnmarshallerImpl routes its source,
 * file, URL and stream overloads to. DOM nodes and the SAX handler always go to the standard
 * unmarshaller, whatever the media type. Properties, schema and event handler are handled as in
 * OTMMarshaller.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller;

import com.norrito.otm.jaxb.runtime.OTMJAXBContext;

import java.io.Closeable;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The unmarshaller of an {@link OTMJAXBContext}: XML through the standard runtime's unmarshaller, JSON
 * through the context's Jackson mapper. The com.norrito.otm.* properties are kept here; the others go
 * to the standard unmarshaller.
 */
public class OTMUnmarshaller extends AbstractUnmarshallerImpl implements Closeable {

    public static final String ENABLE_VALIDATION = "com.norrito.otm.jaxb.unmarshaller.enableValidation";

    private final OTMJAXBContext context;

    private final Unmarshaller unmarshaller;

    private final Map<String, Object> otmProperties = new HashMap<String, Object>();

    private OTMJAXBContext.MediaType mediaType = OTMJAXBContext.MediaType.XML;

    public OTMUnmarshaller(OTMJAXBContext context, Unmarshaller unmarshaller) {
        this.context = context;
        this.unmarshaller = unmarshaller;
    }

    /**
     * Reads a document into the given class: JSON straight into it, XML as the class's declared type.
     */
    public <T> T unmarshal(InputStream is, Class<T> type) throws JAXBException {
        if (mediaType == OTMJAXBContext.MediaType.JSON) {
            // readJson gets the target class and no package. type.cast throws ClassCastException
            // if the result is not of that class.
            return type.cast(context.readJson(is, null, type, null));
        }
        // The declared-type overload lets a class with no root element be read. The JAXBElement
        // wrapper is dropped and only its value is returned.
        return unmarshaller.unmarshal(new StreamSource(is), type).getValue();
    }

    /**
     * Reads a document of the given package: JSON by its root element name, XML by its root element.
     */
    public Object unmarshal(InputStream is, Package pkg) throws JAXBException {
        if (mediaType == OTMJAXBContext.MediaType.JSON) {
            return context.readJson(is, null, null, pkg);
        }
        // With no declared type, the document's root element decides which class is created.
        return unmarshaller.unmarshal(is);
    }

    @Override
    protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException {
        if (mediaType == OTMJAXBContext.MediaType.JSON) {
            // The given XMLReader is not used. Both the byte stream and the character stream of
            // the InputSource are passed, and usually only one of them is set.
            return context.readJson(source.getByteStream(), source.getCharacterStream(), null, null);
        }
        // The standard unmarshaller parses with its own reader, so the reader argument is ignored
        // here too.
        return unmarshaller.unmarshal(source);
    }

    @Override
    public Object unmarshal(Node node) throws JAXBException {
        return unmarshaller.unmarshal(node);
    }

    @Override
    public UnmarshallerHandler getUnmarshallerHandler() {
        return unmarshaller.getUnmarshallerHandler();
    }

    @Override
    public void setProperty(String name, Object value) throws PropertyException {
        if (!name.startsWith(OTMJAXBContext.OTM_PROPERTIES)) {
            unmarshaller.setProperty(name, value);
            return;
        }
        // Stored before it is applied, as in the marshaller. A bad media type value stays in the
        // map even though valueOf throws.
        otmProperties.put(name, value);
        if (OTMJAXBContext.MEDIA_TYPE.equals(name)) {
            mediaType = OTMJAXBContext.MediaType.valueOf(String.valueOf(value));
        } else if (ENABLE_VALIDATION.equals(name)) {
            try {
                // Only "true", in any case, installs the context's schema. Anything else, null
                // included, clears it.
                unmarshaller.setSchema(Boolean.parseBoolean(String.valueOf(value)) ? context.getSchema() : null);
            } catch (JAXBException e) {
                throw new PropertyException(e);
            }
        }
    }

    @Override
    public Object getProperty(String name) throws PropertyException {
        return name.startsWith(OTMJAXBContext.OTM_PROPERTIES) ? otmProperties.get(name) : unmarshaller.getProperty(name);
    }

    @Override
    public void setEventHandler(ValidationEventHandler handler) throws JAXBException {
        unmarshaller.setEventHandler(handler);
    }

    @Override
    public ValidationEventHandler getEventHandler() throws JAXBException {
        return unmarshaller.getEventHandler();
    }

    @Override
    public void setSchema(Schema schema) {
        unmarshaller.setSchema(schema);
    }

    @Override
    public Schema getSchema() {
        return unmarshaller.getSchema();
    }

    /**
     * Nothing is held over the standard runtime: the streams belong to the caller.
     */
    @Override
    public void close() {
    }
}
