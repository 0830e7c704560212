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
        // The bean is fetched when the task is constructed, so the framework context must be ready
        // before scheduleWorkerTask runs.
        this.trustStoreManager = FrameworkContext.getContext().getBean("trustStoreManager", TrustStoreManager.class);
    }
    
    
    @Override
    public void run() {
        try {
            trustStoreManager.loadTrustStore();
            // Reached only if loading succeeds. On any exception the error is logged at info level
            // and no further run is scheduled from here.
            CertificatesSchedulingTask.scheduleTask(environment);           // reschedule the scheduler task at midnight
        }
        catch (Exception e) {
            log.info("Exception on worker: ", e);
        }
    }
    

   
}
