/*
 * Defines the SOAP endpoint interface for one operation, Command, which takes a CommandRQ body
 * plus a SessionContextHCA SOAP header and returns a CommandRS or throws CommandFault.
 */
package com.norrito.sandbox.hca.schemas.hca.v1;

import com.norrito.schemas.hca.v0.SessionContextHCA;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;

/**
 * The listed ObjectFactory classes bring those packages' types into the JAXB context, and BARE
 * style makes CommandRQ and CommandRS themselves the message bodies, with no wrapper element.
 */
@WebService(targetNamespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", name = "HCA_CommandPortType")
@XmlSeeAlso({com.norrito.schemas.hca.v0.ObjectFactory.class, org.brirebex.otm.common.v0.ObjectFactory.class, com.norrito.otm.builtins.tp.message.v1_0_0.ObjectFactory.class, org.brirebex.ns.ota2.appinfo_v01_00.ObjectFactory.class, com.norrito.sandbox.hca.schemas.hca.v1.ObjectFactory.class, com.norrito.otm.builtins.tp.msgcommon.v1_0_0.ObjectFactory.class, org.xmlsoap.schemas.soap.envelope.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface HCACommandPortType {

    // The header is INOUT through a Holder, so whatever value the implementation stores in it is
    // sent back as the response header.
    @WebResult(name = "CommandRS", targetNamespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", partName = "body")
    @WebMethod(operationName = "Command", action = "Command")
    public CommandRS command(
        @WebParam(partName = "header", name = "SessionContextHCA", targetNamespace = "http://www.norrito.com/schemas/hca/v0", header = true, mode = WebParam.Mode.INOUT)
        Holder<SessionContextHCA> sessionContextHCA,
        @WebParam(partName = "body", name = "CommandRQ", targetNamespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1")
        CommandRQ body
    ) throws CommandFault;
}
