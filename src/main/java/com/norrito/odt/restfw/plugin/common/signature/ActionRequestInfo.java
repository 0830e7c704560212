package com.norrito.odt.restfw.plugin.common.signature;

import com.norrito.odt.restfw.plugin.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * This class stores information about an action request.
 */

public class ActionRequestInfo
{
    private String pathTemplate;
    private HttpMethod httpMethod;
    private Class<?> payloadType;
    private String payloadVersion;
    /**
     * Names are appended in call order and never deduplicated. ActionSignature.isMatch only checks
     * that each required name is present.
     */
    private List<String> paramNames = new ArrayList<String>();

    /**
     * Constructor.
     * @param pathTemplate the action path template
     * @param httpMethod the HTTP method
     * @param payloadType the action payload entity type
     * @param payloadVersion the action payload entity version
     */
    public ActionRequestInfo(String pathTemplate, HttpMethod httpMethod, Class<?> payloadType, String payloadVersion)
    {
        this.pathTemplate = pathTemplate;
        this.httpMethod = httpMethod;
        this.payloadType = payloadType;
        this.payloadVersion = payloadVersion;
    }

    /**
     * Updates the action parameters based on the provided values.
     * A parameter is included only if it is not null.
     * @param paramName the parameter name
     * @param paramValue the parameter value
     */
    public void addParameter(String paramName, Object paramValue)
    {
        // A parameter given with a null value counts as absent, so it cannot satisfy a required
        // parameter of a signature.
        if (paramValue != null)
        {
            this.paramNames.add(paramName);
        }
    }

    /**
     * Returns the action path template.
     * @return the action path template
     */
    public String getPathTemplate()
    {
        return this.pathTemplate;
    }

    /**
     * Returns the action HTTP method.
     * @return the action HTTP method
     */
    public HttpMethod getHttpMethod()
    {
        return this.httpMethod;
    }

    /**
     * Returns the class type of the action payload entity.
     * @return the action payload entity class type
     */
    public Class<?> getPayloadType()
    {
        return this.payloadType;
    }

    /**
     * Returns the action payload entity version.
     * @return the action payload entity version
     */
    public String getPayloadVersion()
    {
        return this.payloadVersion;
    }

    /**
     * Returns the action parameter names.
     * @return the action parameter names
     */
    public List<String> getParamNames()
    {
        // Returns the live list, so changes made by the caller affect later matching.
        return this.paramNames;
    }
}
