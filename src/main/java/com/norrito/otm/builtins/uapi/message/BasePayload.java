/*
 * Abstract payload root with no fields of its own; @XmlSeeAlso pulls BaseRsp, BaseNotif and
 * BaseCoreReq into any JAXBContext built from it.
 */
package com.norrito.otm.builtins.uapi.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasePayload")
@XmlSeeAlso({
    BaseRsp.class,
    BaseNotif.class,
    BaseCoreReq.class
})
public abstract class BasePayload {


}
