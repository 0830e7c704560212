package com.norrito.otm.builtins.tp.message;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.norrito.otm.builtins.tp.message package.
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
     * Each QName must match the namespace and name in the XmlElementDecl of its factory method, so
     * that the elements created here and the declared elements agree.
     */
    private final static QName _BasePayload_QNAME = new QName("http://www.norrito.com/otm/builtins/tp/message/v1_0_0", "BasePayload");
    private final static QName _BaseRequest_QNAME = new QName("http://www.norrito.com/otm/builtins/tp/message/v1_0_0", "BaseRequest");
    private final static QName _BaseResponse_QNAME = new QName("http://www.norrito.com/otm/builtins/tp/message/v1_0_0", "BaseResponse");
    private final static QName _BaseNotif_QNAME = new QName("http://www.norrito.com/otm/builtins/tp/message/v1_0_0", "BaseNotif");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.norrito.otm.builtins.tp.message
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link BaseRequest.OverridePCC }
     * 
     */
    public BaseRequest.OverridePCC createBaseRequestOverridePCC() {
        // The nested classes have anonymous types, so they get plain create methods and no element
        // declarations.
        return new BaseRequest.OverridePCC();
    }

    /**
     * Create an instance of {@link BaseRequest.TicketAgency }
     * 
     */
    public BaseRequest.TicketAgency createBaseRequestTicketAgency() {
        return new BaseRequest.TicketAgency();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BasePayload }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", name = "BasePayload")
    public JAXBElement<BasePayload> createBasePayload(BasePayload value) {
        // A null scope declares a global element. BasePayload is abstract, so the value passed
        // must be an instance of a concrete subclass.
        return new JAXBElement<BasePayload>(_BasePayload_QNAME, BasePayload.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BaseRequest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", name = "BaseRequest", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseRequest> createBaseRequest(BaseRequest value) {
        // Declared in the BasePayload substitution group, so a BaseRequest element may appear
        // wherever BasePayload is expected. BaseResponse and BaseNotif below follow the same rule.
        return new JAXBElement<BaseRequest>(_BaseRequest_QNAME, BaseRequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BaseResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", name = "BaseResponse", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseResponse> createBaseResponse(BaseResponse value) {
        return new JAXBElement<BaseResponse>(_BaseResponse_QNAME, BaseResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BaseNotif }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", name = "BaseNotif", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseNotif> createBaseNotif(BaseNotif value) {
        return new JAXBElement<BaseNotif>(_BaseNotif_QNAME, BaseNotif.class, null, value);
    }

}
