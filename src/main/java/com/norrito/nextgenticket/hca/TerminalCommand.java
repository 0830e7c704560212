/*
 * Drives a terminal session against the command service through one HCAConnectorImpl: a sign-on
 * call, a series of terminal commands and a sign-off call, all sharing one credential object.
 * terminal chooses the request form from the credential's session disposition: FIRST for sign-on,
 * LAST for sign-off, and anything else for plain terminal text. Between calls, the connector
 * writes the returned session token back into the shared credential object. createPNR runs a fixed
 * command sequence and createTerminalPnr runs caller-given commands; both read the record locator
 * from a reply and sign off in finally. getDynamicDate supplies randomized travel dates for
 * availability commands.
 */
package com.norrito.nextgenticket.hca;

import com.norrito.nextgenticket.hca.dto.HCACredentialInfo;
import com.norrito.nextgenticket.hca.dto.HCARequestWrapper;
import com.norrito.nextgenticket.hca.dto.HCAResponseWrapper;
import com.norrito.resman.atomic.hca.DataFormatEnum;
import com.norrito.resman.atomic.hca.StructuredDataRecord;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandFault;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;
import com.norrito.schemas.hca.v0.SessionDispositionEnum;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.jms.JMSException;

public class TerminalCommand {

	/**
	 * Created with new, so its port comes from the factory on the first call and is then reused
	 * for every command this instance sends.
	 */
	HCAConnectorImpl connector = new HCAConnectorImpl();
	
	
	private String terminal(String request,HCACredentialInfo hcaCredentialInfo) throws CommandFault{
		HCARequestWrapper requestWrapper = new HCARequestWrapper();
		HCAResponseWrapper response = null;
		
		
		if(hcaCredentialInfo.getSessionDispositionEnum().toString().equals("FIRST")){
			System.out.println(hcaCredentialInfo.getSessionDispositionEnum());

			// Sign-on is a KLR request whose structured record carries the sign-on data. The
			// request text goes into the wrapper, but for KLR the connector sends only the record,
			// so the text does not reach the service.
			requestWrapper.setEndPoint("1G");

			requestWrapper.setPayloadType(PayloadTypeEnum.KLR_1_1);
			requestWrapper.setPayloadValue(request);
			requestWrapper.setStructuredDataRecord(new StructuredDataRecord(
					"TSV01SIGNON",
					"5650",
					1,
					1,
					null,
					"0041GSON000F0001ZGWS               ",
					DataFormatEnum.KLR));
			response = connector.invokeService(hcaCredentialInfo, requestWrapper);		
			if(response==null)
				return null;
			if(response.getResponseString()!=null)
				System.out.println("Response	"+response.getResponseString());		
			
			// Null when the reply held an error, because the connector then sets only the error
			// message.
			return response.getResponseString();
		}else if(hcaCredentialInfo.getSessionDispositionEnum().toString().equals("LAST")){
			System.out.println(hcaCredentialInfo.getSessionDispositionEnum());

			// Sign-off follows the sign-on pattern with its own structured record; again only the
			// record is sent.
			requestWrapper.setEndPoint("1G");

			requestWrapper.setPayloadType(PayloadTypeEnum.KLR_1_1);
			requestWrapper.setPayloadValue(request);
			requestWrapper.setStructuredDataRecord(new StructuredDataRecord(
					"TSV01SINOFF",
					"5650",
					1,
					0,
					null,
					"0035GSOF000F0001                   ",
					DataFormatEnum.KLR));
			response = connector.invokeService(hcaCredentialInfo, requestWrapper);
			if(response==null)
				return null;
			
			if(response.getResponseString()!=null)
				System.out.println("Response	"+response.getResponseString());
			
			return response.getResponseString();
		}else{
			System.out.println("inside here");
			
			// Any other disposition sends the text as a TE_1_G_1_1 terminal command.
			requestWrapper.setEndPoint("1G");
			requestWrapper.setPayloadType(PayloadTypeEnum.TE_1_G_1_1);
			requestWrapper.setPayloadValue(request);
		
			
			response = connector.invokeService(hcaCredentialInfo, requestWrapper);
			if(response==null)
				return null;
			// A non-null wrapper from the connector always holds the raw reply as its first entry
			// with the payload present, so this chain reaches the payload. Unlike the branches
			// above, it returns the terminal field even when an error was reported, after printing
			// the error.
			if(response.getHcaResponses().get(0).getHCAResponse().getHCAAData().getHCAAPayload().getHCAAError()!=null)
			System.out.println("error: "+response.getHcaResponses().get(0).getHCAResponse().getHCAAData().getHCAAPayload().getHCAAError().getValue());
			System.out.println("TERMINAL: "+response.getHcaResponses().get(0).getHCAResponse().getHCAAData().getHCAAPayload().getHCAATerm());
			return response.getHcaResponses().get(0).getHCAResponse().getHCAAData().getHCAAPayload().getHCAATerm();
		}		
		
	}
	
	
	/**
	 * Signs on with fixed credentials and, only when the reply contains SIGN-ON COMPLETE, switches
	 * to MIDDLE and sends a fixed booking sequence. Returns the record locator, or null if sign-on
	 * fails or any step throws, because exceptions are printed and swallowed. The sign-off in
	 * finally runs on every path, and a CommandFault from it reaches the caller.
	 */
	public String createPNR() throws CommandFault{	
		
		HCACredentialInfo hcaCredentialInfo = new HCACredentialInfo();
		String pnrValue=null;
		String responseValue=null;
		JMSException jms=null;
		try {
			hcaCredentialInfo.setCustomerProfileId("YOUR_CUSTOMER_PROFILE_ID");
			hcaCredentialInfo.setOriginApplication("ECM");
			hcaCredentialInfo.setPseudoCityCode("79JP");		
			// A fresh tracking ID for each session; getSessionContext derives the child ID from
			// it.
			hcaCredentialInfo.setE2ETrackingId(UUID.randomUUID().toString());
			
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.FIRST);		
			
			responseValue = terminal("sign in",hcaCredentialInfo);
			
				if(responseValue!=null &&  responseValue.contains("SIGN-ON COMPLETE")){
					
					// The disposition changes before the next call, so terminal sends plain
					// terminal requests from here on.
					hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);
					
				
					
				   responseValue = terminal("A23SEPSYDMEL/QF",hcaCredentialInfo);
				   
				   terminal("n1y1*",hcaCredentialInfo);
					
				   terminal("n.lee/morgan",hcaCredentialInfo);
				   
				   terminal("p.none",hcaCredentialInfo);
					
				   terminal("t.t/",hcaCredentialInfo);
				   
				   terminal("fq",hcaCredentialInfo);
					
				   terminal("f.s",hcaCredentialInfo);
				   
				   terminal("SI.P1/SSRDOCSQFHK1/////12JUL76/M//SMITH/JOHN",hcaCredentialInfo);
				   
				   // This reply is kept because the record locator is read from it below.
				   String pnrResponse=terminal("r.p|er",hcaCredentialInfo);
				   
				   terminal("tkp",hcaCredentialInfo);
				   
				   // the record locator is the first six characters of the end-transaction response
				   String[] lines = pnrResponse.split("\\r?\\n");
				   // Whitespace is removed from those characters. A null reply, or a first line
				   // shorter than six characters, throws; the catch prints it and null is
				   // returned.
				   pnrValue = lines[0].substring(0, 6).replaceAll("\\s+","");
				   System.out.println("PNR Value IS	"+pnrValue);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{		
			// Sign-off runs whether or not the earlier steps succeeded, and uses the same
			// credentials so the session token from earlier replies is sent with it.
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.LAST);
			terminal("sing out",hcaCredentialInfo);
			}
		return pnrValue;		
	}
	
	
	/**
	 * Follows the same session pattern as createPNR, with a caller-supplied profile ID, pseudo
	 * city code and commands. commands[0] is first expanded into availability and follow-up pairs
	 * and is then sent itself as well. Any command whose reply contains CONFIRM SEGMENT is
	 * followed by er. A command equal to ir, ignoring case, sets the locator from the first six
	 * characters of its reply, and a commands[14] of true triggers a fixed follow-up sequence on
	 * that locator.
	 */
	public String createTerminalPnr(String[] commands, String customerProfileId, String pcc) throws CommandFault{	
		
		HCACredentialInfo hcaCredentialInfo = new HCACredentialInfo();
		String pnr=null;
		String responseValue;
		String ticket=null;
		try {
			hcaCredentialInfo.setCustomerProfileId(customerProfileId);
			hcaCredentialInfo.setOriginApplication("ECM");
			hcaCredentialInfo.setPseudoCityCode(pcc);
			hcaCredentialInfo.setE2ETrackingId(UUID.randomUUID().toString());
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.FIRST);		
			
			responseValue = terminal("sign in",hcaCredentialInfo);
				if((responseValue!=null) &&  (responseValue.contains("SIGN-ON COMPLETE"))){
					
					hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);
				
					for(int i=0;i<commands.length;i++){
					   
					   if(i==0){
					   String[] searchComments = commands[i].split(":"); //19Dec15JFKDEL/AI,1-2:19Dec15DELJFK/AI,3-4
					   // Each colon-separated part is split at its comma into an availability
					   // command and a follow-up command. A part without a comma throws
					   // ArrayIndexOutOfBoundsException, which the outer catch prints, and null is
					   // returned.
					   for(String searchandItinerary:searchComments){
						   String[] searchComment = searchandItinerary.split(",");
						   
						   String availabilityCheck = searchComment[0];
						   // The date token must occupy positions 1 to 5. For Xdate1ABC,
						   // substring(1, 6) is date1; getDynamicDate turns it into a date such as
						   // 14APR, giving X14APRABC.
						   if(availabilityCheck.contains("date")){
							   String date = getDynamicDate(availabilityCheck.substring(1, 6));
							   availabilityCheck = availabilityCheck.substring(0,1)+date+availabilityCheck.substring(6);
						   }
					   terminal(availabilityCheck,hcaCredentialInfo);				   
					   terminal(searchComment[1],hcaCredentialInfo);
					   }
					   }
				   
					   responseValue = terminal(commands[i],hcaCredentialInfo);
					   
					   if(responseValue!=null && responseValue.contains("CONFIRM SEGMENT")){
					     terminal("er",hcaCredentialInfo);
					     }
					   
					   if(commands[i].equalsIgnoreCase("ir")){
						   System.out.println(responseValue);
						   String[] lines = responseValue.split("\\r?\\n");
						   pnr = lines[0].substring(0, 6).replaceAll("\\s+","");
						   System.out.println("PNR Value IS	"+pnr);
					   }
						// Only the fifteenth command can trigger this. It uses pnr, which stays
						// null unless an earlier ir command set it, and then sends *null.
						if(i==14 && commands[i].equalsIgnoreCase("true")){
							terminal("*"+pnr,hcaCredentialInfo);
							terminal("ir",hcaCredentialInfo);
							terminal("X1",hcaCredentialInfo);
							terminal("r.p",hcaCredentialInfo);
							terminal("er",hcaCredentialInfo);
							terminal("er",hcaCredentialInfo);
						}
					}					
				}
					// Returning inside try still runs the finally sign-off before the caller gets
					// the locator.
					return pnr;
			} catch (Exception e) {
			e.printStackTrace();
		}finally{		
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.LAST);
			terminal("sign out",hcaCredentialInfo);
			}
		return pnr;		
	}
	
	/**
	 * Picks a random day in a window after today and formats it as the day plus the month
	 * abbreviation in upper case, for example 07MAR. The digits after the first four characters
	 * give the leg number n. date0 draws from 5 to 14 days ahead; any other value draws from 25n+4
	 * to 25n+13 days, so date2 gives 54 to 63 days. Non-numeric digits throw
	 * NumberFormatException.
	 */
	String getDynamicDate(String dateModifier){
        
		
		int iteneraryValue=0;
	        	  
			 iteneraryValue = Integer.parseInt(dateModifier.substring(4));
			 
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMM");
		String date = null;
		
		System.out.println("split	"+dateModifier.substring(4));
		 if (dateModifier.equals("date0")) {
	        	
	        	Calendar cal = new GregorianCalendar();
	        	cal.add(Calendar.DAY_OF_MONTH, (6-1));
	        	Date d = cal.getTime();
	                
	        	Calendar cal1 = new GregorianCalendar();
	            cal1.add(Calendar.DAY_OF_MONTH, (15-1));
	            Date d1 = cal1.getTime();

	            System.out.println(""+d.toString()+"	"+d1.toString());
	            // nextLong excludes the upper bound, so the chosen instant falls before d1.
	            long random = ThreadLocalRandom.current().nextLong(d.getTime(),
	            d1.getTime());
	            Date dateValue = new Date(random);
	            date = dateFormat.format(dateValue).toUpperCase();
	            
	        } else {
	        				// each further itinerary leg is pushed about 25 days later
	        				Calendar cal = new GregorianCalendar();
	        		        cal.add(Calendar.DAY_OF_MONTH, ((25*iteneraryValue)+4));
	        		        Date d = cal.getTime();
	        		                
	        		        Calendar cal1 = new GregorianCalendar();
	        		        cal1.add(Calendar.DAY_OF_MONTH, ((25*iteneraryValue)+13));
	        		        Date d1 = cal1.getTime();

	        		        System.out.println(""+d.toString()+"	"+d1.toString());
	        		        long random = ThreadLocalRandom.current().nextLong(d.getTime(),
	        		            d1.getTime());
	        		        Date dateValue = new Date(random);
	        		        
	        		        date = dateFormat.format(dateValue).toUpperCase();  
	        	
	        }
		      
		return date;
	}
	
	/**
	 * Runs createPNR once with its built-in values; any exception from it is printed.
	 */
	public static void main(String[] arg) throws CommandFault{
		try {
			new TerminalCommand().createPNR();
		} catch (Exception e) {
	
			e.printStackTrace();
		}
	}
}
