/*
 * Posts request text over HTTP and returns the response body. The constructor builds a
 * multithreaded pooled HttpClient with built-in defaults, and setConfig overwrites them with
 * configured values. sendRequest picks the site and port, logs the request and posts it. On a 503
 * it retries once on a fresh connection manager. An empty body raises an exception.
 */
package com.norrito.resman.atomic.tpftransport;

import com.norrito.resman.atomic.hca.util.HCALogger;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

/**
 * Posts request text over HTTP to a site chosen by MULE_ENV (the system property, else the
 * environment variable) and the endpoint code.
 */
public class TpfConnectorImpl {

    private TpfConfiguration config;
    /**
     * Replaced after a 503, so this conduit's later calls use the new client and its pool.
     */
    private HttpClient client = null;

    /**
     * Defaults are 5000 ms connect, 120000 ms read and 50 connections per host and in total.
     * setConfig then replaces them with the TpfConfiguration values, which default to 4000,
     * 120000, 500 and 500.
     */
    public TpfConnectorImpl() {

        //Create HTTP Connection manager, Http Client and set default parameters        
        HttpConnectionManager mgr = new MultiThreadedHttpConnectionManager();
        client = new HttpClient(mgr);
        HttpConnectionManagerParams parms = mgr.getParams();
        if (parms == null) {
            parms = new HttpConnectionManagerParams();
        }
        parms.setConnectionTimeout(5000);
        parms.setSoTimeout(120000);
        parms.setDefaultMaxConnectionsPerHost(50);
        parms.setMaxTotalConnections(50);
        mgr.setParams(parms);
    }

  public String sendRequest(String request, String endPoint, String e2eTrackingID, String childTrackingID, String eLoggingLevel) throws InterruptedException, RuntimeException, IOException {
      String response = "";
    String webSite = null;
    // The system property wins over the environment variable. If neither is set, env is null and
    // the switch below throws NullPointerException.
    String env = System.getProperty("MULE_ENV") != null ? System.getProperty("MULE_ENV") : System.getenv("MULE_ENV");
    int port = 8099;

    // "LOCAL" and "dv" pick the dev site, "perf" and "pf" the perf site, and qa, pp and pn their
    // own. Any other value falls back to the dev site.
    switch (env) {
        case "LOCAL":
        case "dv":
            webSite = config.getDevWebSite();
            break;
        case "perf":
        case "pf":
            webSite = config.getPerfWebSite();
            break;
        case "qa":
            webSite = config.getQaWebSite();
            break;
        case "pp":
            webSite = config.getPpWebSite();
            break;
        case "pn":
            webSite = config.getPnWebSite();
            break;
        default:
            webSite = config.getDevWebSite();
    }

    // An empty endpoint code, which TpfOutInterceptor stores when no CommandRQ is found, takes the
    // default port 8099. A null code throws NullPointerException.
    switch (endPoint) {
        case "1G":
            port = config.getPort1G();
            break;
        case "1V":
            port = config.getPort1V();
            break;
        case "1P":
            port = config.getPort1P();
            break;
        case "1J":
            port = config.getPort1J();
            break;
        default:
            port = 8099;
    }

    // The port fills the pattern's placeholder; with config defaults, endpoint 1V puts 8096 there.
    // A pattern without a placeholder is left unchanged, since String.format ignores extra
    // arguments.
    webSite = String.format(webSite, port);
    String footstep = String.format("HTTPCONDUIT SEQ-01 host web site: %1$s", webSite);
    HCALogger.eLog(eLoggingLevel, e2eTrackingID, childTrackingID, footstep, HCALogger.getServiceid(),
              HCALogger.getServiceversion(), "Request", request);
    PostMethod pMethod = new PostMethod(webSite);
    // The request body is encoded as UTF-8.
    StringRequestEntity rEntity = new StringRequestEntity(request, "test/xml", "UTF-8");
    pMethod.setRequestEntity(rEntity);
    
    int responseCode;
    try {
    responseCode = client.executeMethod(pMethod);
      
    // Only 503 gets a second attempt. The connection is released, the old manager's idle
    // connections are closed and a new manager copies the old parameters. The same PostMethod is
    // then sent again on the new client. Other non-200 codes go straight to reading the body.
    if (responseCode != 200) {
      if (responseCode == 503) {
          HttpConnectionManager oldMgr = client.getHttpConnectionManager();
          pMethod.releaseConnection();
          if (oldMgr instanceof MultiThreadedHttpConnectionManager) {
              ((MultiThreadedHttpConnectionManager) oldMgr).closeIdleConnections(0);
          }
          HttpConnectionManager mgr = new MultiThreadedHttpConnectionManager();
          mgr.setParams(oldMgr.getParams());
          client = new HttpClient(mgr);
          
          // The retry's status is not stored, so an empty-body error after a retry still reports
          // 503.
          client.executeMethod(pMethod);
      }
    }
   
    // Read inside the try so the finally block releases the connection whether reading succeeds or
    // fails.
    response = pMethod.getResponseBodyAsString();
    } finally {
    pMethod.releaseConnection();
    }

    // An empty body counts as failure whatever the status code, and the status code goes into the
    // message.
    if (response.length() == 0) {
        throw new RuntimeException(String.format("TPF Connector failed with empty host response and HTTP Status Code: %1$d", responseCode));
    }

    return response;
  }

  public TpfConfiguration getConfig() {
        return config;
    }

    /**
     * A null config is stored, but the pool parameters are left as they were. Because a 503
     * rebuild copies the old parameters, values applied here survive that rebuild.
     */
    public void setConfig(TpfConfiguration config) {
        this.config = config;
        if (config != null) {
            HttpConnectionManager mgr = client.getHttpConnectionManager();
            if (mgr != null) {
                HttpConnectionManagerParams parms = mgr.getParams();
                if (parms == null) {
                    parms = new HttpConnectionManagerParams();
                }
                parms.setConnectionTimeout(config.getConnectTimeout());
                parms.setSoTimeout(config.getReadTimeout());
                parms.setDefaultMaxConnectionsPerHost(config.getDefaultMaxConnectionPerHost());
                parms.setMaxTotalConnections(config.getMaxTotalConnections());
                mgr.setParams(parms);
            }
        }
    }

}
