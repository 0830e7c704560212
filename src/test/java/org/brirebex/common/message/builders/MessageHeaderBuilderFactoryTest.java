/*
 * Loads example MessageHeader documents from test resources, one for each media type, and builds a
 * header from each. A builder factory written by hand for MessageHeader does the work: toExample
 * returns the factory, whose toBuilder passes currentObject to an anonymous builder, and build
 * then yields the header. The assertions show that fields from the file reach the built object.
 */
package org.brirebex.common.message.builders;

import static org.junit.Assert.assertEquals;

import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.sourcegen.common.builder.AbstractOTMBuilder;
import com.norrito.otm.sourcegen.common.builder.factory.AbstractOTMBuilderFactory;

import org.brirebex.common.message.MessageHeader;
import org.junit.Test;

public class MessageHeaderBuilderFactoryTest {

    /**
     * A builder factory of the kind generated for a model type: its package is the type's package
     * followed by ".builders".
     */
    static class MessageHeaderFactory
        extends AbstractOTMBuilderFactory<MessageHeader, MessageHeaderFactory, AbstractOTMBuilder<MessageHeader>> {

        @Override
        public AbstractOTMBuilder<MessageHeader> toBuilder() {
            AbstractOTMBuilder<MessageHeader> builder = new AbstractOTMBuilder<MessageHeader>() {
                @Override
                protected MessageHeader getCurrentObject() {
                    return currentObject;
                }
            };
            builder.setCurrentObject((MessageHeader) currentObject);
            return builder;
        }
    }

    @Test
    public void exampleIsReadFromXmlAndJsonFiles() throws Exception {
        for (OTMJAXBContext.MediaType mediaType : OTMJAXBContext.MediaType.values()) {
            // The file extension is the media type constant's name in lower case, so each format
            // needs its own resource file.
            String file = "/otm/message-header." + mediaType.name().toLowerCase();
            MessageHeader header = new MessageHeaderFactory().toExample(getClass().getResource(file), mediaType)
                    .toBuilder().build();
            assertEquals(file, "EXAMPLE-1", header.getIdentification().getMessageID());
            // getHourOfDay reads the hour in the time stamp's own zone, so the value depends on
            // the offset kept from the file.
            assertEquals(file, 8, header.getIdentification().getTimeStamp().getHourOfDay());
        }
    }
}
