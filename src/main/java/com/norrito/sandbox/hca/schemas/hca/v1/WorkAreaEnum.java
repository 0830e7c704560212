package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-класс для WorkArea_enum.
 * 
 * <p>Следующий фрагмент схемы указывает, какое содержимое ожидается в классе.
 * <p>
 * <pre>
 * &lt;simpleType name="WorkArea_enum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="A"/>
 *     &lt;enumeration value="B"/>
 *     &lt;enumeration value="C"/>
 *     &lt;enumeration value="D"/>
 *     &lt;enumeration value="E"/>
 *     &lt;enumeration value="Z"/>
 *     &lt;enumeration value="F"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "WorkArea_enum")
@XmlEnum
public enum WorkAreaEnum {

    /**
     * Constant names equal the XML literals, so name() and valueOf do the conversion. Declaration
     * follows the schema order, so Z comes before F in values().
     */
    A,
    B,
    C,
    D,
    E,
    Z,
    F;

    public String value() {
        return name();
    }

    /**
     * An unknown letter throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static WorkAreaEnum fromValue(String v) {
        return valueOf(v);
    }

}
