package com.norrito.otm.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Version helpers of OTM namespaces: an OTM namespace ends in its version, such as
 * "http://www.norrito.com/otm/builtins/tp/message/v1_0_0" or ".../LibraryModel_v01_06".
 */
public final class VersionUtils {

    /**
     * A "v" after "/" or "_" (or at the start), followed by numbers joined by "_", up to "/" or the end.
     */
    private static final Pattern VERSION = Pattern.compile("(?:^|[/_])v(\\d+(?:_\\d+)*)(?=/|$)");

    private VersionUtils() {
    }

    /**
     * Returns the version of a namespace or path without its "v", e.g. "1_0_0" for ".../v1_0_0", the last
     * one when several are found, or null when there is none.
     */
    public static String getVersionFromNamespace(String namespace) {
        String version = null;
        if (namespace != null) {
            Matcher matcher = VERSION.matcher(namespace);
            while (matcher.find()) {
                version = matcher.group(1);
            }
        }
        return version;
    }
}
