package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * All element names share one namespace and must match the schema exactly, including
     * underscores and case. HCAA_SessProps binds to class HCAASessProps, so the Java names drop
     * characters; never derive these strings from class names.
     */
    private final static QName _HCAResponse_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCAResponse");
    private final static QName _HCAASessProps_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCAA_SessProps");
    private final static QName _HCAAPayload_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCAA_Payload");
    private final static QName _CommandRS_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "CommandRS");
    private final static QName _CommandRQ_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "CommandRQ");
    private final static QName _HCAASTHSTMTestHarnessTestMsg_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCAA_STHSTM_TestHarnessTestMsg");
    private final static QName _HCASysMgmtSessPropsRS_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCASysMgmtSessProps_RS");
    private final static QName _SysMgmtRS_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "SysMgmt_RS");
    private final static QName _SysMgmtRQ_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "SysMgmt_RQ");
    private final static QName _HCASysMgmtSessPropSysMgmtCmd_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCASysMgmtSessProp_SysMgmtCmd");
    private final static QName _DiagCmdCds_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "DiagCmdCds");
    private final static QName _DiagnosticCmds_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "DiagnosticCmds");
    private final static QName _HCARequest_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCARequest");
    private final static QName _HCAASTMData_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCAA_STM_Data");
    private final static QName _HCAAData_QNAME = new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCAA_Data");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.norrito.sandbox.hca.schemas.hca.v1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CommandRQ }
     * 
     */
    public CommandRQ createCommandRQ() {
        // Each no-argument create method returns a new, empty instance; nothing is cached or
        // shared between calls.
        return new CommandRQ();
    }

    /**
     * Create an instance of {@link HCAAVersion }
     * 
     */
    public HCAAVersion createHCAAVersion() {
        // Types with no matching @XmlElementDecl method, such as this one, have no element name
        // declared in this factory.
        return new HCAAVersion();
    }

    /**
     * Create an instance of {@link NameValuePair }
     * 
     */
    public NameValuePair createNameValuePair() {
        return new NameValuePair();
    }

    /**
     * Create an instance of {@link CompressedPayload }
     * 
     */
    public CompressedPayload createCompressedPayload() {
        return new CompressedPayload();
    }

    /**
     * Create an instance of {@link HCAASDOAttributes }
     * 
     */
    public HCAASDOAttributes createHCAASDOAttributes() {
        return new HCAASDOAttributes();
    }

    /**
     * Create an instance of {@link STHASysMgmt }
     * 
     */
    public STHASysMgmt createSTHASysMgmt() {
        return new STHASysMgmt();
    }

    /**
     * Create an instance of {@link SysMgmtRQ }
     * 
     */
    public SysMgmtRQ createSysMgmtRQ() {
        return new SysMgmtRQ();
    }

    /**
     * Create an instance of {@link HCAASTHSTMTestHarnessTestMsg }
     * 
     */
    public HCAASTHSTMTestHarnessTestMsg createHCAASTHSTMTestHarnessTestMsg() {
        return new HCAASTHSTMTestHarnessTestMsg();
    }

    /**
     * Create an instance of {@link CommandRS }
     * 
     */
    public CommandRS createCommandRS() {
        return new CommandRS();
    }

    /**
     * Create an instance of {@link HCAResponse }
     * 
     */
    public HCAResponse createHCAResponse() {
        return new HCAResponse();
    }

    /**
     * Create an instance of {@link STHAProperties }
     * 
     */
    public STHAProperties createSTHAProperties() {
        return new STHAProperties();
    }

    /**
     * Create an instance of {@link SysMgmtRS }
     * 
     */
    public SysMgmtRS createSysMgmtRS() {
        return new SysMgmtRS();
    }

    /**
     * Create an instance of {@link HCASysMgmtSessPropSysMgmtCmdRoutingOverride }
     * 
     */
    public HCASysMgmtSessPropSysMgmtCmdRoutingOverride createHCASysMgmtSessPropSysMgmtCmdRoutingOverride() {
        return new HCASysMgmtSessPropSysMgmtCmdRoutingOverride();
    }

    /**
     * Create an instance of {@link HCAAData }
     * 
     */
    public HCAAData createHCAAData() {
        return new HCAAData();
    }

    /**
     * Create an instance of {@link DiagnosticCmds }
     * 
     */
    public DiagnosticCmds createDiagnosticCmds() {
        return new DiagnosticCmds();
    }

    /**
     * Create an instance of {@link HCAASessProps }
     * 
     */
    public HCAASessProps createHCAASessProps() {
        return new HCAASessProps();
    }

    /**
     * Create an instance of {@link HCASysMgmtSessPropsRS }
     * 
     */
    public HCASysMgmtSessPropsRS createHCASysMgmtSessPropsRS() {
        return new HCASysMgmtSessPropsRS();
    }

    /**
     * Create an instance of {@link HCAASTMLOB }
     * 
     */
    public HCAASTMLOB createHCAASTMLOB() {
        return new HCAASTMLOB();
    }

    /**
     * Create an instance of {@link HCAASTMItem }
     * 
     */
    public HCAASTMItem createHCAASTMItem() {
        return new HCAASTMItem();
    }

    /**
     * Create an instance of {@link AAAWorkAreaLevel }
     * 
     */
    public AAAWorkAreaLevel createAAAWorkAreaLevel() {
        return new AAAWorkAreaLevel();
    }

    /**
     * Create an instance of {@link HCARequest }
     * 
     */
    public HCARequest createHCARequest() {
        return new HCARequest();
    }

    /**
     * Create an instance of {@link DiagCmdCds }
     * 
     */
    public DiagCmdCds createDiagCmdCds() {
        return new DiagCmdCds();
    }

    /**
     * Create an instance of {@link HCAASTMData }
     * 
     */
    public HCAASTMData createHCAASTMData() {
        return new HCAASTMData();
    }

    /**
     * Create an instance of {@link STHAResponse }
     * 
     */
    public STHAResponse createSTHAResponse() {
        return new STHAResponse();
    }

    /**
     * Create an instance of {@link HCASysMgmtSessPropSysMgmtCmd }
     * 
     */
    public HCASysMgmtSessPropSysMgmtCmd createHCASysMgmtSessPropSysMgmtCmd() {
        return new HCASysMgmtSessPropSysMgmtCmd();
    }

    /**
     * Create an instance of {@link HCAError }
     * 
     */
    public HCAError createHCAError() {
        return new HCAError();
    }

    /**
     * Create an instance of {@link Elog }
     * 
     */
    public Elog createElog() {
        return new Elog();
    }

    /**
     * Create an instance of {@link DiagnosticCmdItem }
     * 
     */
    public DiagnosticCmdItem createDiagnosticCmdItem() {
        return new DiagnosticCmdItem();
    }

    /**
     * Create an instance of {@link HCAAPayload }
     * 
     */
    public HCAAPayload createHCAAPayload() {
        return new HCAAPayload();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCAResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCAResponse")
    public JAXBElement<HCAResponse> createHCAResponse(HCAResponse value) {
        // Wraps a value under the global element HCAResponse so it can be marshalled as a document
        // root; the null scope marks a global, not a local, declaration. This overloads the
        // no-argument createHCAResponse, which only builds the bare object.
        return new JAXBElement<HCAResponse>(_HCAResponse_QNAME, HCAResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCAASessProps }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCAA_SessProps")
    public JAXBElement<HCAASessProps> createHCAASessProps(HCAASessProps value) {
        // The element is HCAA_SessProps while the class is HCAASessProps; the QName, not the class
        // name, decides the tag written.
        return new JAXBElement<HCAASessProps>(_HCAASessProps_QNAME, HCAASessProps.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCAAPayload }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCAA_Payload")
    public JAXBElement<HCAAPayload> createHCAAPayload(HCAAPayload value) {
        return new JAXBElement<HCAAPayload>(_HCAAPayload_QNAME, HCAAPayload.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CommandRS }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "CommandRS", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", substitutionHeadName = "BaseResponse")
    public JAXBElement<CommandRS> createCommandRS(CommandRS value) {
        // CommandRS may stand in for the BaseResponse element of the message namespace, as a
        // substitution group member. The head element must be known to the same JAXBContext for
        // the substitution to resolve.
        return new JAXBElement<CommandRS>(_CommandRS_QNAME, CommandRS.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CommandRQ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "CommandRQ", substitutionHeadNamespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", substitutionHeadName = "BaseRequest")
    public JAXBElement<CommandRQ> createCommandRQ(CommandRQ value) {
        // CommandRQ substitutes for BaseRequest in the same message namespace; this wrapper still
        // writes the CommandRQ tag, not BaseRequest.
        return new JAXBElement<CommandRQ>(_CommandRQ_QNAME, CommandRQ.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCAASTHSTMTestHarnessTestMsg }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCAA_STHSTM_TestHarnessTestMsg")
    public JAXBElement<HCAASTHSTMTestHarnessTestMsg> createHCAASTHSTMTestHarnessTestMsg(HCAASTHSTMTestHarnessTestMsg value) {
        // The long element name keeps its underscores on the wire; only the Java identifiers are
        // flattened.
        return new JAXBElement<HCAASTHSTMTestHarnessTestMsg>(_HCAASTHSTMTestHarnessTestMsg_QNAME, HCAASTHSTMTestHarnessTestMsg.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCASysMgmtSessPropsRS }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCASysMgmtSessProps_RS")
    public JAXBElement<HCASysMgmtSessPropsRS> createHCASysMgmtSessPropsRS(HCASysMgmtSessPropsRS value) {
        // Element HCASysMgmtSessProps_RS uses the plural Props, unlike
        // HCASysMgmtSessProp_SysMgmtCmd below; keep each spelling exact.
        return new JAXBElement<HCASysMgmtSessPropsRS>(_HCASysMgmtSessPropsRS_QNAME, HCASysMgmtSessPropsRS.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SysMgmtRS }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "SysMgmt_RS")
    public JAXBElement<SysMgmtRS> createSysMgmtRS(SysMgmtRS value) {
        return new JAXBElement<SysMgmtRS>(_SysMgmtRS_QNAME, SysMgmtRS.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SysMgmtRQ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "SysMgmt_RQ")
    public JAXBElement<SysMgmtRQ> createSysMgmtRQ(SysMgmtRQ value) {
        // SysMgmt_RQ and SysMgmt_RS are separate global elements with their own classes; each
        // wrapper pairs its own QName with its own class.
        return new JAXBElement<SysMgmtRQ>(_SysMgmtRQ_QNAME, SysMgmtRQ.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCASysMgmtSessPropSysMgmtCmd }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCASysMgmtSessProp_SysMgmtCmd")
    public JAXBElement<HCASysMgmtSessPropSysMgmtCmd> createHCASysMgmtSessPropSysMgmtCmd(HCASysMgmtSessPropSysMgmtCmd value) {
        return new JAXBElement<HCASysMgmtSessPropSysMgmtCmd>(_HCASysMgmtSessPropSysMgmtCmd_QNAME, HCASysMgmtSessPropSysMgmtCmd.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DiagCmdCds }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "DiagCmdCds")
    public JAXBElement<DiagCmdCds> createDiagCmdCds(DiagCmdCds value) {
        // DiagCmdCds and DiagnosticCmds are separate elements bound to separate classes.
        return new JAXBElement<DiagCmdCds>(_DiagCmdCds_QNAME, DiagCmdCds.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DiagnosticCmds }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "DiagnosticCmds")
    public JAXBElement<DiagnosticCmds> createDiagnosticCmds(DiagnosticCmds value) {
        return new JAXBElement<DiagnosticCmds>(_DiagnosticCmds_QNAME, DiagnosticCmds.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCARequest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCARequest")
    public JAXBElement<HCARequest> createHCARequest(HCARequest value) {
        // HCARequest, like HCAResponse, has both a bare factory and this element wrapper; use the
        // wrapper when the object is the document root.
        return new JAXBElement<HCARequest>(_HCARequest_QNAME, HCARequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCAASTMData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCAA_STM_Data")
    public JAXBElement<HCAASTMData> createHCAASTMData(HCAASTMData value) {
        return new JAXBElement<HCAASTMData>(_HCAASTMData_QNAME, HCAASTMData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HCAAData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCAA_Data")
    public JAXBElement<HCAAData> createHCAAData(HCAAData value) {
        // HCAA_Data and HCAA_STM_Data map to different classes, HCAAData and HCAASTMData.
        return new JAXBElement<HCAAData>(_HCAAData_QNAME, HCAAData.class, null, value);
    }

}
