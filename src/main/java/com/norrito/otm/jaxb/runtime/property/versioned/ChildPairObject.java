/*
 * Mutable holder that pairs a Class with a version string. The getters and setters do no
 * validation, so either field stays null until it is set.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

public class ChildPairObject {
    private Class childMytype;
    private String childVersion;

    public Class getChildMytype() {
        return childMytype;
    }

    public void setChildMytype(Class childMytype) {
        this.childMytype = childMytype;
    }


    public String getChildVersion() {
        return childVersion;
    }

    public void setChildVersion(String childVersion) {
        this.childVersion = childVersion;
    }

}
