/*
 * Pairs each constant with a queue identifier string and looks constants up by that string.
 * Several constants share a string, so the lookup cannot tell them apart.
 */
package com.norrito.resman.atomic.hca.util;

public enum QueueEnum {

    /**
     * Constant names differ from their strings, for example local maps to "JMSLocal1G", so name()
     * and value() are not interchangeable.
     */
    local("JMSLocal1G"),
    TGR1G("TGR1G"),
    TGROTPATG01_1G("TGR1G01"),
    TGROTPATG02_1G("TGR1G02"),
    TGR1P("TGR1P"),
    TGROTPATG01_1P("OTPATG01"),
    TGROTPATG02_1P("OTPATG02"),
    TGR1V("TGR1V"),
    TGROTPATG01_1V("OTPATG01"),
    TGROTPATG02_1V("OTPATG02"),
    CGR1G("CGR1G"),
    CGROTPASG01_1G("OTPASG01"),
    CGROTPASG02_1G("OTPASG02"),
    CGR1V("CGR1V"),
    CGROTPASG01_1V("OTPASG01"),
    CGROTPASG02_1V("OTPASG02"),
    CGR1P("CGR1P"),
    CGROTPASG01_1P("OTPASG01"),
    CGROTPASG02_1P("OTPASG02"),
    CGRQA1G("CGRQA1G"),
    CGRQAOTPAQG01_1G("OTPAQG01"),
    CGRQAOTPAQG02_1G("OTPAQG02"),
    CGRQA1V("CGRQA1V"),
    CGRQAOTPAQG01_1V("OTPAQG01"),
    CGRQAOTPAQG02_1V("OTPAQG02"),
    CGRQA1P("CGRQA1P"),
    CGRQAOTPAQG01_1P("OTPAQG01"),
    CGRQAOTPAQG02_1P("OTPAQG02"),
    PGR1G("PGR1G"),
    PGROTPAPG01_1G("OTPAPG01"),
    PGROTPAPG02_1G("OTPAPG02"),
    PGR1V("PGR1V"),
    PGROTPAPG01_1V("OTPAPG01"),
    PGROTPAPG02_1V("OTPAPG02"),
    PGR1P("PGR1P"),
    PGROTPAPG01_1P("OTPAPG01"),
    PGROTPAPG02_1P("OTPAPG02"),
    ELOGDEV(""),
    ELOGQA(""),
    ELOGPERF(""),
    ELOGPP(""),
    ELOGPN("");
    
    private final String strValue;

    QueueEnum(String v) {
        strValue = v;
    }

    public String value() {
        return strValue;
    }

    /**
     * Scans in declaration order and returns the first match, so "OTPATG01" yields TGROTPATG01_1P
     * even though TGROTPATG01_1V has the same value. An unmatched or null value throws
     * IllegalArgumentException.
     */
    public static QueueEnum fromValue(String v) {
        for (QueueEnum c : QueueEnum.values()) {
            if (c.strValue.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
