package com.norrito.odt.restfw.consumer.health;

import com.norrito.otm.runtime.common.annotations.OTMModelOwnerName;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
*
* This is a generated class.
*
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DownstreamServices", namespace = "http://www.vendor.example/model/health")
@XmlType(name = "DownstreamServices", namespace = "http://www.vendor.example/model/health")
@OTMModelOwnerName("DownstreamServices")
public class DownstreamServices {

    @XmlElementRef(name = "Service", namespace = "http://www.vendor.example/model/health")
    private List<Service> service;

    /**
     * Gets the value of the service property, creating an empty list if none is set.
     *
     * @return
     * the list of {@link Service } objects
     *
     */
    public List<Service> getService() {
        // The live list is returned, so callers add services to it directly. After
        // setService(null), the next call replaces the null with a new empty list.
        if (service == null) {
            service = new ArrayList<Service>();
        }
        return this.service;
    }

    public void setService(List<Service> service) {
        this.service = service;
    }
}
