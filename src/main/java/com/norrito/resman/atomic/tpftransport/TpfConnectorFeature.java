/*
 * CXF feature carrying a TpfConfiguration. When a client is initialized it hands that
 * configuration to the client's TpfConduit, which reconfigures its connector. A conduit of any
 * other type causes a ConfigurationException. Server initialization only runs the superclass.
 */
package com.norrito.resman.atomic.tpftransport;

import java.util.logging.Logger;

import org.apache.cxf.Bus;
import org.apache.cxf.common.i18n.Message;
import org.apache.cxf.common.logging.LogUtils;
import org.apache.cxf.configuration.ConfigurationException;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.feature.AbstractFeature;
import org.apache.cxf.transport.Conduit;

/**
 * CXF feature that applies a TpfConfiguration to the client's TpfConduit.
 */
public class TpfConnectorFeature extends AbstractFeature {
    static final Logger LOG = LogUtils.getL7dLogger(TpfConnectorFeature.class);

    /**
     * Set through the setter before the feature initializes a client; a null value is passed to
     * the conduit unchanged.
     */
    TpfConfiguration tpfConfig = null;

    @Override
    public void initialize(Server server, Bus bus) {
        super.initialize(server, bus);
    }

    @Override
    public void initialize(Client client, Bus bus) {
        //Apply the current configuration to the client's TpfConduit
        Conduit conduit = client.getConduit();
        // A client without a conduit is skipped, and the superclass initialization still runs.
        if (conduit != null) {
            if (!(conduit instanceof TpfConduit)) {
                // Raised before the superclass runs, so that client's initialization stops here.
                throw new ConfigurationException(new Message("TPFCONFIGFEATURE_ONLY_TPF",
                                                             LOG));
            } else {
                TpfConduit tpfConduit = (TpfConduit) conduit;
                // The connector belongs to this client's TpfConduit alone.
                tpfConduit.setTpfConfig(tpfConfig);
            }
        }

        super.initialize(client, bus);
    }

    public TpfConfiguration getTpfConfig() {
        return tpfConfig;
    }

    public void setTpfConfig(TpfConfiguration tpfConfig) {
        this.tpfConfig = tpfConfig;
    }

}
