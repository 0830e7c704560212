/*
 * Binds a service's health report to XML and JSON: a status string in the health namespace plus an
 * optional downstream service list referenced as its own element.
 */
package com.norrito.odt.restfw.consumer.health;

import com.norrito.otm.jaxb.runtime.URType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The health of a service, as returned by {@link AbstractHealthResource}: its own status and the
 * downstream services it depends on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "HealthStatus", namespace = "http://www.vendor.example/model/health")
@XmlType(name = "HealthStatus", namespace = "http://www.vendor.example/model/health")
public class HealthStatus implements URType {

    /**
     * Read and written under the element name "Status"; when the status is null, OTMJAXBContext
     * leaves it out of JSON.
     */
    @XmlElement(name = "Status", namespace = "http://www.vendor.example/model/health")
    private String status;

    @XmlElementRef(name = "DownstreamServices", namespace = "http://www.vendor.example/model/health", required = false)
    private DownstreamServices downstreamServices;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DownstreamServices getDownstreamServices() {
        return downstreamServices;
    }

    public void setDownstreamServices(DownstreamServices downstreamServices) {
        this.downstreamServices = downstreamServices;
    }
}
