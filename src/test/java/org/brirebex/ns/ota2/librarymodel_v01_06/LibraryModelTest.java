/*
 * Reads a library-model Resource document from the classpath through an unmarshaller of the OTM
 * context, then checks its name, base path, first-class flag, parent reference and ID parameter
 * group.
 */
package org.brirebex.ns.ota2.librarymodel_v01_06;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norrito.otm.jaxb.OTMContextFactory;

import java.io.InputStream;

import javax.xml.bind.JAXBElement;

import org.junit.Test;

public class LibraryModelTest {

    @Test
    public void resourceDocumentReadsThroughTheOtmContext() throws Exception {
        Object read;
        try (InputStream in = getClass().getResourceAsStream("/otm/library-resource.xml")) {
            // try-with-resources closes the stream once unmarshalling ends; the result is a
            // JAXBElement that wraps the Resource.
            read = OTMContextFactory.createContext().createUnmarshaller().unmarshal(in);
        }

        Resource resource = (Resource) ((JAXBElement<?>) read).getValue();
        assertEquals("BookingResource", resource.getName());
        assertEquals("/bookings", resource.getBasePath());
        assertTrue(resource.isFirstClass());
        assertEquals("/customers/{customerId}", resource.getResourceParentRef().get(0).getPathTemplate());
        ParamGroup group = resource.getParamGroup().get(0);
        assertTrue(group.isIdGroup());
        // Index 1 is the second parameter of the group, the one expected to sit in a header.
        assertEquals("channel", group.getParameter().get(1).getFieldName());
        assertEquals(ParamLocation.HEADER, group.getParameter().get(1).getLocation());
    }
}
