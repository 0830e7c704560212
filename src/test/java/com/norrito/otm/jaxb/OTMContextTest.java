/*
 * Exercises one OTMJAXBContext, built once for the class by OTMContextFactory. Model objects are
 * marshalled with a media type property, read back by an OTMUnmarshaller set to the same media
 * type, and then their fields are compared. Both round-trip tests loop over every MediaType value,
 * and each assertion carries the produced document as its message so a failure shows what was
 * written. Another test turns on marshaller validation and counts the events its handler receives,
 * and the last asks OTMContextResolver about a class the context does not bind.
 */
package com.norrito.otm.jaxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrito.odt.restfw.jaxrs.OTMContextResolver;
import com.norrito.otm.builtins.tp.msgcommon.ResponseMessage;
import com.norrito.otm.builtins.uapi.message.BaseNotif;
import com.norrito.otm.builtins.uapi.message.ObjectFactory;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext.MediaType;
import com.norrito.otm.jaxb.runtime.unmarshaller.OTMUnmarshaller;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.brirebex.common.DataPolicyDetail;
import org.brirebex.common.message.MessageHeader;
import org.brirebex.common.message.OTA2Envelope;
import org.brirebex.common.message.OTA2RequestPayload;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.BeforeClass;
import org.junit.Test;

public class OTMContextTest {

    /**
     * Typed as OTMJAXBContext so createUnmarshaller yields an OTMUnmarshaller, whose unmarshal
     * takes a stream plus a package or a class.
     */
    private static OTMJAXBContext context;

    @BeforeClass
    public static void createContext() throws Exception {
        context = (OTMJAXBContext) OTMContextFactory.createContext();
    }

    /**
     * A new marshaller for each call keeps the media type and other properties from carrying over
     * between documents.
     */
    private static String marshal(Object obj, MediaType mediaType) throws JAXBException {
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty("com.norrito.otm.jaxb.mediaType", mediaType);
        StringWriter writer = new StringWriter();
        marshaller.marshal(obj, writer);
        return writer.toString();
    }

    /**
     * The media type must match the one the document was marshalled with.
     */
    private static OTMUnmarshaller unmarshaller(MediaType mediaType) throws JAXBException {
        OTMUnmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setProperty("com.norrito.otm.jaxb.mediaType", mediaType);
        return unmarshaller;
    }

    /**
     * Documents go to the unmarshaller as UTF-8 bytes.
     */
    private static ByteArrayInputStream stream(String doc) {
        return new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void builtinsMessageRoundTripsInXmlAndJson() throws Exception {
        BaseNotif notif = new BaseNotif();
        notif.setTraceId("T-1");
        ResponseMessage message = new ResponseMessage();
        message.setCode(7);
        message.setValue("Seat sold");
        // The response message list is filled through its getter, which the read-back checks on
        // element 0 rely on.
        notif.getResponseMessage().add(message);

        for (MediaType mediaType : MediaType.values()) {
            // BaseNotif is wrapped in a JAXBElement from ObjectFactory to supply the root element
            // name.
            String doc = marshal(new ObjectFactory().createBaseNotif(notif), mediaType);
            // Unmarshalling against the package gives back a JAXBElement, whose local name is
            // checked to be BaseNotif.
            JAXBElement<?> element = (JAXBElement<?>) unmarshaller(mediaType).unmarshal(stream(doc), BaseNotif.class.getPackage());
            assertEquals(doc, "BaseNotif", element.getName().getLocalPart());
            BaseNotif read = (BaseNotif) element.getValue();
            assertEquals(doc, "T-1", read.getTraceId());
            assertEquals(doc, Integer.valueOf(7), read.getResponseMessage().get(0).getCode());
            assertEquals(doc, "Seat sold", read.getResponseMessage().get(0).getValue());
        }
    }

    @Test
    public void commonMessageRoundTripsInXmlAndJson() throws Exception {
        MessageHeader header = new MessageHeader();
        MessageHeader.Identification identification = new MessageHeader.Identification();
        identification.setMessageID("M-1");
        // Joda's DateTime.equals also compares the chronology, zone included, so the +01:00 offset
        // must survive the round trip for the check below to pass.
        identification.setTimeStamp(new DateTime(2026, 12, 16, 8, 30, DateTimeZone.forOffsetHours(1)));
        header.setIdentification(identification);
        OTA2RequestPayload payload = new OTA2RequestPayload();
        // One empty DataPolicyDetail is enough to check that the list element keeps its class.
        payload.getDataPolicys().add(new DataPolicyDetail());
        OTA2Envelope envelope = new OTA2Envelope();
        envelope.setMessageHeader(header);
        envelope.setOTA2Payload(payload);

        for (MediaType mediaType : MediaType.values()) {
            String doc = marshal(envelope, mediaType);
            OTA2Envelope read = unmarshaller(mediaType).unmarshal(stream(doc), OTA2Envelope.class);
            assertEquals(doc, "M-1", read.getMessageHeader().getIdentification().getMessageID());
            assertEquals(doc, identification.getTimeStamp(), read.getMessageHeader().getIdentification().getTimeStamp());
            // Exact classes are compared, so reading back a subclass would fail.
            assertEquals(doc, OTA2RequestPayload.class, read.getOTA2Payload().getClass());
            assertEquals(doc, DataPolicyDetail.class, read.getOTA2Payload().getDataPolicys().get(0).getClass());
        }
    }

    @Test
    public void validationReportsEachViolationToTheEventHandler() throws Exception {
        ResponseMessage message = new ResponseMessage();
        message.setValue("no code");
        final List<String> events = new ArrayList<String>();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty("com.norrito.otm.jaxb.marshaller.enableValidation", true);
        // List.add returns true, which tells the marshaller to go on after each event, so every
        // violation is recorded.
        marshaller.setEventHandler(event -> events.add(event.getMessage()));

        // The message has a value but no code, so exactly one violation, naming Code, is expected.
        marshaller.marshal(message, new StringWriter());

        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("Code"));
    }

    @Test
    public void resolverOffersNoContextForAClassTheContextDoesNotKnow() {
        // The resolver gives null for a type the OTM context does not know.
        assertNull(new OTMContextResolver().getContext(OTMContextTest.class));
    }
}
