/*
 * Holds the qualified names of the extension point elements as public QName constants, each
 * pairing one shared namespace URI with a fixed local name. The URI and local-name strings stay
 * private, so callers match elements by QName alone. QName equality checks only the namespace URI
 * and the local part, so the empty prefix these constants carry never affects a match.
 */
package com.norrito.otm.jaxb.util;

import javax.xml.namespace.QName;

/**
 * ExtensionPointQName defines QNames for ExtensionPoint oriented elements.
 * 
 */
public class ExtensionPointQName {

    /**
     * {@value #EXTENSION_POINT_URI}
     */
    private static final String EXTENSION_POINT_URI = "http://www.brirebex.org/OTM/Common/v0";
    
    /**
     * {@value #EXTENSION_POINT_SUMMARY}
     */
    private static final String EXTENSION_POINT_SUMMARY = "ExtensionPoint_Summary";
    /**
     * Each _QNAME constant pairs the shared namespace URI with the local name declared just above
     * it. The suffix, such as Summary or Detail, is the only part that tells them apart.
     */
    public static final QName EXTENSION_POINT_SUMMARY_QNAME = new QName(EXTENSION_POINT_URI, EXTENSION_POINT_SUMMARY);
    
    /**
     * {@value #EXTENSION_POINT_DETAIL}
     */
    private static final String EXTENSION_POINT_DETAIL = "ExtensionPoint_Detail";
    public static final QName EXTENSION_POINT_DETAIL_QNAME = new QName(EXTENSION_POINT_URI, EXTENSION_POINT_DETAIL);
    
    /**
     * {@value #EXTENSION_POINT_CUSTOM}
     */
    private static final String EXTENSION_POINT_CUSTOM = "ExtensionPoint_Custom";
    public static final QName EXTENSION_POINT_CUSTOM_QNAME = new QName(EXTENSION_POINT_URI, EXTENSION_POINT_CUSTOM);
    
    /**
     * {@value #EXTENSION_POINT_QUERY}
     */
    private static final String EXTENSION_POINT_QUERY = "ExtensionPoint_Query";
    public static final QName EXTENSION_POINT_QUERY_QNAME = new QName(EXTENSION_POINT_URI, EXTENSION_POINT_QUERY);
    
    /**
     * {@value #EXTENSION_POINT_UPDATE}
     */
    private static final String EXTENSION_POINT_UPDATE = "ExtensionPoint_Update";
    public static final QName EXTENSION_POINT_UPDATE_QNAME = new QName(EXTENSION_POINT_URI, EXTENSION_POINT_UPDATE);
    
    /**
     * {@value #EXTENSION_POINT_SHARED}
     */
    private static final String EXTENSION_POINT_SHARED = "ExtensionPoint_Shared";
    public static final QName EXTENSION_POINT_SHARED_QNAME = new QName(EXTENSION_POINT_URI, EXTENSION_POINT_SHARED);
    
    /**
     * {@value #EXTENSION_POINT_CHOICE}
     */
    private static final String EXTENSION_POINT_CHOICE = "ExtensionPoint_Choice";
    public static final QName EXTENSION_POINT_CHOICE_QNAME = new QName(EXTENSION_POINT_URI, EXTENSION_POINT_CHOICE);
    
    /**
     * {@value #EXTENSION_POINT}
     */
    private static final String EXTENSION_POINT = "ExtensionPoint";
    /**
     * The bare name has no suffix, yet it still never equals the suffixed ones, because QName
     * compares the whole local part.
     */
    public static final QName EXTENSION_POINT_QNAME = new QName(EXTENSION_POINT_URI, EXTENSION_POINT);
    

}
