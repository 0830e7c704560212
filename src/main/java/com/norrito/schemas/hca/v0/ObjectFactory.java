package com.norrito.schemas.hca.v0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.norrito.schemas.hca.v0 package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These are the names of the two global elements. Their namespace matches package-info, so a
     * wrapped root and the same type nested in SessionContextHCA share one namespace.
     */
    private final static QName _GAAPOvrd_QNAME = new QName("http://www.norrito.com/schemas/hca/v0", "GAAPOvrd");
    private final static QName _SessionContextHCA_QNAME = new QName("http://www.norrito.com/schemas/hca/v0", "SessionContextHCA");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.norrito.schemas.hca.v0
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GAAPOvrd }
     * 
     */
    public GAAPOvrd createGAAPOvrd() {
        return new GAAPOvrd();
    }

    /**
     * Create an instance of {@link SessionContextHCA }
     * 
     */
    public SessionContextHCA createSessionContextHCA() {
        return new SessionContextHCA();
    }

    /**
     * Create an instance of {@link NameValuePair }
     * 
     */
    public NameValuePair createNameValuePair() {
        // No global element is declared for NameValuePair here, so this factory offers no root
        // wrapper for it. Instances are marshalled as children of SessionContextHCA.
        return new NameValuePair();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GAAPOvrd }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/schemas/hca/v0", name = "GAAPOvrd")
    public JAXBElement<GAAPOvrd> createGAAPOvrd(GAAPOvrd value) {
        // The null scope marks a global declaration. A bare GAAPOvrd has no root element name, so
        // marshalling one by itself needs this wrapper.
        return new JAXBElement<GAAPOvrd>(_GAAPOvrd_QNAME, GAAPOvrd.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SessionContextHCA }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/schemas/hca/v0", name = "SessionContextHCA")
    public JAXBElement<SessionContextHCA> createSessionContextHCA(SessionContextHCA value) {
        return new JAXBElement<SessionContextHCA>(_SessionContextHCA_QNAME, SessionContextHCA.class, null, value);
    }

}
