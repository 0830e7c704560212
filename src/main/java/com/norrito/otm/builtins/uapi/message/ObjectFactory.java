/*
 * Registry JAXB uses for the message package. The no-argument methods build the plain bound
 * classes. The @XmlElementDecl methods wrap a value in a JAXBElement carrying one of six fixed
 * QNames, so a type without @XmlRootElement, or a bare String, can still be written as a named
 * element. BaseReq, BaseRsp and BaseNotif are declared as substitutes for BasePayload, so any of
 * them may appear where a BasePayload element is expected.
 */
package com.norrito.otm.builtins.uapi.message;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _BasePayload_QNAME = new QName("http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", "BasePayload");
    private final static QName _BaseReq_QNAME = new QName("http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", "BaseReq");
    private final static QName _BaseRsp_QNAME = new QName("http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", "BaseRsp");
    private final static QName _BaseNotif_QNAME = new QName("http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", "BaseNotif");
    private final static QName _TerminalSessionInfo_QNAME = new QName("http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", "TerminalSessionInfo");
    private final static QName _ErrorInfo_QNAME = new QName("http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", "ErrorInfo");

    public Auxdata createAuxdata() {
        return new Auxdata();
    }

    public BaseNotif createBaseNotif() {
        return new BaseNotif();
    }

    public BillingPointOfSaleInfo createBillingPointOfSaleInfo() {
        return new BillingPointOfSaleInfo();
    }

    public AgentIDOverride createAgentIDOverride() {
        return new AgentIDOverride();
    }

    public OverridePCC createOverridePCC() {
        return new OverridePCC();
    }

    public ErrorInfo createErrorInfo() {
        return new ErrorInfo();
    }

    /**
     * Entry is a static nested class of Auxdata, so its factory name joins both names.
     */
    public Auxdata.Entry createAuxdataEntry() {
        return new Auxdata.Entry();
    }

    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", name = "BasePayload")
    public JAXBElement<BasePayload> createBasePayload(BasePayload value) {
        // A null scope argument makes JAXBElement treat the declaration as global rather than
        // local to an enclosing class.
        return new JAXBElement<>(_BasePayload_QNAME, BasePayload.class, null, value);
    }

    /**
     * Because BaseReq is abstract, the value passed here is either an instance of a concrete
     * subclass or null.
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", name = "BaseReq", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseReq> createBaseReq(BaseReq value) {
        return new JAXBElement<>(_BaseReq_QNAME, BaseReq.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", name = "BaseRsp", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseRsp> createBaseRsp(BaseRsp value) {
        return new JAXBElement<>(_BaseRsp_QNAME, BaseRsp.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", name = "BaseNotif", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", substitutionHeadName = "BasePayload")
    public JAXBElement<BaseNotif> createBaseNotif(BaseNotif value) {
        return new JAXBElement<>(_BaseNotif_QNAME, BaseNotif.class, null, value);
    }

    /**
     * The wrapped value is a plain String, so this element carries text content only.
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", name = "TerminalSessionInfo")
    public JAXBElement<String> createTerminalSessionInfo(String value) {
        return new JAXBElement<>(_TerminalSessionInfo_QNAME, String.class, null, value);
    }

    /**
     * This overloads createErrorInfo: the no-argument form builds a bare ErrorInfo, and this form
     * wraps an existing one as a named ErrorInfo element.
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", name = "ErrorInfo")
    public JAXBElement<ErrorInfo> createErrorInfo(ErrorInfo value) {
        return new JAXBElement<>(_ErrorInfo_QNAME, ErrorInfo.class, null, value);
    }

}
