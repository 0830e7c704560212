package com.norrito.otm.sourcegen.versioning.model;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Lists the available types of extensions that can be added to an entity.
 */
@XmlEnum
public enum ExtensionType {
    /**
     * JAXB uses each constant's name as its XML value, so renaming one changes the document
     * format.
     */
    CHOICE, SHARED, SUMMARY, DETAIL, CUSTOM, QUERY, UPDATE
}
