/*
 * Creates an empty instance of each of the nine message classes. A JAXBContext built from this
 * package reads this XmlRegistry to find those classes.
 */
package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory of the classes of org.brirebex.common.message: a JAXBContext built for the package finds
 * its classes through these methods.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The public no-argument constructor lets JAXB instantiate the registry.
     */
    public ObjectFactory() {
    }

    public OTA2Envelope createOTA2Envelope() {
        return new OTA2Envelope();
    }

    public MessageHeader createMessageHeader() {
        return new MessageHeader();
    }

    public ServiceIdentifier createServiceIdentifier() {
        return new ServiceIdentifier();
    }

    public OTA2Payload createOTA2Payload() {
        return new OTA2Payload();
    }

    public OTA2RequestPayload createOTA2RequestPayload() {
        return new OTA2RequestPayload();
    }

    public OTA2ResponsePayload createOTA2ResponsePayload() {
        return new OTA2ResponsePayload();
    }

    public OTA2NotifPayload createOTA2NotifPayload() {
        return new OTA2NotifPayload();
    }

    public ProcessingCondition createProcessingCondition() {
        return new ProcessingCondition();
    }

    /**
     * Inside this package, Error names the package's own class. Types in the same package take
     * precedence over java.lang.Error.
     */
    public Error createError() {
        return new Error();
    }

}
