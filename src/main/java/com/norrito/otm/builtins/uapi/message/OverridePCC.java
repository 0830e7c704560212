/*
 * Maps an OverridePCC root element with no content and two required attributes, ProviderCode and
 * PseudoCityCode, both held as plain strings that JAXB reads and writes straight from the fields.
 */
package com.norrito.otm.builtins.uapi.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "OverridePCC")
public class OverridePCC {

    /**
     * Required applies only in the schema sense; the field stays null until it is set or
     * unmarshalled.
     */
    @XmlAttribute(name = "ProviderCode", required = true)
    protected String providerCode;
    @XmlAttribute(name = "PseudoCityCode", required = true)
    protected String pseudoCityCode;

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String value) {
        this.providerCode = value;
    }

    public String getPseudoCityCode() {
        return pseudoCityCode;
    }

    public void setPseudoCityCode(String value) {
        this.pseudoCityCode = value;
    }

}
