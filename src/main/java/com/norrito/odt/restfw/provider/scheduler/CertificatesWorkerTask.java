/*
 * Reloads the trust store through the TrustStoreManager bean, then hands control back to
 * CertificatesSchedulingTask.scheduleTask so the next cycle is set up from this worker's own
 * thread.
 */
package com.norrito.odt.restfw.provider.scheduler;

import com.norrito.odt.certificates.TrustStoreManager;
import com.norrito.odt.restfw.common.FrameworkContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificatesWorkerTask implements Runnable {
    
    private Logger log = LoggerFactory.getLogger(CertificatesWorkerTask.class);
    
    private TrustStoreManager trustStoreManager;
    private String environment;

    
    public CertificatesWorkerTask(String environment) {
        this.environment = environment;
        // The bean is fetched when the worker is built, inside scheduleWorkerTask, so
        // FrameworkContext must already hold a context by then.
        this.trustStoreManager = FrameworkContext.getContext().getBean("trustStoreManager", TrustStoreManager.class);
    }
    
    
    @Override
    public void run() {
        try {
            trustStoreManager.loadTrustStore();
        }
        catch (Exception e) {
            // Logged rather than rethrown, because scheduleWorkerTask discards the future that
            // would hold the exception.
            log.error("Exception on worker: ", e);
        }
        finally {
            // Reached whether or not loading succeeds, so the next run is always scheduled.
            CertificatesSchedulingTask.scheduleTask(environment);           // reschedule the scheduler task at midnight
        }
    }
    

   
}
