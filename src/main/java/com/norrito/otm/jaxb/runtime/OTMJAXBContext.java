/*
 * XML work goes to the wrapped reference-implementation context, and JSON work goes to one
 * ObjectMapper configured once in the constructor. The marshallers and unmarshallers it creates
 * get this context along with an XML counterpart. The mapper and the lazily built validation
 * schema are shared by every caller of the instance, and getSchema synchronizes that cache.
 */
package com.norrito.otm.jaxb.runtime;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.AnnotatedClass;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.jsontype.TypeResolverBuilder;
import com.fasterxml.jackson.databind.jsontype.impl.StdTypeResolverBuilder;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationModule;
import com.norrito.otm.core.VersionUtils;
import com.norrito.otm.jaxb.runtime.unmarshaller.OTMUnmarshaller;
import com.sun.xml.bind.v2.runtime.JAXBContextImpl;
import com.sun.xml.bind.v2.runtime.JaxBeanInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.namespace.QName;
import javax.xml.transform.Result;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.SAXException;

/**
 * The OTM context over the standard JAXB runtime for XML and Jackson with its JAXB-annotations module for
 * JSON. A JSON document is an object with one field named after the root element, holding the content.
 * Each class binds one namespace, and so one version: the input and output versions of the marshallers
 * are kept but change nothing.
 */
public class OTMJAXBContext extends JAXBContext {

    /**
     * The media types of the marshallers and unmarshallers (property "com.norrito.otm.jaxb.mediaType").
     */
    public enum MediaType {
        /**
         * The values are selected through the MEDIA_TYPE property.
         */
        XML, JSON
    }

    /**
     * The prefix of the OTM properties, and the media type property of marshallers and unmarshallers.
     */
    public static final String OTM_PROPERTIES = "com.norrito.otm.";

    /**
     * Because this starts with OTM_PROPERTIES, OTMContextFactory.createContext keeps it out of the
     * properties handed to the standard runtime.
     */
    public static final String MEDIA_TYPE = "com.norrito.otm.jaxb.mediaType";

    /**
     * The constructor casts its argument, so it only accepts a reference-implementation context;
     * any other implementation throws ClassCastException.
     */
    private final JAXBContextImpl xmlContext;

    private final ObjectMapper jsonMapper;

    /**
     * The schema stays null until getSchema first succeeds; it is read and written only inside
     * that synchronized method.
     */
    private Schema schema;

    public OTMJAXBContext(JAXBContext xmlContext) {
        this.xmlContext = (JAXBContextImpl) xmlContext;
        this.jsonMapper = new ObjectMapper();
        // With NON_NULL, null properties are omitted from JSON. Disabling AUTO_CLOSE_TARGET leaves
        // the caller's stream or writer open after writeJson returns.
        jsonMapper.registerModule(new JaxbAnnotationModule(new ElementRefIntrospector(jsonMapper.getTypeFactory())))
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
    }

    @Override
    public OTMUnmarshaller createUnmarshaller() throws JAXBException {
        // The standard unmarshaller is wrapped together with this context.
        return new OTMUnmarshaller(this, xmlContext.createUnmarshaller());
    }

    @Override
    public Marshaller createMarshaller() throws JAXBException {
        // The standard marshaller is wrapped together with this context.
        return new OTMMarshaller(this, xmlContext.createMarshaller());
    }

    @Override
    @SuppressWarnings("deprecation")
    public javax.xml.bind.Validator createValidator() throws JAXBException {
        // Validation is left entirely to the XML runtime.
        return xmlContext.createValidator();
    }

    /**
     * Returns the bean info of a class; with fatal set, a class the context doesn't know throws.
     */
    public JaxBeanInfo<?> getBeanInfo(Class<?> clazz, boolean fatal) throws JAXBException {
        return xmlContext.getBeanInfo(clazz, fatal);
    }

    /**
     * Returns the version of the namespace the class binds, or null for an unknown or unversioned class.
     */
    public String getHighestVersion(Class<?> clazz) {
        // The one-argument lookup returns null for a class the context does not bind, rather than
        // throwing.
        JaxBeanInfo<?> info = xmlContext.getBeanInfo(clazz);
        if (info == null) {
            return null;
        }
        // Only the first type name is used. For example, a type in ".../message/v1_0_0" gives
        // "1_0_0". A class with no type name, such as an anonymous @XmlType(name = ""), falls
        // through to its element name.
        for (QName typeName : info.getTypeNames()) {
            return VersionUtils.getVersionFromNamespace(typeName.getNamespaceURI());
        }
        try {
            // getElementName returns null for a class that is not a root element, and that null is
            // passed on.
            QName elementName = xmlContext.getElementName(clazz);
            return elementName == null ? null : VersionUtils.getVersionFromNamespace(elementName.getNamespaceURI());
        } catch (JAXBException e) {
            return null;
        }
    }

    /**
     * The schema of the context's classes for validation, generated once. The generated schemas import
     * each other, so they are read through one schema that imports them all, each one resolved by name.
     */
    public synchronized Schema getSchema() throws JAXBException {
        if (schema == null) {
            // Results are kept in generation order, keyed by the suggested file name that the
            // resolver below looks them up by.
            final Map<String, DOMResult> results = new LinkedHashMap<String, DOMResult>();
            final StringBuilder imports = new StringBuilder();
            try {
                xmlContext.generateSchema(new SchemaOutputResolver() {
                    @Override
                    public Result createOutput(String namespaceUri, String suggestedFileName) {
                        DOMResult result = new DOMResult();
                        result.setSystemId(suggestedFileName);
                        results.put(suggestedFileName, result);
                        // For example, namespace "urn:a" with file "schema1.xsd" appends
                        // <xs:import namespace="urn:a" schemaLocation="schema1.xsd"/>. The
                        // no-namespace schema is included instead, which works because the wrapper
                        // schema has no target namespace either.
                        imports.append(namespaceUri.isEmpty() ? "<xs:include" : "<xs:import namespace=\"" + namespaceUri + "\"")
                                .append(" schemaLocation=\"").append(suggestedFileName).append("\"/>");
                        return result;
                    }
                });
                SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
                factory.setResourceResolver(new LSResourceResolver() {
                    @Override
                    public LSInput resolveResource(String type, String namespaceUri, String publicId, String systemId,
                            String baseUri) {
                        // The system ID matches the suggested file name set on the result. Names
                        // this context did not generate return null, which leaves their resolution
                        // to the factory.
                        DOMResult result = results.get(systemId);
                        if (result == null) {
                            return null;
                        }
                        Document document = (Document) result.getNode();
                        DOMImplementationLS ls = (DOMImplementationLS) document.getImplementation();
                        LSInput input = ls.createLSInput();
                        // The generated DOM is serialized back to text because the LSInput is fed
                        // string data.
                        input.setStringData(ls.createLSSerializer().writeToString(document));
                        input.setSystemId(systemId);
                        return input;
                    }
                });
                // The wrapper only imports or includes, so compiling it pulls in every generated
                // schema through the resolver.
                schema = factory.newSchema(new StreamSource(new StringReader(
                        "<xs:schema xmlns:xs=\"" + XMLConstants.W3C_XML_SCHEMA_NS_URI + "\">" + imports + "</xs:schema>")));
            } catch (IOException | SAXException e) {
                // On failure the field stays null, so a later call tries again.
                throw new JAXBException("Failed to build the schema of the context.", e);
            }
        }
        return schema;
    }

    /**
     * Writes an object, or a JAXBElement, as JSON wrapped in its root element name.
     */
    void writeJson(Object obj, OutputStream out, Writer writer) throws JAXBException {
        String name;
        Object value = obj;
        // A JAXBElement supplies the local part of its own name; the namespace does not appear in
        // JSON.
        if (obj instanceof JAXBElement) {
            name = ((JAXBElement<?>) obj).getName().getLocalPart();
            value = ((JAXBElement<?>) obj).getValue();
        } else {
            // Otherwise the name is the root name the mapper finds for the class, which comes from
            // @XmlRootElement through the JAXB introspector.
            name = jsonMapper.getSerializationConfig().findRootName(obj.getClass()).getSimpleName();
        }
        // For example, a Service with name "a" and status "UP" is written as
        // {"Service":{"Name":"a","Status":"UP"}}.
        Map<String, Object> root = Collections.singletonMap(name, value);
        try {
            // The stream is preferred; the writer is used only when the stream is null.
            if (out != null) {
                jsonMapper.writeValue(out, root);
            } else {
                jsonMapper.writeValue(writer, root);
            }
        } catch (IOException e) {
            throw new JAXBException(e.getMessage(), e);
        }
    }

    /**
     * Reads a JSON document: into the given class, or, with a package, into the class (or the element
     * declaration of its ObjectFactory) whose root element name is the document's one field.
     */
    public Object readJson(InputStream in, Reader reader, Class<?> type, Package pkg) throws JAXBException {
        try {
            JsonNode root = in != null ? jsonMapper.readTree(in) : jsonMapper.readTree(reader);
            // The document must be an object with exactly one field. {"A":{},"B":{}}, an array or
            // an empty input are all rejected.
            if (root == null || !root.isObject() || root.size() != 1) {
                throw new UnmarshalException("A JSON document holds one root element.");
            }
            String name = root.fieldNames().next();
            JsonNode content = root.get(name);
            // With a class given, the name of the root field is not checked; only its content is
            // read.
            if (type != null) {
                return jsonMapper.treeToValue(content, type);
            }
            if (pkg == null) {
                throw new UnmarshalException("JSON is read into a class or a package.");
            }
            // The package must have an ObjectFactory, loaded through this class's loader; if it
            // has none, ClassNotFoundException becomes an UnmarshalException below.
            Class<?> factory = Class.forName(pkg.getName() + ".ObjectFactory", true, getClass().getClassLoader());
            // The first matching method wins, in the order reflection lists them.
            for (Method method : factory.getMethods()) {
                XmlElementDecl decl = method.getAnnotation(XmlElementDecl.class);
                // The element declaration is matched on its local name alone. The namespace comes
                // from the declaration, and the content is read as the method's parameter type.
                if (decl != null && decl.name().equals(name)) {
                    return newElement(new QName(decl.namespace(), name), method.getParameterTypes()[0], content);
                }
                // Plain create methods match when they return a root element class whose JSON root
                // name equals the field.
                if (decl == null && method.getReturnType().isAnnotationPresent(XmlRootElement.class)
                        && name.equals(jsonMapper.getDeserializationConfig().findRootName(method.getReturnType()).getSimpleName())) {
                    return jsonMapper.treeToValue(content, method.getReturnType());
                }
            }
            throw new UnmarshalException("No root element " + name + " in " + pkg.getName());
        } catch (IOException | ClassNotFoundException e) {
            throw new UnmarshalException(e);
        }
    }

    private <T> JAXBElement<T> newElement(QName name, Class<T> type, JsonNode content) throws IOException {
        // The element keeps the declared type, so the name and value round-trip like an XML
        // element declaration.
        return new JAXBElement<T>(name, type, jsonMapper.treeToValue(content, type));
    }

    /**
     * Jackson's JAXB introspector, with what it leaves out: a single @XmlElementRef property is written, as in
     * XML, under the root element name of its value's class, and read back as that class, one of the
     * declared type's @XmlSeeAlso classes.
     */
    private static class ElementRefIntrospector extends JaxbAnnotationIntrospector {

        private static final long serialVersionUID = 1L;

        ElementRefIntrospector(TypeFactory typeFactory) {
            super(typeFactory);
        }

        @Override
        public TypeResolverBuilder<?> findPropertyTypeResolver(MapperConfig<?> config, AnnotatedMember am,
                JavaType baseType) {
            // Only a single, non-container @XmlElementRef property is affected; lists and maps go
            // through the content resolver below.
            if (!baseType.isContainerType() && am.hasAnnotation(XmlElementRef.class)) {
                return elementNames();
            }
            return super.findPropertyTypeResolver(config, am, baseType);
        }

        @Override
        public TypeResolverBuilder<?> findPropertyContentTypeResolver(MapperConfig<?> config, AnnotatedMember am,
                JavaType containerType) {
            // For a container property with @XmlElementRef, each element is wrapped under its own
            // type name.
            if (am.hasAnnotation(XmlElementRef.class)) {
                return elementNames();
            }
            return super.findPropertyContentTypeResolver(config, am, containerType);
        }

        @Override
        public List<NamedType> findSubtypes(Annotated a) {
            // Subtypes found by the JAXB introspector take precedence. @XmlSeeAlso is used only
            // when it found none, and only on classes; for example, BaseCoreReq registers BaseReq
            // this way.
            List<NamedType> subtypes = super.findSubtypes(a);
            XmlSeeAlso seeAlso = a.getAnnotation(XmlSeeAlso.class);
            if (subtypes == null && seeAlso != null && a instanceof AnnotatedClass) {
                subtypes = new ArrayList<NamedType>();
                for (Class<?> cls : seeAlso.value()) {
                    subtypes.add(new NamedType(cls));
                }
            }
            return subtypes;
        }

        @Override
        public String findTypeName(AnnotatedClass ac) {
            XmlRootElement root = ac.getAnnotation(XmlRootElement.class);
            // "##default" is JAXB's marker for an unnamed root element, so that case goes back to
            // the standard type name.
            return root != null && !"##default".equals(root.name()) ? root.name() : super.findTypeName(ac);
        }

        private static TypeResolverBuilder<?> elementNames() {
            // Each value is written as {"TypeName":{...}}, with the type name from findTypeName,
            // and is read back by that same name.
            return new StdTypeResolverBuilder().init(JsonTypeInfo.Id.NAME, null).inclusion(JsonTypeInfo.As.WRAPPER_OBJECT);
        }
    }
}
