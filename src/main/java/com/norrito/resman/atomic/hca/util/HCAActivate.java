/*
 * Builds CXF client proxies for HCACommandPortType over one of three transports. At class load it
 * takes the default bus and registers the JCP, MQ and TPF transport factories on it, each under
 * its own namespace. getClientProxy picks the builder for a connector type. Each builder sets an
 * address prefix and the service interface, adds the transport's outbound interceptor, attaches a
 * configured transport feature plus a LoggingFeature, and creates the proxy. A new proxy is built
 * on every call.
 */
package com.norrito.resman.atomic.hca.util;

import com.norrito.resman.atomic.jcptransport.JcpConfiguration;
import com.norrito.resman.atomic.jcptransport.JcpConnectorFeature;
import com.norrito.resman.atomic.jcptransport.JcpOutInterceptor;
import com.norrito.resman.atomic.jcptransport.JcpTransportFactory;
import com.norrito.resman.atomic.mqtransport.MQConfiguration;
import com.norrito.resman.atomic.mqtransport.MQConnectorFeature;
import com.norrito.resman.atomic.mqtransport.MQOutInterceptor;
import com.norrito.resman.atomic.mqtransport.MQTransportFactory;
import com.norrito.resman.atomic.tpftransport.TpfConfiguration;
import com.norrito.resman.atomic.tpftransport.TpfConnectorFeature;
import com.norrito.resman.atomic.tpftransport.TpfOutInterceptor;
import com.norrito.resman.atomic.tpftransport.TpfTransportFactory;
import com.norrito.sandbox.hca.schemas.hca.v1.HCACommandPortType;

import java.util.List;

import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.apache.cxf.feature.Feature;
import org.apache.cxf.feature.LoggingFeature;
import org.apache.cxf.interceptor.Interceptor;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.message.Message;
import org.apache.cxf.transport.ConduitInitiatorManager;
import org.apache.cxf.transport.DestinationFactoryManager;

public class HCAActivate {
	
	
	/**
	 * The static block changes this process-wide default bus, so the registrations are seen by
	 * anything else that uses the same bus.
	 */
	static Bus bus = BusFactory.getDefaultBus();
	static DestinationFactoryManager dfm;
	static ConduitInitiatorManager extension;
	static JcpTransportFactory jcpFactory = new JcpTransportFactory();
	static MQTransportFactory mqFactory = new MQTransportFactory();
	static TpfTransportFactory tpfFactory = new TpfTransportFactory();
	
	static {
		// Each factory is registered twice, as a destination factory and as a conduit initiator,
		// so it serves as both for its namespace on this bus.
		dfm = 	bus.getExtension(DestinationFactoryManager.class);
		dfm.registerDestinationFactory("http://cxf.apache.org/transports/jcp", jcpFactory);
		dfm.registerDestinationFactory("http://cxf.apache.org/transports/wmq", mqFactory);
		dfm.registerDestinationFactory("http://cxf.apache.org/transports/tpf", tpfFactory);
		extension =  bus.getExtension(ConduitInitiatorManager.class);
		extension.registerConduitInitiator("http://cxf.apache.org/transports/jcp", jcpFactory);
		extension.registerConduitInitiator("http://cxf.apache.org/transports/wmq", mqFactory);
		extension.registerConduitInitiator("http://cxf.apache.org/transports/tpf", tpfFactory);
	}
	
	
	/**
	 * A null connector throws NullPointerException at the switch. HTTP selects the TPF builder,
	 * matching its label TpfConnector, and the default branch, which returns null, is reached by
	 * none of the current constants.
	 */
	public static HCACommandPortType getClientProxy(HCAConnectorType connector) {
		
		HCACommandPortType rc = null;
		
		switch (connector)
		{
			case JCPManager:

				rc = getJcpClientProxy();
				break;
			case MQConnector:

				rc = getMQClientProxy();
				break;
			case HTTP:

				rc = getTpfClientProxy();
				break;
			default:
				break;
		}
		
		
		return rc;
		
	}
	
	private static HCACommandPortType getJcpClientProxy() {
		
		HCACommandPortType h = null;
		JaxWsProxyFactoryBean cf = new JaxWsProxyFactoryBean();
		if (cf != null)
		{
			cf.setAddress("jcp://");
			cf.setServiceClass(HCACommandPortType.class);
			List<Interceptor<? extends Message>> list = cf.getOutInterceptors();
			JcpOutInterceptor outInterceptor = new JcpOutInterceptor();
			list.add(outInterceptor);
			
			
			JcpConfiguration config = new JcpConfiguration();
			// Sets three start threads, a response timeout of 120000 and a message delay of 0;
			// what these values mean is defined by JcpConfiguration.
			config.setStartThrd(3);
			config.setResponseTimeout(120000);
			config.setDelayMsg(0);
			JcpConnectorFeature myFeature = new JcpConnectorFeature();
			myFeature.setJcpConfig(config);
			List<Feature> features = cf.getFeatures();
			features.add(myFeature);
			features.add(new LoggingFeature());
			cf.setFeatures(features);
			// The interceptor and features must be in place before create(), because the proxy is
			// built from the factory's settings at that point.
			h = (HCACommandPortType) cf.create();
			
		}
		
		
		
		return h;
		
	}
	
	private static HCACommandPortType getMQClientProxy() {
		
		HCACommandPortType h = null;
		JaxWsProxyFactoryBean cf = new JaxWsProxyFactoryBean();
		if (cf != null)
		{
			cf.setAddress("wmq://");
			cf.setServiceClass(HCACommandPortType.class);
			List<Interceptor<? extends Message>> list = cf.getOutInterceptors();
			MQOutInterceptor outInterceptor = new MQOutInterceptor();
			list.add(outInterceptor);
			
			
			MQConfiguration config = new MQConfiguration();
			// Sets one connection factory name per environment (dev, QA, perf, pp, pn) and a
			// request and reply queue pair for each of 1G, 1V, 1P and 1J; the timeout of 110000 is
			// lower than the 120000 used by the JCP and TPF builders.
			config.setDevConnectionFactoryName("jmsDVSingleConnectionFactory");
			config.setQaConnectionFactoryName("jmsQASingleConnectionFactory");
			config.setPerfConnectionFactoryName("jmsPFSingleConnectionFactory");
			config.setPpConnectionFactoryName("jmsPPSingleConnectionFactory");
			config.setPnConnectionFactoryName("jmsPNSingleConnectionFactory");
			config.setRequestQueueName1G("UHCA.QUERY.1G.01");
			config.setReplyQueueName1G("UHCA.REPLY.1G.01");
			config.setRequestQueueName1V("UHCA.QUERY.1V.01");
			config.setReplyQueueName1V("UHCA.REPLY.1V.01");
			config.setRequestQueueName1P("UHCA.QUERY.1P.01");
			config.setReplyQueueName1P("UHCA.REPLY.1P.01");
			config.setRequestQueueName1J("UHCA.QUERY.1P.01");
			config.setReplyQueueName1J("UHCA.REPLY.1P.01");
			config.setTimeoutValue(110000);
			config.setContextName("hca-config.xml");
			
			MQConnectorFeature myFeature = new MQConnectorFeature();
			myFeature.setMqConfig(config);
			List<Feature> features = cf.getFeatures();
			features.add(myFeature);
			features.add(new LoggingFeature());
			cf.setFeatures(features);
			h = (HCACommandPortType) cf.create();
						
		}
		return h;		
	}
	
	
	private static HCACommandPortType getTpfClientProxy() {
		
		HCACommandPortType h = null;
		JaxWsProxyFactoryBean cf = new JaxWsProxyFactoryBean();
		if (cf != null)
		{
			cf.setAddress("tpf://");
			cf.setServiceClass(HCACommandPortType.class);
			List<Interceptor<? extends Message>> list = cf.getOutInterceptors();
			TpfOutInterceptor outInterceptor = new TpfOutInterceptor();
			list.add(outInterceptor);
			
			
			// Sets a connect timeout of 4000 and a read timeout of 120000; each environment's URL
			// template has a %1$d integer slot, and the ports for 1G, 1V, 1P and 1J are set
			// further down.
			TpfConfiguration config = new TpfConfiguration();
			config.setConnectTimeout(4000);
			config.setReadTimeout(120000);
			config.setDevWebSite("http://messaging-dv.example:%1$d/HcaService/CommandRQ");
			config.setQaWebSite("http://messaging-qa.example:%1$d/HcaService/CommandRQ");
			config.setPerfWebSite("http://messaging-perf.example:%1$d/HcaService/CommandRQ");
			config.setPpWebSite("http://messaging-pp.example:%1$d/HcaService/CommandRQ");
			config.setPnWebSite("http://messaging-prod.example:%1$d/HcaService/CommandRQ");
			// the system property hca.tpf.webSite points every environment at another host
			String webSite = System.getProperty("hca.tpf.webSite");
			if (webSite != null) {
				config.setDevWebSite(webSite);
				config.setQaWebSite(webSite);
				config.setPerfWebSite(webSite);
				config.setPpWebSite(webSite);
				config.setPnWebSite(webSite);
			}
			config.setPort1G(8097);
			config.setPort1V(8096);
			config.setPort1P(8095);
			config.setPort1J(8094);

			TpfConnectorFeature myFeature = new TpfConnectorFeature();
			myFeature.setTpfConfig(config);
			List<Feature> features = cf.getFeatures();
			features.add(myFeature);
			features.add(new LoggingFeature());
			cf.setFeatures(features);
			h = (HCACommandPortType) cf.create();
						
		}
		return h;		
	}
	
	
}
