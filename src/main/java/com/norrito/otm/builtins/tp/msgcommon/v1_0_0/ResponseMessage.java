/*
 * Maps a ResponseMessage root element whose text content becomes value and whose Code, Type,
 * ProviderCode and SupplierCode attributes fill the other fields. It matches the sibling package's
 * class except that Code is held as a BigInteger and converted through an adapter. JAXB reads and
 * writes the fields directly.
 */
package com.norrito.otm.builtins.tp.msgcommon.v1_0_0;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3._2001.xmlschema.Adapter1;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "ResponseMessage")
public class ResponseMessage {

    @XmlValue
    protected String value;
    // Code passes through Adapter1 on both marshal and unmarshal. @XmlSchemaType marks it as
    // xs:integer, so unlike the Integer form it has no 32-bit range limit: a value such as
    // 3000000000 fits here.
    @XmlAttribute(name = "Code", required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger code;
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

    public BigInteger getCode() {
        return code;
    }

    public void setCode(BigInteger value) {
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
