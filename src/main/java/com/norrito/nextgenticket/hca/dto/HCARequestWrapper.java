package com.norrito.nextgenticket.hca.dto;

import com.norrito.resman.atomic.hca.StructuredDataRecord;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;

/**
 * Mutable description of one HCA request. Only hostServiceId has a value before any setter runs;
 * the other fields stay null until set.
 */
public class HCARequestWrapper {

	/**
	 * Every new wrapper starts with this host service id. Callers override it per request through
	 * setHostServiceId.
	 */
	public static final String DEFAULT_HOST_SERVICE_ID = "STHA";


   private String endPoint;
   private PayloadTypeEnum payloadType;
   private String payloadValue;
   /**
    * The default is applied at construction only. Setting null later stores null, and no getter
    * falls back to the default.
    */
   private String hostServiceId = DEFAULT_HOST_SERVICE_ID;
   private StructuredDataRecord structuredDataRecord;

   public HCARequestWrapper() {
   }

   /**
    * @return the endPoint
    */
   public String getEndPoint() {
      return endPoint;
   }

   /**
    * @param endPoint the endPoint to set
    */
   public void setEndPoint(String endPoint) {
      this.endPoint = endPoint;
   }

   /**
    * @return the payloadType
    */
   public PayloadTypeEnum getPayloadType() {
      return payloadType;
   }

   /**
    * @param payloadType the payloadType to set
    */
   public void setPayloadType(PayloadTypeEnum payloadType) {
      this.payloadType = payloadType;
   }

   /**
    * @return the payloadValue
    */
   public String getPayloadValue() {
      return payloadValue;
   }

   /**
    * @param payloadValue the payloadValue to set
    */
   public void setPayloadValue(String payloadValue) {
      this.payloadValue = payloadValue;
   }

   /**
    * @return the hostServiceId
    */
   public String getHostServiceId() {
      return hostServiceId;
   }

   /**
    * @param hostServiceId the hostServiceId to set
    */
   public void setHostServiceId(String hostServiceId) {
      this.hostServiceId = hostServiceId;
   }

   /**
    * @return the structuredDataRecord
    */
   public StructuredDataRecord getStructuredDataRecord() {
      return structuredDataRecord;
   }

   /**
    * @param structuredDataRecord the structuredDataRecord to set
    */
   public void setStructuredDataRecord(StructuredDataRecord structuredDataRecord) {
      this.structuredDataRecord = structuredDataRecord;
   }





}
