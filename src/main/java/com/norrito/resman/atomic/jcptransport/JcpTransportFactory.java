package com.norrito.resman.atomic.jcptransport;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.cxf.common.injection.NoJSR250Annotations;
import org.apache.cxf.service.model.EndpointInfo;
import org.apache.cxf.transport.AbstractTransportFactory;
import org.apache.cxf.transport.Conduit;
import org.apache.cxf.transport.ConduitInitiator;
import org.apache.cxf.transport.Destination;
import org.apache.cxf.transport.DestinationFactory;
import org.apache.cxf.ws.addressing.AttributedURIType;
import org.apache.cxf.ws.addressing.EndpointReferenceType;

@NoJSR250Annotations(unlessNull = "bus")
public class JcpTransportFactory extends AbstractTransportFactory implements DestinationFactory, ConduitInitiator {
    
    private static final String TRANSPORT_ID = "http://cxf.apache.org/transports/jcp";
    /**
     * Passed to the superclass as the one transport id this factory answers for.
     */
    private static final List<String> DEFAULT_NAMESPACES = Arrays.asList(TRANSPORT_ID);
    private static final Set<String> URI_PREFIXES = new HashSet<String>();
    
    static {
        URI_PREFIXES.add("jcp://");
    }

    public JcpTransportFactory() {
        super(DEFAULT_NAMESPACES);
    }

    @Override
    public Conduit getConduit(EndpointInfo targetInfo) throws IOException {
        // Client use needs a target reference, so callers must use the two-argument overload
        // instead.
        throw new UnsupportedOperationException("JCP transport doesn't support client operation mode");
    }

    @Override
    public Conduit getConduit(EndpointInfo localInfo, EndpointReferenceType target) throws IOException {
        return new JcpConduit(localInfo, target);
    }

    @Override
    public Set<String> getUriPrefixes() {
        // Returns the shared static set itself, so a caller that changes it changes it for every
        // instance.
        return URI_PREFIXES;
    }
    
    EndpointReferenceType createReference(EndpointInfo ei) {
        EndpointReferenceType epr = new EndpointReferenceType();     
        AttributedURIType address = new AttributedURIType();
        address.setValue(ei.getAddress());   
        epr.setAddress(address);
        return epr;
    }

    @Override
    public Destination getDestination(EndpointInfo ei) throws IOException {
        return null;
    }
}
