package com.norrito.resman.atomic.tpftransport;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.cxf.Bus;
import org.apache.cxf.service.model.EndpointInfo;
import org.apache.cxf.transport.AbstractTransportFactory;
import org.apache.cxf.transport.Conduit;
import org.apache.cxf.transport.ConduitInitiator;
import org.apache.cxf.transport.Destination;
import org.apache.cxf.transport.DestinationFactory;
import org.apache.cxf.ws.addressing.AttributedURIType;
import org.apache.cxf.ws.addressing.EndpointReferenceType;

public class TpfTransportFactory extends AbstractTransportFactory implements DestinationFactory, ConduitInitiator {

    /**
     * This constant represents the well known extension element namespace URI
     * supported as a transport identifier by this factory.
     */
    private static final String TRANSPORT_ID = "http://cxf.apache.org/transports/tpf";

    /**
     * Passed to the superclass constructors as the transport IDs this factory is registered under.
     */
    private static final List<String> DEFAULT_NAMESPACES = Arrays.asList(TRANSPORT_ID);

    /**
     * Static and filled once in the static block; getUriPrefixes returns this set itself.
     */
    private static final Set<String> URI_PREFIXES = new HashSet<String>();

    static {
        URI_PREFIXES.add("tpf://");
    }

    public TpfTransportFactory() {
        super(DEFAULT_NAMESPACES);
    }

    public TpfTransportFactory(Bus bus) {
        super(DEFAULT_NAMESPACES, bus);
    }

    /**
     * The name "cxf" asks the container to inject the bus bean by that name; storing it is left to
     * the superclass.
     */
    @Resource(name = "cxf")
    public void setBus(Bus b) {
        super.setBus(b);
    }

    /**
     * Delegates to the two-argument overload, with the endpoint's own configured target as the
     * reference.
     */
    public Conduit getConduit(EndpointInfo targetInfo) throws IOException {
        return getConduit(targetInfo, targetInfo.getTarget());
    }

    /**
     * Every call yields a new conduit with its own connector and HTTP connection pool, and no
     * configuration yet.
     */
    public Conduit getConduit(EndpointInfo localInfo, EndpointReferenceType target)
        throws IOException {

        return new TpfConduit(localInfo, target);
    }

    public Set<String> getUriPrefixes() {
        return URI_PREFIXES;
    }

    /**
     * Builds a reference carrying only the endpoint's address string; no other reference fields
     * are set.
     */
    EndpointReferenceType createReference(EndpointInfo ei) {
        EndpointReferenceType epr = new EndpointReferenceType();
        AttributedURIType address = new AttributedURIType();
        address.setValue(ei.getAddress());
        epr.setAddress(address);
        return epr;
    }

    public Destination getDestination(EndpointInfo ei) throws IOException {
        return null;
    }
}
