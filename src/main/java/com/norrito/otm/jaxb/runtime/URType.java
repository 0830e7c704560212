package com.norrito.otm.jaxb.runtime;

/**
 * Marker of the OTM types: the REST framework reads and writes the classes that implement it.
 */
public interface URType {
}
