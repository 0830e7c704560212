/*
 * XmlAdapter between schema text and BigInteger; each direction passes the value straight to the
 * matching static method of an external helper class.
 */
package org.w3._2001.xmlschema;

import java.math.BigInteger;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1
    extends XmlAdapter<String, BigInteger>
{

    public BigInteger unmarshal(String value) {
        return (com.norrito.resman.atomic.hca.BigIntegerAdapter.unmarshal(value));
    }

    public String marshal(BigInteger value) {
        return (com.norrito.resman.atomic.hca.BigIntegerAdapter.marshal(value));
    }

}
