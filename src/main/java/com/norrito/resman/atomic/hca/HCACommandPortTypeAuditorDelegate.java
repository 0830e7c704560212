/*
 * Wraps an HCA command port so that each command call is audited before and after it reaches the
 * real service. command passes the request to every auditor found through ServiceLoader, times the
 * delegated call, then passes the response along with the elapsed milliseconds. Both audits carry
 * a SOAP envelope that marshalPayload builds around the session header and the message body. The
 * auditors and the JAXB context are loaded once in the static initializer and shared by all
 * instances, and marshalling failures are stored for getAuditException instead of being thrown.
 */
package com.norrito.resman.atomic.hca;

import com.norrito.odt.restfw.common.auditors.RESTInvocationAuditor;
import com.norrito.odt.restfw.common.auditors.RequestAudit;
import com.norrito.odt.restfw.common.auditors.ResponseAudit;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandFault;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.sandbox.hca.schemas.hca.v1.HCACommandPortType;
import com.norrito.schemas.hca.v0.ObjectFactory;
import com.norrito.schemas.hca.v0.SessionContextHCA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.ServiceLoader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.ws.Holder;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.xmlsoap.schemas.soap.envelope.Body;
import org.xmlsoap.schemas.soap.envelope.Envelope;
import org.xmlsoap.schemas.soap.envelope.Header;

public class HCACommandPortTypeAuditorDelegate
    implements HCACommandPortType
{
    /**
     * Value object representing the HCA resource QName.
     * <p> Value: "{http://www.norrito.com/sandbox/hca/schemas/hca/v1}HCACommand"
     */
    private static final QName HCA_RESOURCE_NAME =
        new QName("http://www.norrito.com/sandbox/hca/schemas/hca/v1", "HCACommand");
    /**
     * Reported as the request URL unless the delegate is a CXF client proxy whose endpoint address
     * can be read.
     */
    private static final String DEFAULT_ENDPOINT_ADDR = "http://www.mockserver.com/HCASTH/HCAService";
    /**
     * Colon-separated package list for JAXBContext; it must cover every package whose types appear
     * in the marshalled envelope, session header and command bodies.
     */
    private static final String JAXB_CONTEXT_PATH =
        "com.norrito.otm.builtins.tp.message.v1_0_0:com.norrito.otm.builtins.tp.msgcommon.v1_0_0:com.norrito.sandbox.hca.schemas.hca.v1:com.norrito.schemas.hca.v0:org.brirebex.otm.common.v0:org.xmlsoap.schemas.soap.envelope";
    private static final String HCA_RESOURCE_SYSTEM_ID = "HCA";
    /**
     * Null when no auditor is registered, and both audit methods test for that to skip marshalling
     * entirely.
     */
    private static Collection<RESTInvocationAuditor> auditors;
    private static JAXBContext jaxbContext;
    private static ObjectFactory scObjectFactory = new ObjectFactory();
    private static com.norrito.sandbox.hca.schemas.hca.v1.ObjectFactory hcaObjectFactory =
        new com.norrito.sandbox.hca.schemas.hca.v1.ObjectFactory();
    private HCACommandPortType delegate;
    private String hcaEndpointAddress = DEFAULT_ENDPOINT_ADDR;
    /**
     * Holds the latest marshalling failure from either audit; a later failure overwrites it, and
     * nothing here resets it.
     */
    private Exception auditException = null;

    static {
        try {
            Collection<RESTInvocationAuditor> _auditors = new ArrayList<RESTInvocationAuditor>();
            ServiceLoader<RESTInvocationAuditor> serviceLoader = ServiceLoader.load(RESTInvocationAuditor.class);
            Iterator<RESTInvocationAuditor> iterator = serviceLoader.iterator();
            while (iterator.hasNext()) {
                RESTInvocationAuditor auditor = iterator.next();
                _auditors.add(auditor);
            }
            // An empty result becomes null so each call needs only a null test; otherwise a
            // read-only view blocks later changes.
            auditors = _auditors.isEmpty() ? null : Collections.unmodifiableCollection(_auditors);
            jaxbContext = JAXBContext.newInstance(JAXB_CONTEXT_PATH);
        } catch (JAXBException t) {
            // A JAXB setup failure makes class initialization fail, so no instance can be created.
            throw new ExceptionInInitializerError(t);
        }
    }

    public HCACommandPortTypeAuditorDelegate(HCACommandPortType delegate)
    {
        this.delegate = delegate;
        // Only JDK dynamic proxies are inspected for a CXF client; a null delegate throws
        // NullPointerException here.
        if (Proxy.isProxyClass(delegate.getClass())) {
            Client client = ClientProxy.getClient(delegate);
            if (client != null) {
                hcaEndpointAddress = client.getEndpoint().getEndpointInfo().getAddress();
            }
        }
    }

    @Override
    public CommandRS command(Holder<SessionContextHCA> header, CommandRQ request)
        throws CommandFault
    {
        // The request is audited before the call, and if the delegate throws CommandFault no
        // response audit is made.
        auditRequest(header.value, request);
        // The measured time covers only the delegated call, not the marshalling done for the
        // request audit.
        long beforeCallTime = System.currentTimeMillis();
        CommandRS response = delegate.command(header, request);
        long afterCallTime = System.currentTimeMillis();
        // header.value is read again after the call, so a session context the delegate replaced
        // through the holder is what the response audit records.
        auditResponse(header.value, response, afterCallTime - beforeCallTime);
        return response;
    }

    private void auditRequest(SessionContextHCA sessionContext, CommandRQ request)
    {
        if (auditors != null) {
            try {
                RequestAudit audit = new RequestAudit();
                audit.setRequestUrl(hcaEndpointAddress);
                audit.setRequestMethod("POST");
                audit.setResourceName(HCA_RESOURCE_NAME);
                audit.setSystemID(HCA_RESOURCE_SYSTEM_ID);
                // The request is wrapped in its JAXB element so that it marshals under its schema
                // element name inside the SOAP body.
                audit.setMessagePayload(marshalPayload(sessionContext, hcaObjectFactory.createCommandRQ(request)));
                audit.setContentType("text/xml");
                for (RESTInvocationAuditor auditor: auditors) {
                    if (auditor != null) {
                        auditor.auditRequest(audit);
                    }
                }
            } catch (JAXBException|IOException t) {
                // Only JAXB and I/O errors are caught; a runtime exception from an auditor
                // propagates and stops the command before the delegate is called.
                auditException = t;
            }
        }
    }

    private void auditResponse(SessionContextHCA sessionContext, CommandRS response, long timeElapsed)
    {
        if (auditors != null) {
            try {
                ResponseAudit audit = new ResponseAudit();
                // The status is always 200 OK because this method runs only after the delegate has
                // returned normally.
                audit.setStatusCode(200);
                audit.setStatusMessage("OK");
                audit.setResourceName(HCA_RESOURCE_NAME);
                audit.setSystemID(HCA_RESOURCE_SYSTEM_ID);
                audit.setMessagePayload(marshalPayload(sessionContext, hcaObjectFactory.createCommandRS(response)));
                audit.setContentType("text/xml");
                audit.setTimeElapsed(timeElapsed);
                for (RESTInvocationAuditor auditor: auditors) {
                    if (auditor != null) {
                        auditor.auditResponse(audit);
                    }
                }
            } catch (JAXBException|IOException t) {
                auditException = t;
            }
        }
    }

    private String marshalPayload(SessionContextHCA messageHeader, JAXBElement<?> messageBody)
        throws JAXBException, IOException
    {
        String payload = null;
        ByteArrayOutputStream out = null;
        try {
            // A null body yields a null payload, and no envelope is built.
            if (messageBody != null) {
                Envelope soapEnvelope = new Envelope();
                Header soapHeader = new Header();
                Body soapBody = new Body();
                soapHeader.getAny().add(scObjectFactory.createSessionContextHCA(messageHeader));
                soapBody.getAny().add(messageBody);
                soapEnvelope.setHeader(soapHeader);
                soapEnvelope.setBody(soapBody);
                out = new ByteArrayOutputStream();
                // A new Marshaller is created on each call, because Marshaller instances are not
                // thread-safe while the shared JAXBContext is.
                Marshaller m = jaxbContext.createMarshaller();
                m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                // The envelope is wrapped in a JAXBElement with the SOAP 1.1 envelope QName so
                // that it marshals as a root element.
                m.marshal(
                    new JAXBElement<Envelope>(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Envelope"),
                        Envelope.class, soapEnvelope), out);
                // Decoded as UTF-8, which is the marshaller's default output encoding.
                payload = new String(out.toByteArray(), "UTF-8");
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return payload;
    }

    public Exception getAuditException()
    {
        return auditException;
    }

}
