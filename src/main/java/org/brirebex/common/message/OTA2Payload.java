package org.brirebex.common.message;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import org.joda.time.DateTime;
import org.brirebex.common.DataPolicy;
import org.brirebex.common.Encryption;
import org.brirebex.common.TargetSystem;
import org.brirebex.common.Transaction;

/**
 * <p>
 * Java class for OTA2_Payload complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OTA2_Payload", propOrder = {
    "dataPolicySubGrp",
    "encryptionSubGrp",
    "targetSystem",
    "transaction"
})
@XmlSeeAlso({
    // Listing the subclasses lets a JAXB context built from OTA2Payload alone know their root
    // elements. Element references typed OTA2Payload can then read and write any of them. A new
    // payload subclass has to be listed here or registered with the context.
    OTA2RequestPayload.class,
    OTA2ResponsePayload.class,
    OTA2NotifPayload.class
})
@XmlRootElement(name = "OTA2_Payload")
public class OTA2Payload {

    // Element references: each list item is written as the root element of its own runtime class,
    // so the element name follows each item's class. The list order is the order written. The
    // getter is getDataPolicys, not a name derived from the field.
    @XmlElementRef(namespace = "http://brirebex.org/common/v02", required = false)
    protected List<DataPolicy> dataPolicySubGrp;
    @XmlElementRef(namespace = "http://brirebex.org/common/v02", required = false)
    protected List<Encryption> encryptionSubGrp;
    // This is org.brirebex.common.TargetSystem, not the nested MessageHeader.TargetSystem; the
    // two are separate classes.
    @XmlElement(name = "TargetSystem")
    protected TargetSystem targetSystem;
    @XmlElement(name = "Transaction")
    protected Transaction transaction;
    // Both attributes are declared required, but null is accepted and then left out on marshal.
    // version is a boxed Float, so a value such as 2.1 is stored as the nearest float.
    @XmlAttribute(name = "timeStamp", required = true)
    protected DateTime timeStamp;
    @XmlAttribute(name = "version", required = true)
    protected Float version;
    // Primitive booleans: a missing attribute reads as false and each is always written. Nothing
    // here sets them from whether the data policy or encryption lists are empty; callers keep them
    // consistent.
    @XmlAttribute(name = "dataPolicyInd")
    protected boolean dataPolicyInd;
    @XmlAttribute(name = "encryptionInd")
    protected boolean encryptionInd;

    /**
     * Gets the value of the dataPolicySubGrp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dataPolicySubGrp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDataPolicys().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DataPolicy }
     * 
     * 
     */
    public List<DataPolicy> getDataPolicys() {
        // Created on first access so this never returns null; callers add to the returned live
        // list.
        if (dataPolicySubGrp == null) {
            dataPolicySubGrp = new ArrayList<DataPolicy>();
        }
        return this.dataPolicySubGrp;
    }

    /**
     * Gets the value of the encryptionSubGrp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the encryptionSubGrp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEncryptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Encryption }
     * 
     * 
     */
    public List<Encryption> getEncryptions() {
        if (encryptionSubGrp == null) {
            encryptionSubGrp = new ArrayList<Encryption>();
        }
        return this.encryptionSubGrp;
    }

    /**
     * Gets the value of the targetSystem property.
     * 
     * @return
     *     possible object is
     *     {@link TargetSystem }
     *     
     */
    public TargetSystem getTargetSystem() {
        return targetSystem;
    }

    /**
     * Sets the value of the targetSystem property.
     * 
     * @param value
     *     allowed object is
     *     {@link TargetSystem }
     *     
     */
    public void setTargetSystem(TargetSystem value) {
        this.targetSystem = value;
    }

    /**
     * Gets the value of the transaction property.
     * 
     * @return
     *     possible object is
     *     {@link Transaction }
     *     
     */
    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * Sets the value of the transaction property.
     * 
     * @param value
     *     allowed object is
     *     {@link Transaction }
     *     
     */
    public void setTransaction(Transaction value) {
        this.transaction = value;
    }

    /**
     * Gets the value of the timeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link org.joda.time.DateTime }
     *     
     */
    public DateTime getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link org.joda.time.DateTime }
     *     
     */
    public void setTimeStamp(DateTime value) {
        this.timeStamp = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setVersion(Float value) {
        this.version = value;
    }

    /**
     * Gets the value of the dataPolicyInd property.
     * 
     */
    public boolean isDataPolicyInd() {
        return dataPolicyInd;
    }

    /**
     * Sets the value of the dataPolicyInd property.
     * 
     */
    public void setDataPolicyInd(boolean value) {
        this.dataPolicyInd = value;
    }

    /**
     * Gets the value of the encryptionInd property.
     * 
     */
    public boolean isEncryptionInd() {
        return encryptionInd;
    }

    /**
     * Sets the value of the encryptionInd property.
     * 
     */
    public void setEncryptionInd(boolean value) {
        this.encryptionInd = value;
    }

}
