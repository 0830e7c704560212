/*
 * Fixed set of regions, each holding a constant string of two comma-separated decimals, returned
 * by getGeoVals.
 */
package com.norrito.odt.restfw.common;

public enum RegionId {
    US ("37.431572,-78.656891"),
    EUROPE ("52.132633,5.291266"),
    ASIA ("1.352083,103.819839"),
    ADC ("33.748997,-84.387985");

    private final String geoVals;

    RegionId(String geoVals) {
        this.geoVals = geoVals;
    }

    public String getGeoVals() {
        return this.geoVals;
    }
}
