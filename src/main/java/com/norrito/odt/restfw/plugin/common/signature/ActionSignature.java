package com.norrito.odt.restfw.plugin.common.signature;

import com.norrito.odt.restfw.plugin.common.HttpMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * This class stores information about an action signature.
 */

public class ActionSignature
{
    private String pathTemplate;
    private HttpMethod httpMethod;
    /**
     * Holds the base payload type plus its XmlSeeAlso sub-types. It stays empty when no base type
     * is given, which isMatch treats as "no payload accepted".
     */
    private List<Class<?>> payloadTypes = new ArrayList<Class<?>>();
    private List<String> payloadVersions = new ArrayList<String>();
    private List<String> requiredParams = new ArrayList<String>();
    private  List<ExceptionMappingInfo> exceptionMappings = new ArrayList<ExceptionMappingInfo>();

    /**
     * Constructor.
     * @param pathTemplate the action path template
     * @param httpMethod the action HTTP method
     * @param basePayloadType the class type of the base action payload type
     * @param payloadVersions the acceptable action payload entity versions
     * @param requiredParams the list of required action parameters
     * @param exceptionMappings the action exception mappings
     */
    public ActionSignature(String pathTemplate, HttpMethod httpMethod, Class<?> basePayloadType,
                           String[] payloadVersions, String[] requiredParams, ExceptionMappingInfo... exceptionMappings)
    {
        this.pathTemplate = pathTemplate;
        this.httpMethod = httpMethod;
        if (basePayloadType != null)
        {
            initPayloadTypes(basePayloadType);
        }
        if (payloadVersions != null)
        {
            // Arrays.asList rejects a null array, so each array argument is guarded. A null array
            // leaves the list empty.
            this.payloadVersions.addAll(Arrays.asList(payloadVersions));
        }
        if (requiredParams != null)
        {
            this.requiredParams.addAll(Arrays.asList(requiredParams));
        }
        if (exceptionMappings != null)
        {
            this.exceptionMappings.addAll(Arrays.asList(exceptionMappings));
        }
    }

    /**
     * Initialize the list of acceptable payload types.
     * It includes the provided base payload type as well as any sub-types referenced by
     * the javax.xml.bind.annotation.XmlSeeAlso JAXB annotation.
     * This is necessary since the corresponding payload entity for a particular instance of the base type
     * may be any one of the types: the base type or any one of the sub-types
     * @param payloadType the class type of the base action payload type
     */
    private void initPayloadTypes(Class<?> payloadType)
    {
        // The contains check skips repeated types and ends the recursion when XmlSeeAlso
        // references form a cycle, such as A listing B and B listing A.
        if (!this.payloadTypes.contains(payloadType))
        {
            XmlSeeAlso seeAlsoTypes = payloadType.getAnnotation(XmlSeeAlso.class);
            // The type is added before its sub-types are visited, so a cycle leading back to it
            // stops at the contains check above.
            this.payloadTypes.add(payloadType);
            if (seeAlsoTypes != null)
            {
                for (Class<?> seeAlso : seeAlsoTypes.value())
                {
                    initPayloadTypes(seeAlso);
                }
            }
        }
    }

    /**
     *
     * @param requestInfo the action request object
     * @return boolean indicator for whether the action matches the provided request object
     */
    public boolean isMatch(ActionRequestInfo requestInfo)
    {
        boolean matches = false;

        // Check if the path template and HTTP method match
        if ((this.httpMethod == requestInfo.getHttpMethod()) &&
            this.pathTemplate.equals(requestInfo.getPathTemplate()))
        {
            // Check if the payload (type and version) is compatible
            if (requestInfo.getPayloadType() != null)
            {
                // The type match is exact: a subclass of the base type that is not reachable
                // through XmlSeeAlso does not match. The request version must also appear in
                // payloadVersions.
                if (this.payloadTypes.contains(requestInfo.getPayloadType()) &&
                    this.payloadVersions.contains(requestInfo.getPayloadVersion()))
                {
                    matches = true;
                }
            }
            else
            {
                // A request without a payload matches only a signature without payload types.
                matches = this.payloadTypes.isEmpty();
            }

            // Check if all required action parameter are provided
            if (matches)
            {
                // Extra parameters on the request are allowed; only the required names must be
                // present.
                matches = requestInfo.getParamNames().containsAll(this.requiredParams);
            }
        }

        return matches;
    }

    /**
     * Returns the ActionSignature pathTemplate.
     * @return the ActionSignature pathTemplate
     */
    public String getPathTemplate()
    {
        return this.pathTemplate;
    }

    /**
     * Returns the ActionSignature httpMethod.
     * @return the ActionSignature httpMethod
     */
    public HttpMethod getHttpMethod()
    {
        return this.httpMethod;
    }

    /**
     * Returns the ActionSignature payloadVersions.
     * @return the ActionSignature payloadVersions
     */
    public List<String> getPayloadVersions()
    {
        return this.payloadVersions;
    }

    /**
     * Returns the ActionSignature payloadTypes.
     * @return the lsit of the class types of the action payload entity types
     */
    public List<Class<?>> getPayloadTypes()
    {
        return this.payloadTypes;
    }

    /**
     * Returns the ActionSignature requiredParams.
     * @return the list of action parameter names
     */
    public List<String> getRequiredParams()
    {
        return this.requiredParams;
    }

    /**
     * Returns the ActionSignature exceptionMappings.
     * @return the list of the action exception mappings
     */
    public List<ExceptionMappingInfo> getExceptionMappings()
    {
        return this.exceptionMappings;
    }

    @Override
    public String toString() {
        return "ActionSignature [pathTemplate=" + pathTemplate
                + ", httpMethod=" + httpMethod + ", payloadTypes="
                + payloadTypes + ", payloadVersions=" + payloadVersions
                + ", requiredParams=" + requiredParams + ", exceptionMappings="
                + exceptionMappings + "]";
    }
}
