package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosticCmdItem complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosticCmdItem")
public class DiagnosticCmdItem {

    @XmlAttribute(name = "nm", required = true)
    protected String nm;
    @XmlAttribute(name = "val", required = true)
    protected String val;

    /**
     * Gets the value of the nm property.
     * 
     */
    public String getNm() {
        return nm;
    }

    /**
     * Sets the value of the nm property.
     * 
     */
    public void setNm(String value) {
        this.nm = value;
    }

    /**
     * Gets the value of the val property.
     * 
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     */
    public void setVal(String value) {
        this.val = value;
    }

}
