package com.norrito.odt.restfw.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A comparable version used to find the highest common version between a consumer and a producer.
 */

public class HighestCommonVersionSelector implements Comparable<HighestCommonVersionSelector> {

    /**
     * Numeric parts of the version, e.g. "1_2_10" becomes {1, 2, 10}. It stays null after the
     * no-arg constructor, so compareTo and toString need the string constructor.
     */
    private int[] version;

    public HighestCommonVersionSelector() {
    }

    /**
     * A non-numeric or empty part throws NumberFormatException. split drops trailing empty parts,
     * so "1_2_" reads as {1, 2}.
     */
    public HighestCommonVersionSelector(String str) {
        String[] tokens = str.split("\\_");
        version = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            version[i] = Integer.parseInt(tokens[i], 10);
        }
    }

    @Override
    public int compareTo(HighestCommonVersionSelector o) {
        int result;
        // Compares parts numerically from the left. If all shared parts are equal, the longer
        // version is higher, so "1_10" > "1_9" and "1_2_0" > "1_2".
        HighestCommonVersionSelector shorterOne = version.length < o.version.length ? this : o;

        int min = shorterOne.version.length;

        int difference = 0;
        for (int i = 0; i < min; i++) {
            if (version[i] != o.version[i]) {
                difference = version[i] - o.version[i];
                break;
            }
        }
        if (difference != 0) {
            result = returnComparableContractValue(difference);
        } else {
            result = returnComparableContractValue(version.length - o.version.length);
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(2 * version.length);
        for (Integer i : version) {
            str.append(i).append('_');
        }
        return str.deleteCharAt(str.length() - 1).toString();
    }

    /**
     * Returns the highest version from the list of versions
     *
     * @param commonVersions versions made of underscore separated numbers
     * @return the highest version, or null if the list is empty
     */

    public static String getHighestVersion(List<String> commonVersions) {
        // An empty list yields null, and a null list throws NullPointerException.
        List<HighestCommonVersionSelector> list = new ArrayList<HighestCommonVersionSelector>(commonVersions.size());
        String maxVersion = null;
        for (String str : commonVersions) {
            list.add(new HighestCommonVersionSelector(str));
        }
        if (!list.isEmpty()) {
            HighestCommonVersionSelector version = Collections.max(list);
            // The result is rebuilt from the numbers, so leading zeros are lost: "01_2" comes back
            // as "1_2".
            maxVersion = version.toString();
        }
        return maxVersion;
    }

    /**
     * Returns the integer value adhering to the comparable contract
     *
     * @param version the raw difference
     * @return -1, 0 or 1 according to the sign of the difference
     */

    private int returnComparableContractValue(int version) {
        int result = 0;
        if (version < 0) {
            result = -1;
        } else if (version > 0) {
            result = 1;
        }
        return result;
    }

}
