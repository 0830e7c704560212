package com.norrito.otm.builtins.tp.message.v1_0_0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.norrito.otm.builtins.tp.message.v1_0_0 package. 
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
     * All four element names use this package's namespace, matching package-info and the
     * XmlElementDecl annotations below.
     */
    private final static QName _BaseNotif_QNAME = new QName("http://www.norrito.com/otm/builtins/tp/message/v1_0_0", "BaseNotif");
    private final static QName _BaseResponse_QNAME = new QName("http://www.norrito.com/otm/builtins/tp/message/v1_0_0", "BaseResponse");
    private final static QName _BasePayload_QNAME = new QName("http://www.norrito.com/otm/builtins/tp/message/v1_0_0", "BasePayload");
    private final static QName _BaseRequest_QNAME = new QName("http://www.norrito.com/otm/builtins/tp/message/v1_0_0", "BaseRequest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.norrito.otm.builtins.tp.message.v1_0_0
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link BaseRequest.TicketAgency }
     * 
     */
    public BaseRequest.TicketAgency createBaseRequestTicketAgency() {
        // TicketAgency and OverridePCC are anonymous schema types with no element of their own.
        // They are built here or with new and assigned through the BaseRequest setters.
        return new BaseRequest.TicketAgency();
    }

    /**
     * Create an instance of {@link BaseRequest.OverridePCC }
     * 
     */
    public BaseRequest.OverridePCC createBaseRequestOverridePCC() {
        return new BaseRequest.OverridePCC();
    }


    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BaseNotif }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", name = "BaseNotif", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseNotif> createBaseNotif(BaseNotif value) {
        // BaseNotif has no XmlRootElement, so it is marshalled through this wrapper. The null
        // scope makes it a global element, and it belongs to BasePayload's substitution group.
        return new JAXBElement<BaseNotif>(_BaseNotif_QNAME, BaseNotif.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BaseResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", name = "BaseResponse", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseResponse> createBaseResponse(BaseResponse value) {
        // This is a member of BasePayload's substitution group, so it may appear wherever a
        // BasePayload element is allowed.
        return new JAXBElement<BaseResponse>(_BaseResponse_QNAME, BaseResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BasePayload }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", name = "BasePayload")
    public JAXBElement<BasePayload> createBasePayload(BasePayload value) {
        // This is the substitution group head. BasePayload is abstract, so the value must be a
        // subclass instance; when its type differs from the declared one, the element may carry
        // xsi:type.
        return new JAXBElement<BasePayload>(_BasePayload_QNAME, BasePayload.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BaseRequest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", name = "BaseRequest", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseRequest> createBaseRequest(BaseRequest value) {
        // This is a member of BasePayload's substitution group, so it may appear wherever a
        // BasePayload element is allowed.
        return new JAXBElement<BaseRequest>(_BaseRequest_QNAME, BaseRequest.class, null, value);
    }

}
