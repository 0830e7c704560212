/*
 * Mutable holder of audit settings: whether payloads are validated, a resource QName and a system
 * ID. FrameworkFilter reads only the validate flag, to decide whether to validate during
 * marshalling or unmarshalling.
 */
package com.norrito.odt.restfw.jaxrs;

import javax.xml.namespace.QName;

public class AuditContext
{

    private boolean validate;    
    private QName resource;
    private String systemID;

    public boolean isValidate()
    {
        return validate;
    }

    public void setValidate(boolean validate)
    {
        this.validate = validate;
    }

    public QName getResource()
    {
        return resource;
    }

    public void setResource(QName resource)
    {
        this.resource = resource;
    }

    public String getSystemID()
    {
        return systemID;
    }

    public void setSystemID(String systemID)
    {
        this.systemID = systemID;
    }    
}
