/*
 * Binds one name/status pair in the health namespace, both kept as plain strings.
 */
package com.norrito.odt.restfw.consumer.health;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One downstream service and its health, listed in {@link DownstreamServices}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Service", namespace = "http://www.vendor.example/model/health")
@XmlType(name = "Service", namespace = "http://www.vendor.example/model/health")
public class Service {

    /**
     * Bound as element "Name". In JSON through OTMJAXBContext, a null name is omitted, so a
     * Service written with name "a" and no status reads back as {"Service":{"Name":"a"}}.
     */
    @XmlElement(name = "Name", namespace = "http://www.vendor.example/model/health")
    private String name;

    /**
     * The status is free text here; nothing in this class limits its values.
     */
    @XmlElement(name = "Status", namespace = "http://www.vendor.example/model/health")
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
