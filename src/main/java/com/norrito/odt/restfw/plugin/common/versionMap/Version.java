/*
 * Holds one version entry of an operation as three strings: a resource version, a content version
 * and an accept version. Instances sort by the resource version alone, read as
 * underscore-separated base-10 numbers. equals and hashCode use all three strings.
 */
package com.norrito.odt.restfw.plugin.common.versionMap;

/**
 * ResourceVersion Version Map data object
 */
public class Version implements Comparable<Version> {

    /**
     * compareTo splits this on underscores and parses each piece with Integer.parseInt. Any
     * non-numeric piece therefore throws NumberFormatException during comparison, and a null value
     * throws NullPointerException.
     */
    private String resourceVersion;
    private String contentVersion;
    private String acceptVersion;

    public Version() {
    }

    /**
     * Version constructor
     *
     * @param resourceVersion the version name
     * @param contentVersion  the content version name
     * @param acceptVersion   the homogeneous accept version name
     */
    public Version(final String resourceVersion, final String contentVersion, final String acceptVersion) {
        this.resourceVersion = resourceVersion;
        this.contentVersion = contentVersion;
        this.acceptVersion = acceptVersion;
    }

    public String getResourceVersion() {
        return resourceVersion;
    }

    public void setResourceVersion(final String resVersion) {
        this.resourceVersion = resVersion;
    }

    public String getContentVersion() {
        return contentVersion;
    }

    public void setContentVersion(final String contentVersion) {
        this.contentVersion = contentVersion;
    }

    public String getAcceptVersion() {
        return acceptVersion;
    }

    public void setAcceptVersion(final String acceptVersion) {
        this.acceptVersion = acceptVersion;
    }

    @Override
    public int compareTo(final Version otherVersion) {
        // A null argument yields 1, so a non-null Version ranks above null.
        int result = 1;
        if (otherVersion!=null) {
            final String otherResourceVersion = otherVersion.getResourceVersion();
            // Orders by the numeric resource version only
            final HighestCommonVersionSelector thisSelector = new HighestCommonVersionSelector(this.resourceVersion);
            final HighestCommonVersionSelector otherSelector = new HighestCommonVersionSelector(otherResourceVersion);

            // Numbers are compared pairwise, and on an equal shared prefix the longer version
            // wins. For example, "0_1_2" vs "0_1_10" gives -1 at the third number, and "0_1" vs
            // "0_1_0" gives -1 on length.
            result = thisSelector.compareTo(otherSelector);
        }
        // Content and accept versions are ignored here. Two Versions that differ only in those
        // compare as 0, so a TreeSet keeps just the first one added.
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Version that = (Version) o;

        // Fields of this object are dereferenced without null checks, so equals and hashCode throw
        // NullPointerException when one of them is null.
        if (!resourceVersion.equals(that.resourceVersion)) return false;
        if (!contentVersion.equals(that.contentVersion)) return false;
        return acceptVersion.equals(that.acceptVersion);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = resourceVersion.hashCode();
        result = 31 * result + (contentVersion.hashCode());
        result = 31 * result + (acceptVersion.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("ResourceVersion{");
        sb.append("version='").append(resourceVersion).append('\'');
        sb.append(", contentVersion='").append(contentVersion).append('\'');
        sb.append(", acceptVersion='").append(acceptVersion).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
