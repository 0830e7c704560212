package com.norrito.nextgenticket.hca.dto;

import com.norrito.schemas.hca.v0.SessionDispositionEnum;

/**
 * Mutable holder for the credentials and session settings of one HCA call. Every field starts
 * null, and no setter checks its value.
 */
public class HCACredentialInfo {

   private String originApplication;
   private String e2ETrackingId;
   private String customerProfileId;
   private String sessionToken;
   private String pseudoCityCode;
   private SessionDispositionEnum sessionDispositionEnum;



   public HCACredentialInfo() {
   }

   /**
    * @return the originApplication
    */
   public String getOriginApplication() {
      return originApplication;
   }

   /**
    * @return the customerProfileId
    */
   public String getCustomerProfileId() {
      return customerProfileId;
   }

   /**
    * @param originApplication the originApplication to set
    */
   public void setOriginApplication(String originApplication) {
      this.originApplication = originApplication;
   }

   /**
    * @param customerProfileId the customerProfileId to set
    */
   public void setCustomerProfileId(String customerProfileId) {
      this.customerProfileId = customerProfileId;
   }

   /**
    * @return the sessionToken
    */
   public String getSessionToken() {
      return sessionToken;
   }


   /**
    * @param sessionToken the sessionToken to set
    */
   public void setSessionToken(String sessionToken) {
      this.sessionToken = sessionToken;
   }

   /**
    * @return the pseudoCityCode
    */
   public String getPseudoCityCode() {
      return pseudoCityCode;
   }

   /**
    * @param pseudoCityCode the pseudoCityCode to set
    */
   public void setPseudoCityCode(String pseudoCityCode) {
      this.pseudoCityCode = pseudoCityCode;
   }

   /**
    * @return the sessionDispositionEnum
    */
   public SessionDispositionEnum getSessionDispositionEnum() {
      return sessionDispositionEnum;
   }

   /**
    * @param sessionDispositionEnum the sessionDispositionEnum to set
    */
   public void setSessionDispositionEnum(SessionDispositionEnum sessionDispositionEnum) {
      this.sessionDispositionEnum = sessionDispositionEnum;
   }

public String getE2ETrackingId() {
	return e2ETrackingId;
}

/**
 * The parameter is spelled differently from the field, which is why the field is assigned without
 * "this.". Renaming the parameter to match the field would turn this line into a self-assignment.
 */
public void setE2ETrackingId(String e2eTrackingId) {
	e2ETrackingId = e2eTrackingId;
}
}
