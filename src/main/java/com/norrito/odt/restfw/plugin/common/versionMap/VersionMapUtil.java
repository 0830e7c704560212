package com.norrito.odt.restfw.plugin.common.versionMap;

import java.util.Collection;

/**
 * Utility class to provide utility version map operations.
 */
public final class VersionMapUtil {

    private VersionMapUtil() {
    }

    /**
     * Returns the first non-null element whose name equals the given name, or null if there is none.
     */
    public static <T extends NameComparable> T getMatchingTypeFromName(final String name,
                                                                       final Collection<T> comparables) {
        T selectedNameComparable = null;

        for (final T temp : comparables) {
            if (temp == null) {
                continue;
            }

            final String tempName = temp.getName();
            // A null name matches nothing, since equals(null) is false. If several elements share
            // the name, iteration order decides which one is returned. A null collection throws.
            if ((tempName != null) && tempName.equals(name)) {
                selectedNameComparable = temp;
                break;
            }
        }

        return selectedNameComparable;
    }

}
