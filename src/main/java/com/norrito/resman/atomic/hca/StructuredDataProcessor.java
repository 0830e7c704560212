/*
 * Turns structured data records into one flat text payload: a single procedure record followed by
 * one data record per input record, all appended to a shared StringBuilder. Each buildPayload
 * overload writes the procedure record first and then the data records. They differ only in how
 * each data record's format letter is chosen: from a PayloadTypeEnum, from the record's own
 * DataFormatEnum, or from the record's format with the payload type as fallback. Fields are
 * written back to back with no separators, so field widths and order define the layout.
 */
package com.norrito.resman.atomic.hca;

import com.norrito.resman.atomic.hca.util.FieldPadder;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;

import java.util.List;

public class StructuredDataProcessor {

    /**
     * Procedure record header parts, written in the declared order; the logical segment letter is
     * used only when no scrolling indicator is given.
     */
    private final static String PROCEDURE_RECORD_TYPE = "P";
    private final static String PROCEDURE_RECORD_DIRECTION = "QQ";
    private final static String PROCEDURE_RECORD_VERSION = "01";
    private final static String PROCEDURE_RECORD_TRAN_REF = "0001";
    private final static String PROCEDURE_RECORD_LOGICAL_SEG = "L";
    private final static String DATA_RECORD_TYPE = "D";
    private final static String DATA_RECORD_DIRECTION = "IN";
    private final static String DATA_RECORD_VERSION = "01";
    /**
     * Correlation token written when a record has none.
     */
    private final static int DATA_RECORD_CORR_TOKEN = 1;
    /**
     * Format letters chosen by payload type; DIR and NWB both map to C.
     */
    private final static String DATA_FORMAT_KLR = "K";
    private final static String DATA_FORMAT_DIR = "C";
    private final static String DATA_FORMAT_NWB = "C";

    public static String buildPayload(PayloadTypeEnum payloadType, StructuredDataRecord sdRecord, String scrollingIndicator)
    {
        StringBuilder payload = new StringBuilder();
        buildProcedureRecord(sdRecord.getApplicationProcedure(), payload, scrollingIndicator);
        buildDataRecord(payloadType, sdRecord, payload);
        return payload.toString();
    }

    public static String buildPayload(StructuredDataRecord sdRecord, String scrollingIndicator)
    {
        StringBuilder payload = new StringBuilder();
        buildProcedureRecord(sdRecord.getApplicationProcedure(), payload, scrollingIndicator);
        // getDataFormat returns DataFormatEnum, so this calls the format overload; the record must
        // have a non-null data format because value() is called on it.
        buildDataRecord(sdRecord.getDataFormat(), sdRecord, payload);
        return payload.toString();
    }

    /**
     * Only the first record's application procedure is used, for the single procedure record.
     * Later records add data records only, each with its own data format, or the payload type's
     * format when the record has none. An empty list gives an empty string.
     */
    public static String buildPayload(PayloadTypeEnum payloadType, List<StructuredDataRecord> sdRecordList, String scrollingIndicator)
    {
        StringBuilder payload = new StringBuilder();
        boolean first = true;

        for (StructuredDataRecord sdRecord : sdRecordList) {
            if (first) {
                buildProcedureRecord(sdRecord.getApplicationProcedure(), payload, scrollingIndicator);
                first = false;
            }
            // A record's own format wins, so payloadType is only checked, and can only throw, for
            // records with no format.
            if (sdRecord.getDataFormat() != null) {
                buildDataRecord(sdRecord.getDataFormat(), sdRecord, payload);
            } else {
                buildDataRecord(payloadType, sdRecord, payload);
            }
        }
        return payload.toString();
    }

    private static void buildProcedureRecord(String applicationProcedure, StringBuilder payload, String scrollingIndicator)
    {
        payload.append(PROCEDURE_RECORD_TYPE).append(PROCEDURE_RECORD_DIRECTION).append(PROCEDURE_RECORD_VERSION);// Header
        payload.append(PROCEDURE_RECORD_TRAN_REF);   // Transaction Reference: defaulted to "0001"
        payload.append(applicationProcedure);
        // scrollingIndicator must not be null since its length is read. With procedure ABC and an
        // empty indicator the record is PQQ010001ABCL.
        if (scrollingIndicator.length() == 0) {
            payload.append(PROCEDURE_RECORD_LOGICAL_SEG);
        } else {
            payload.append(scrollingIndicator);
        }
    }

    private static void buildDataRecord(PayloadTypeEnum payloadType, StructuredDataRecord sdRecord, StringBuilder payload)
    {
        String applicationData = sdRecord.getApplicationData();
        // Null data counts as length zero and nothing is appended for it, so the record still
        // carries its header and a zero length.
        int dataLength = (applicationData == null ? 0 : applicationData.length());
        String dataFormat;
        if (payloadType == PayloadTypeEnum.KLR_1_1) {
            dataFormat = DATA_FORMAT_KLR;
        } else if (payloadType == PayloadTypeEnum.DIR_1_1) {
            dataFormat = DATA_FORMAT_DIR;
        } else if (payloadType == PayloadTypeEnum.NWB_1_1) {
            dataFormat = DATA_FORMAT_NWB;
        } else {
            // Any other payload type, including null, is rejected before anything is appended for
            // this record.
            throw new IllegalArgumentException("Unsupported payload type for structured data: "+payloadType);
        }

        payload.append(DATA_RECORD_TYPE).append(DATA_RECORD_DIRECTION).append(DATA_RECORD_VERSION); // Header

        payload.append(sdRecord.getDataIdentifier());   // Data Identifier

        payload.append(FieldPadder.padNumericField(sdRecord.getMajorVersion()+"",2));   // Major Version
        payload.append(FieldPadder.padNumericField(sdRecord.getMinorVersion()+"",2));   // Minor Version
        // Length is the character count of applicationData, so data HELLO gives 5, padded to five
        // places by FieldPadder.
        payload.append(FieldPadder.padNumericField(dataLength+"",5));                // Data Record Length
        payload.append(dataFormat);                 // Data Format
        Integer correlationToken = sdRecord.getCorrelationToken();
        // A null token falls back to 1; a set token is used as is, then padded to eight places.
        int cToken = (correlationToken==null?DATA_RECORD_CORR_TOKEN:correlationToken.intValue());
        payload.append(FieldPadder.padNumericField(cToken+"",8));    // Correlation Token
        if (dataLength > 0) {
            payload.append(applicationData);
        }

    }

    private static void buildDataRecord(DataFormatEnum payloadType, StructuredDataRecord sdRecord, StringBuilder payload)
    {
        String applicationData = sdRecord.getApplicationData();
        int dataLength = (applicationData == null ? 0 : applicationData.length());
        // The format letter comes from the enum's value() rather than the payload type mapping;
        // the rest of the layout matches the other overload.
        String dataFormat = payloadType.value();

        payload.append(DATA_RECORD_TYPE).append(DATA_RECORD_DIRECTION).append(DATA_RECORD_VERSION); // Header

        payload.append(sdRecord.getDataIdentifier());   // Data Identifier

        payload.append(FieldPadder.padNumericField(sdRecord.getMajorVersion()+"",2));   // Major Version
        payload.append(FieldPadder.padNumericField(sdRecord.getMinorVersion()+"",2));   // Minor Version
        payload.append(FieldPadder.padNumericField(dataLength+"",5));                // Data Record Length
        payload.append(dataFormat);                 // Data Format
        Integer correlationToken = sdRecord.getCorrelationToken();
        int cToken = (correlationToken==null?DATA_RECORD_CORR_TOKEN:correlationToken.intValue());
        payload.append(FieldPadder.padNumericField(cToken+"",8));    // Correlation Token
        if (dataLength > 0) {
            payload.append(applicationData);
        }

    }
}
