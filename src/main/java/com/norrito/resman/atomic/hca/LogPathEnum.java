/*
 * Deployment stages, each with a log path value that the request builder writes into the Elog only
 * when non-empty.
 */
package com.norrito.resman.atomic.hca;

public enum LogPathEnum {

    Development (""),
    QA ("QA"),
    Perf (""),
    Preproduction (""),
    Production ("");
    
    private final String strValue;
    
    private LogPathEnum(String v) {
    	strValue = v;
    }

    public String value() {
        return strValue;
    }

    /**
     * Returns the first constant in declaration order whose value matches, so "" gives
     * Development; an unmatched or null value throws IllegalArgumentException.
     */
    public static LogPathEnum fromValue(String v) {
        for (LogPathEnum c: LogPathEnum.values()) {
            if (c.strValue.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
