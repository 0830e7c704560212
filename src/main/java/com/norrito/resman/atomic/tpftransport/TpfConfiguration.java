/*
 * Spring bean holding one site pattern per environment, one port per endpoint code, timeouts and
 * connection pool limits. TpfConnectorImpl selects a site by the MULE_ENV setting and a port by
 * the endpoint code, then formats the site with that port. TpfConduit.prepare calls
 * ensureProperlyConfigured before each request is written.
 */
package com.norrito.resman.atomic.tpftransport;

import java.io.IOException;

import org.apache.cxf.common.i18n.Message;
import org.apache.cxf.common.injection.NoJSR250Annotations;
import org.apache.cxf.configuration.ConfigurationException;
import org.springframework.beans.factory.InitializingBean;

/**
 * Tells CXF there are no JSR-250 annotations to process on this bean.
 */
@NoJSR250Annotations
public class TpfConfiguration implements InitializingBean {
    /**
     * Each site is a String.format pattern that receives the port as its only argument. For
     * example, a pattern with one %d under endpoint 1G with defaults gets 8097.
     */
    private String devWebSite;
    private String perfWebSite;
    private String qaWebSite;
    private String ppWebSite;
    private String pnWebSite;
    
    /**
     * Ports for endpoint codes 1G, 1V, 1P and 1J; any other code makes the connector use 8099.
     */
    private int port1G = 8097;
    private int port1V = 8096;
    private int port1P = 8095;
    private int port1J = 8094; 

    /**
     * Both values are in milliseconds: 120000 is a two-minute socket read timeout and 4000 a
     * four-second connect timeout, applied by TpfConnectorImpl.setConfig.
     */
    private int readTimeout = 120000;
    private int connectTimeout = 4000;

    /**
     * Applied to the conduit's connection pool by TpfConnectorImpl.setConfig.
     */
    private int defaultMaxConnectionPerHost = 500;
    /**
     * Also 500 by default, so one host can use the whole pool.
     */
    private int maxTotalConnections = 500;

    public TpfConfiguration() {
	}

    /**
     * Spring calls this after the setters have run; it performs no checks.
     */
    public void afterPropertiesSet() throws IOException {
    }

    
    /**
     * Only the dev, qa, pp and pn sites must be non-null and non-empty; perfWebSite is not among
     * the checked fields. The caller supplies the message used in the exception.
     */
    public void ensureProperlyConfigured(Message msg) {
      if (devWebSite == null
              || devWebSite.length() == 0
              || qaWebSite == null
              || qaWebSite.length() == 0
              || ppWebSite == null
              || ppWebSite.length() == 0
              || pnWebSite == null
              || pnWebSite.length() == 0) {

            throw new ConfigurationException(msg);
        }
    }

	

    public int getReadTimeout() {
      return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
      this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
      return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
      this.connectTimeout = connectTimeout;
    }

    public String getDevWebSite() {
      return devWebSite;
    }

    public void setDevWebSite(String devWebSite) {
      this.devWebSite = devWebSite;
    }

    public String getQaWebSite() {
      return qaWebSite;
    }

    public void setQaWebSite(String qaWebSite) {
      this.qaWebSite = qaWebSite;
    }

    public String getPpWebSite() {
      return ppWebSite;
    }

    public void setPpWebSite(String ppWebSite) {
      this.ppWebSite = ppWebSite;
    }

    public String getPnWebSite() {
      return pnWebSite;
    }

    public void setPnWebSite(String pnWebSite) {
      this.pnWebSite = pnWebSite;
    }

    public String getPerfWebSite() {
      return perfWebSite;
    }

    public void setPerfWebSite(String perfWebSite) {
      this.perfWebSite = perfWebSite;
    }

    public int getPort1G() {
      return port1G;
    }

    public void setPort1G(int port1g) {
      port1G = port1g;
    }

    public int getPort1V() {
      return port1V;
    }

    public void setPort1V(int port1v) {
      port1V = port1v;
    }

    public int getPort1P() {
      return port1P;
    }

    public void setPort1P(int port1p) {
      port1P = port1p;
    }

    public int getPort1J() {
      return port1J;
    }

    public void setPort1J(int port1j) {
      port1J = port1j;
    }

  public int getDefaultMaxConnectionPerHost() {
    return defaultMaxConnectionPerHost;
  }

  public void setDefaultMaxConnectionPerHost(int defaultMaxConnectionPerHost) {
    this.defaultMaxConnectionPerHost = defaultMaxConnectionPerHost;
  }

  public int getMaxTotalConnections() {
    return maxTotalConnections;
  }

  public void setMaxTotalConnections(int maxTotalConnections) {
    this.maxTotalConnections = maxTotalConnections;
  }
}
