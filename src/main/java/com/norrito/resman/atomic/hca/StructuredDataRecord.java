/*
 * Plain mutable holder for the fields of one structured data record. It is filled through a
 * constructor or setters and read by StructuredDataProcessor to build a data record and, for the
 * first record, the procedure record.
 */
package com.norrito.resman.atomic.hca;

public class StructuredDataRecord
{
    private String applicationProcedure;
    private String dataIdentifier;
    /**
     * No range check here; the processor pads each version into two places.
     */
    private int majorVersion;
    private int minorVersion;
    /**
     * Nullable, so a missing token can be told apart from a set one; the processor writes 1 when
     * it is null.
     */
    private Integer correlationToken;
    private String applicationData;
    /**
     * Optional; when null, the list form of buildPayload uses its payload type instead, while the
     * single-record form without a payload type needs it set.
     */
    private DataFormatEnum dataFormat;

    /**
     * Leaves the strings, token and format null and both versions zero until setters are called.
     */
    public StructuredDataRecord() {
        super();
    }

    /**
     * Leaves dataFormat null, so the format must come from a payload type or a later setDataFormat
     * call.
     */
    public StructuredDataRecord(
            String applicationProcedure,
            String dataIdentifier,
            int majorVersion,
            int minorVersion,
            Integer correlationToken,
            String applicationData
    ) {
        super();
        this.applicationProcedure = applicationProcedure;
        this.dataIdentifier = dataIdentifier;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.correlationToken = correlationToken;
        this.applicationData = applicationData;
    }

    /**
     * Same as the six-argument form but also sets the record's own data format.
     */
    public StructuredDataRecord(
            String applicationProcedure,
            String dataIdentifier,
            int majorVersion,
            int minorVersion,
            Integer correlationToken,
            String applicationData,
            DataFormatEnum dataFormat
    ) {
        super();
        this.applicationProcedure = applicationProcedure;
        this.dataIdentifier = dataIdentifier;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.correlationToken = correlationToken;
        this.applicationData = applicationData;
        this.dataFormat = dataFormat;
    }

    public String getApplicationProcedure()
    {
        return this.applicationProcedure;
    }

    public void setApplicationProcedure(String applicationProcedure)
    {
        this.applicationProcedure = applicationProcedure;
    }

    public String getDataIdentifier()
    {
        return this.dataIdentifier;
    }

    public void setDataIdentifier(String dataIdentifier)
    {
        this.dataIdentifier = dataIdentifier;
    }

    public int getMajorVersion()
    {
        return this.majorVersion;
    }

    public void setMajorVersion(int majorVersion)
    {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion()
    {
        return this.minorVersion;
    }

    public void setMinorVersion(int minorVersion)
    {
        this.minorVersion = minorVersion;
    }

    public Integer getCorrelationToken()
    {
        return this.correlationToken;
    }

    public void setCorrelationToken(Integer correlationToken)
    {
        this.correlationToken = correlationToken;
    }

    public String getApplicationData()
    {
        return this.applicationData;
    }

    public void setApplicationData(String applicationData)
    {
        this.applicationData = applicationData;
    }

    public DataFormatEnum getDataFormat()
    {
        return this.dataFormat;
    }

    public void setDataFormat(DataFormatEnum dataFormat)
    {
        this.dataFormat = dataFormat;
    }
}
