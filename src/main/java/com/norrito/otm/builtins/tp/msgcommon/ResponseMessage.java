/*
 * Maps a ResponseMessage root element whose text content becomes value and whose Code, Type,
 * ProviderCode and SupplierCode attributes fill the other fields. FIELD access makes JAXB read and
 * write the fields directly rather than through the accessors, and the element's namespace comes
 * from this package's package-info.
 */
package com.norrito.otm.builtins.tp.msgcommon;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "ResponseMessage")
public class ResponseMessage {

    // Because this field is @XmlValue, the element holds simple text only and can carry no child
    // elements.
    @XmlValue
    protected String value;
    // Required only marks the attribute as mandatory in the schema sense; the Integer stays null
    // until it is set or unmarshalled.
    @XmlAttribute(name = "Code", required = true)
    protected Integer code;
    @XmlAttribute(name = "Type")
    protected String type;
    @XmlAttribute(name = "ProviderCode")
    protected String providerCode;
    @XmlAttribute(name = "SupplierCode")
    protected String supplierCode;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer value) {
        this.code = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String value) {
        this.providerCode = value;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String value) {
        this.supplierCode = value;
    }

}
