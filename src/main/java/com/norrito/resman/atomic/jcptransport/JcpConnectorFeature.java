/*
 * Ties a JCP configuration to CXF clients. When a client starts up, its conduit must be a
 * JcpConduit or a ConfigurationException is thrown. The configuration is then passed to that
 * conduit, which stores it for the shared connector. Server setup only delegates to the base
 * class.
 */
package com.norrito.resman.atomic.jcptransport;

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
 * The JCP connector feature.
 */
public class JcpConnectorFeature extends AbstractFeature {
    static final Logger LOG = LogUtils.getL7dLogger(JcpConnectorFeature.class);

    JcpConfiguration jcpConfig = null;
    
    /**
     * @see org.apache.cxf.feature.AbstractFeature#initialize(org.apache.cxf.endpoint.Server, org.apache.cxf.Bus)
     */
    @Override
    public void initialize(Server server, Bus bus) {
        super.initialize(server, bus);
    }
    
    
    /**
     * @see org.apache.cxf.feature.AbstractFeature#initialize(org.apache.cxf.endpoint.Client, org.apache.cxf.Bus)
     */
    @Override
    public void initialize(Client client, Bus bus) {
	// A client with no conduit skips both the type check and the configuration step.
	Conduit conduit = client.getConduit();
	if (null != conduit) {
		if (!(conduit instanceof JcpConduit)) {
		    throw new ConfigurationException(new Message("JCPCONFIGFEATURE_ONLY_JCP", 
		                                                 LOG));
		}

		// Pass the JCP configuration on to the conduit
		JcpConduit jcpConduit = (JcpConduit) conduit;
		// If jcpConfig was never set it is null here, and the conduit then keeps the current
		// configuration.
		jcpConduit.setJcpConfig(jcpConfig);
	}
	super.initialize(client, bus);
    }

	public JcpConfiguration getJcpConfig() {
		return jcpConfig;
	}


	public void setJcpConfig(JcpConfiguration jcpConfig) {
		this.jcpConfig = jcpConfig;
	}
  
}
