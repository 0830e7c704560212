/*
 * Serves GET on the health path as XML or JSON, and leaves the status lookup itself to a subclass
 * through doGetServiceHealth. The handler wraps that call in a ProcessingJob and registers this
 * resource's exception mappings. It then runs the job on the calling thread and passes the result
 * to buildResponse, which comes from SynchronousResource. Any exception thrown along the way goes
 * to the exception overload of buildResponse instead of leaving the method.
 */
package com.norrito.odt.restfw.consumer.health;

import com.norrito.odt.restfw.plugin.common.annotations.ODGeneratedAbstractResource;
import com.norrito.odt.restfw.plugin.common.annotations.OTMAction;
import com.norrito.odt.restfw.plugin.common.annotations.OTMResource;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;
import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;
import com.norrito.odt.restfw.plugin.common.sync.ProcessingJob;
import com.norrito.odt.restfw.plugin.common.sync.SynchronousResource;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

/**
*
* This is a generated class.
*
*/
@Path("health")
@OTMResource(systemId = "health", namespace = AbstractHealthResource.NAMESPACE_V0, localName = "HealthResource")
@ODGeneratedAbstractResource
public abstract class AbstractHealthResource extends SynchronousResource {

    public static final String NAMESPACE_BASE = "http://www.vendor.example/model/health";
    public static final String SYSTEM_ID = "health";
    public static final String NAMESPACE_V0 = NAMESPACE_BASE + "/v0";

    /**
     * Subclasses supply the health status here and may signal failure with ServiceException, which
     * the handler turns into a response.
     */
    protected abstract HealthStatus doGetServiceHealth() throws ServiceException ;

    /**
     * Empty, so no exception mappings are declared for this action, and the one static list is
     * shared by every instance.
     */
    private static List<ExceptionMappingInfo> healthExceptions
            = new ArrayList<ExceptionMappingInfo>(){};

    @GET
    @OTMAction("GetHealth")
    @Path("/")
    @Produces({"application/xml", "application/json"
})
public Response getServiceHealth()
        {
            try {
                ProcessingJob job = new ProcessingJob() {

                    @Override
                    public Object processRequest() throws ServiceException {
                        return doGetServiceHealth();
                    }
                };

            // Registered before processRequest runs, so the mappings are already set if that call
            // throws and control reaches the catch block.
            setExceptionMappings(healthExceptions);
            return buildResponse(job.processRequest());
        }
catch(Exception e)        {
            // Catches every Exception, including ServiceException from the subclass, so the client
            // gets a built response rather than an exception.
            return buildResponse(e);
        }
    }
}
