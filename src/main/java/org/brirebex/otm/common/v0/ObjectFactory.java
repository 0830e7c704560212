/*
 * JAXB registry for the common schema. It builds empty ExtensionPoint objects and wraps one as the
 * namespace-qualified ExtensionPoint root element, so a context that knows this class can marshal
 * and unmarshal that element.
 */
package org.brirebex.otm.common.v0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * One shared qualified name, stamped on each wrapper the element factory below returns.
     */
    private final static QName _ExtensionPoint_QNAME = new QName("http://www.brirebex.org/OTM/Common/v0", "ExtensionPoint");

    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint createExtensionPoint() {
        return new ExtensionPoint();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExtensionPoint }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.brirebex.org/OTM/Common/v0", name = "ExtensionPoint")
    public JAXBElement<ExtensionPoint> createExtensionPoint(ExtensionPoint value) {
        return new JAXBElement<ExtensionPoint>(_ExtensionPoint_QNAME, ExtensionPoint.class, null, value);
    }

}
