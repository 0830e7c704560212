package com.norrito.nextgenticket.hca.dto;

import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;

import java.util.ArrayList;
import java.util.List;

/**
 * Response holder. There is no setter for the list, so callers fill it through the list returned
 * by getHcaResponses.
 */
public class HCAResponseWrapper {

   private List<CommandRS> hcaResponses;
   private String responseString;
   private String errorMsg;



   public HCAResponseWrapper() {
   }

   /**
    * @return the hcaResponses, created empty on first access
    */
   public List<CommandRS> getHcaResponses() {
      // Because the list is created lazily, the getter never returns null. Repeated calls return
      // the same list, so items added to it are kept.
      if (hcaResponses == null) {
         hcaResponses = new ArrayList<>();
      }
      return hcaResponses;

   }

   /**
    * @return the responseString
    */
   public String getResponseString() {
      return responseString;
   }

   /**
    * @param responseString the responseString to set
    */
   public void setResponseString(String responseString) {
      this.responseString = responseString;
   }

   /**
    * @return the errorMsg
    */
   public String getErrorMsg() {
      return errorMsg;
   }

   /**
    * @param errorMsg the errorMsg to set
    */
   public void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
   }


}
