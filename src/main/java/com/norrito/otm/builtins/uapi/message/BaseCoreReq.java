package com.norrito.otm.builtins.uapi.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The core of every request payload; BaseReq adds the PCC override.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseCoreReq")
@XmlSeeAlso({
    BaseReq.class
})
public abstract class BaseCoreReq
    extends BasePayload
{
}
