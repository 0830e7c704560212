package com.norrito.resman.atomic.hca.util;

import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.schemas.hca.v0.ObjectFactory;
import com.norrito.schemas.hca.v0.SessionContextHCA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.ws.Holder;

import org.xmlsoap.schemas.soap.envelope.Body;
import org.xmlsoap.schemas.soap.envelope.Envelope;
import org.xmlsoap.schemas.soap.envelope.Header;

/**
 * Marshals and unmarshals v1 HCA messages wrapped in SOAP envelopes.
 * 
 */

public class V1Marshaller {
    /**
     * Every package whose generated classes can appear in an envelope must be listed here. An
     * element from an unlisted package can be neither marshalled nor unmarshalled.
     */
    private static final String JAXB_CONTEXT_PATH_V1 =
            "com.norrito.otm.builtins.tp.message.v1_0_0:" +
                    "com.norrito.otm.builtins.tp.msgcommon.v1_0_0:" +
                    "com.norrito.sandbox.hca.schemas.hca.v1:" +
                    "com.norrito.schemas.hca.v0:" +
                    "org.brirebex.otm.common.v0:" +
                    "org.xmlsoap.schemas.soap.envelope";
    

    // Static references to the JAXB context and the common object factory:
    private static JAXBContext jaxbContextV1;
    private static ObjectFactory scObjectFactory = null;
    private static XMLInputFactory xif = null;

    /**
     * Static initializer for JAXB context and object factories. 
     */
    static {
        // Any failure while building the context or factories becomes ExceptionInInitializerError.
        // The class is then unusable for the rest of the JVM's life.
        try {
            
        	scObjectFactory = new ObjectFactory();
            jaxbContextV1 = JAXBContext.newInstance(JAXB_CONTEXT_PATH_V1);
            // Create an XMLInputFactory for later use
            //
        	xif = XMLInputFactory.newInstance();
        	// Both unmarshal methods parse through this shared factory, so these two settings
        	// apply to every incoming payload. External entities and DTDs are not processed.
        	xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        	xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        } catch (Throwable t) {
            throw new ExceptionInInitializerError(t);
        }
    }
    /**
     * Wraps the message header and body in a SOAP envelope and marshals it to a UTF-8 string.
     * 
     * @param messageHeader the session context header
     * @param messageBody the message body
     * @return the marshalled payload, or null if no body was given
     */
    public static String marshalPayload(SessionContextHCA messageHeader, JAXBElement<?> messageBody)
            throws JAXBException, IOException {
    	String payload = null;
    	ByteArrayOutputStream out = null;
    	try {
            // A null body returns null without marshalling anything. The header is not checked and
            // is wrapped as given.
            if (messageBody != null) {
                Envelope soapEnvelope = new Envelope();
                Header soapHeader = new Header();
                Body soapBody = new Body();

                // Create a SOAP Envelope with the message header and payload.  Note:  All
                // marshalled messages are UTF-8.
                //
                soapHeader.getAny().add(scObjectFactory.createSessionContextHCA(messageHeader));
                soapBody.getAny().add(messageBody);
                soapEnvelope.setHeader(soapHeader);
                soapEnvelope.setBody(soapBody);
                                
                out = new ByteArrayOutputStream();
                // A new Marshaller is created per call because Marshaller instances are not
                // thread-safe. The JAXBContext itself is shared.
                Marshaller m = jaxbContextV1.createMarshaller();
                m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                // The explicit QName names the root element as the SOAP 1.1 Envelope, however the
                // Envelope class itself is annotated.
                m.marshal(new JAXBElement<Envelope>(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Envelope"), Envelope.class, soapEnvelope), out);
                
                // The marshaller's default encoding is UTF-8, so decoding the bytes as UTF-8 gives
                // back the same text.
                payload = new String(out.toByteArray(), "UTF-8");                                
            }
    	} finally {
    		if (out != null) {
    			out.close();
    		}
    	}
        return payload;
    }

    /**
     * 
     * @param payload Request Message payload
     * @param rspHeader Request Header
     * @param rspBody Request Body
     * @throws JAXBException
     * @throws XMLStreamException 
     */
    
    public static void unmarshalRequest(String payload, Holder<SessionContextHCA> rspHeader, Holder<CommandRQ> rspBody)
            throws JAXBException, XMLStreamException {
		XMLStreamReader xsr = null;
    	try {
            // A null payload returns normally and leaves both holders unchanged.
            if (payload != null) {
                Unmarshaller um = jaxbContextV1.createUnmarshaller();
                // Un-marshall the SOAP envelope.
                xsr = xif.createXMLStreamReader(new StringReader(payload));
                // The root is expected back as a JAXBElement wrapping an Envelope. Any other root
                // type fails one of these casts with ClassCastException.
                JAXBElement<?> env = (JAXBElement<?>) um.unmarshal(xsr);
    
                // Retrieve the SOAP envelope and message header from the request payload
                //
                Envelope soapEnvelope = null;
                if (env != null) {
                    soapEnvelope = (Envelope) env.getValue();
                }
                Header soapHeader = (soapEnvelope != null) ? soapEnvelope.getHeader() : null;
                Body soapBody = (soapEnvelope != null) ? soapEnvelope.getBody() : null;
                // Only the first element of the header and of the body is read, and any others are
                // ignored. An empty header or body list throws IndexOutOfBoundsException from
                // get(0).
                @SuppressWarnings("unchecked")
    			JAXBElement<SessionContextHCA> hcaHeader = (soapHeader != null) ? (JAXBElement<SessionContextHCA>) soapHeader.getAny().get(0) : null;
                @SuppressWarnings("unchecked")
    			JAXBElement<CommandRQ> hcaBody = (soapBody != null) ? (JAXBElement<CommandRQ>) soapBody.getAny().get(0) : null;
               
                // A holder is assigned only when its part was found. Otherwise it keeps whatever
                // value the caller put in it.
                if (hcaHeader!=null) {
                    rspHeader.value = hcaHeader.getValue();
                }
                if (hcaBody != null) {
                    rspBody.value = hcaBody.getValue();
                }
            }
    	} finally {
    		if (xsr != null) {
    			xsr.close();
    		}
    	}
    }

    
    /**
     * @param payload Response Message payload
     * @param rspHeader Response Header
     * @param rspBody Response Body
     * @throws JAXBException
     * @throws XMLStreamException 
     */
    public static void unmarshalResponse(String payload, Holder<SessionContextHCA> rspHeader, Holder<CommandRS> rspBody)
            throws JAXBException, XMLStreamException {
		XMLStreamReader xsr = null;
    	try {
            if (payload != null) {
                Unmarshaller um = jaxbContextV1.createUnmarshaller();
                // Un-marshall the SOAP envelope.
                xsr = xif.createXMLStreamReader(new StringReader(payload));
                // These are the same steps as unmarshalRequest, with the body typed as CommandRS.
                JAXBElement<?> env = (JAXBElement<?>) um.unmarshal(xsr);
    
                // Retrieve the SOAP envelope and message header from the response payload
                //
                Envelope soapEnvelope = null;
                if (env != null) {
                    soapEnvelope = (Envelope) env.getValue();
                }
                Header soapHeader = (soapEnvelope != null) ? soapEnvelope.getHeader() : null;
                Body soapBody = (soapEnvelope != null) ? soapEnvelope.getBody() : null;
                @SuppressWarnings("unchecked")
    			JAXBElement<SessionContextHCA> hcaHeader = (soapHeader != null) ? (JAXBElement<SessionContextHCA>) soapHeader.getAny().get(0) : null;
                // The unchecked cast is only verified when the value is assigned to the holder. A
                // body of another type throws ClassCastException at that assignment.
                @SuppressWarnings("unchecked")
    			JAXBElement<CommandRS> hcaBody = (soapBody != null) ? (JAXBElement<CommandRS>) soapBody.getAny().get(0) : null;
               
                if (hcaHeader!=null) {
                    rspHeader.value = hcaHeader.getValue();
                }
                if (hcaBody != null) {
                    rspBody.value = hcaBody.getValue();
                }
            }
    	} finally {
    		if (xsr != null) {
    			xsr.close();
    		}
    	}
    }

    /**
     * 
     * @param payload Message payload
     * @param component name of the failing component used in the result text
     * @return a description of the SOAP fault, or an empty string if the payload holds no fault
     * @throws IOException
     * @throws SOAPException 
     */
    public static String unmarshalSoapFault(String payload, String component)
            throws IOException, SOAPException {
		String rc = "";

        String reason = "";
        String detail = "";
    	// A fault is detected by a literal search for "<env:Fault>". A fault written with another
    	// prefix, or with attributes on the element, returns the empty string.
    	if (payload!=null && payload.contains("<env:Fault>")) {
        	// Update the payload string with the correct lang characteristic for the env:Text and convert the
    		// resulting string to UTF-8 encoded bytes
    		payload = payload.replaceFirst("<env:Text>", "<env:Text xml:lang=\"en-ENGLISH\">");
    		// SOAP 1.2 requires xml:lang on reason Text elements, and only the first env:Text gets
    		// it. The message is parsed as SOAP 1.2 with no MIME headers.
    		SOAPMessage message = MessageFactory.newInstance("SOAP 1.2 Protocol").createMessage(null, new ByteArrayInputStream(payload.getBytes("UTF-8")));
    		SOAPBody soapBody = message.getSOAPBody();
    		SOAPFault soapFault = soapBody.getFault();
    		// The Detail element is optional. The fault is expected to carry at least one reason text.
    		if (soapFault.getDetail() != null) {
    			detail = soapFault.getDetail().getTextContent();
    		}
    		Iterator<?> iter = soapFault.getFaultReasonTexts();
    		reason = (String) iter.next();
    		// Example: component "Booking", reason "Timeout" and detail "No reply" give "Booking
    		// failed with Reason: Timeout and Detail: No reply".
    		rc = String.format("%1$s failed with Reason: %2$s and Detail: %3$s", component, reason, detail);
    	} 
    	
    	return rc;
    }
}
