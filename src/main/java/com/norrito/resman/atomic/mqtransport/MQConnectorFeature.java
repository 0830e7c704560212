/*
 * CXF feature that attaches one MQConfiguration to each client it initializes. For a client whose
 * conduit is an MQConduit, it hands the configuration to that conduit, which passes it on to its
 * connector. Any other conduit type aborts initialization with a ConfigurationException. Servers
 * get only the base feature behavior.
 */
package com.norrito.resman.atomic.mqtransport;

import java.util.logging.Logger;

import org.apache.cxf.Bus;
import org.apache.cxf.common.i18n.Message;
import org.apache.cxf.common.logging.LogUtils;
import org.apache.cxf.configuration.ConfigurationException;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.feature.AbstractFeature;
import org.apache.cxf.transport.Conduit;

public class MQConnectorFeature extends AbstractFeature {

    static final Logger LOG = LogUtils.getL7dLogger(MQConnectorFeature.class);

    /**
     * Stays null until setMqConfig is called; a null value is passed to the conduit unchanged.
     */
    MQConfiguration mqConfig = null;

    @Override
    public void initialize(Server server, Bus bus) {
        super.initialize(server, bus);
    }

    @Override
    public void initialize(Client client, Bus bus) {
        Conduit conduit = client.getConduit();        
        if (conduit != null) {
            if (!(conduit instanceof MQConduit)) {
                throw new ConfigurationException(new Message("MQCONFIGFEATURE_ONLY_MQ", LOG, new Object[0]));
            }
            MQConduit mqConduit = (MQConduit) conduit;
            // The connector belongs to this client's MQConduit alone.
            mqConduit.setMqConfig(mqConfig);
        }        
        // Base initialization runs only after the conduit check, so a rejected client gets none of
        // it.
        super.initialize(client, bus);
    }

    public MQConfiguration getMqConfig() {
        return mqConfig;
    }

    /**
     * @param mqConfig the mqConfig to set
     */
    public void setMqConfig(MQConfiguration mqConfig) {
        this.mqConfig = mqConfig;
    }
}
