/*
 * Runs scripted terminal sessions through HCAConnectorImpl and pulls a PNR and, in some flows, a
 * ticket number out of the screen text that comes back. Each public flow fills one
 * HCACredentialInfo and signs in with disposition FIRST. Only if the reply contains "SIGN-ON
 * COMPLETE" does it switch to MIDDLE and send its commands through terminal(). A finally block
 * then sets LAST and signs out, so the FIRST, MIDDLE, LAST order holds on every path that gets
 * past setup. terminal() picks the payload type and sign-on or sign-off record from that
 * disposition, and getDate separately builds random future dates as ddMMM text.
 */
package com.norrito.nextgenticket.hca;

import com.norrito.nextgenticket.hca.dto.HCACredentialInfo;
import com.norrito.nextgenticket.hca.dto.HCARequestWrapper;
import com.norrito.nextgenticket.hca.dto.HCAResponseWrapper;
import com.norrito.resman.atomic.hca.DataFormatEnum;
import com.norrito.resman.atomic.hca.StructuredDataRecord;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandFault;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;
import com.norrito.schemas.hca.v0.SessionDispositionEnum;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.jms.JMSException;

public class TerminalCommand2 {

	/**
	 * The single connector is shared by every call of every flow on this instance; each flow tells
	 * its own session apart only through the credential object it passes in.
	 */
	HCAConnectorImpl connector = new HCAConnectorImpl();
	
	/**
	 *  <br> <b>Title: </b>terminal
	 *  <br> <b>Description: </b> this method create request object for terminal commands and return response string
	 *  @param request terminal command to send
	 *  @param hcaCredentialInfo credentials and session disposition of the session
	 *  @return response value
	 *  @throws CommandFault
	 */
	private String terminal(String request, HCACredentialInfo hcaCredentialInfo) throws CommandFault 
	{
		// A fresh wrapper is built per command, so nothing from one command's payload or record
		// carries into the next.
		HCARequestWrapper requestWrapper = new HCARequestWrapper();
		HCAResponseWrapper response = null;

		// The disposition is matched by its text, so FIRST and LAST each get a dedicated branch;
		// MIDDLE, or any other value, falls through to the plain terminal-entry branch.
		if (hcaCredentialInfo.getSessionDispositionEnum().toString().equals("FIRST")) 
		{
			System.out.println(hcaCredentialInfo.getSessionDispositionEnum());
			requestWrapper.setEndPoint("1G");
			requestWrapper.setPayloadType(PayloadTypeEnum.KLR_1_1);
			requestWrapper.setPayloadValue(request);
			// The sign-on branch adds a fixed structured record with DataFormatEnum.KLR and sends
			// the payload as KLR_1_1; the command text itself is passed along unchanged.
			requestWrapper.setStructuredDataRecord(new StructuredDataRecord("TSV01SIGNON", "5650", 1, 1, null,
					"0041GSON000F0001ZGWS               ", DataFormatEnum.KLR));
			response = connector.invokeService(hcaCredentialInfo, requestWrapper);
			// A null connector reply is passed back as null, and each caller's null or "SIGN-ON
			// COMPLETE" check relies on that.
			if (response == null)
				return null;
			if (response.getResponseString() != null) 
			{
				System.out.println(new StringBuilder().append("Response\t").append(response.getResponseString()).toString());
			}
			return response.getResponseString();
		} 
		else if (hcaCredentialInfo.getSessionDispositionEnum().toString().equals("LAST")) 
		{
			System.out.println(hcaCredentialInfo.getSessionDispositionEnum());
			requestWrapper.setEndPoint("1G");
			requestWrapper.setPayloadType(PayloadTypeEnum.KLR_1_1);
			requestWrapper.setPayloadValue(request);
			// Sign-off mirrors sign-on with a different fixed record, and its fourth argument is 0
			// where sign-on passes 1.
			requestWrapper.setStructuredDataRecord(new StructuredDataRecord("TSV01SINOFF", "5650", 1, 0, null,
					"0035GSOF000F0001                   ", DataFormatEnum.KLR));
			response = connector.invokeService(hcaCredentialInfo, requestWrapper);
			if (response == null)
				return null;

			if (response.getResponseString() != null) 
			{
				System.out.println(new StringBuilder().append("Response\t").append(response.getResponseString()).toString());
			}
			return response.getResponseString();
		} 
		else 
		{
			System.out.println("inside here");
			requestWrapper.setEndPoint("1G");
			// Ordinary commands use the TE_1_G_1_1 payload type with no structured record, and the
			// reply is read from the parsed response objects rather than from getResponseString().
			requestWrapper.setPayloadType(PayloadTypeEnum.TE_1_G_1_1);
			requestWrapper.setPayloadValue(request);
			response = connector.invokeService(hcaCredentialInfo, requestWrapper);
			if (response == null)
				return null;

			// Only the first response in the list is read, cast to CommandRS. An error value is
			// printed but does not stop the method, which still returns the terminal text from the
			// same payload.
			if (((CommandRS) response.getHcaResponses().get(0)).getHCAResponse().getHCAAData().getHCAAPayload().getHCAAError() != null)
			{
				System.out.println(new StringBuilder().append("error: ").append(((CommandRS) response.getHcaResponses().get(0)).getHCAResponse().getHCAAData().getHCAAPayload().getHCAAError().getValue()).toString());
			}
			System.out.println(new StringBuilder().append("TERMINAL: ").append(((CommandRS) response.getHcaResponses().get(0)).getHCAResponse().getHCAAData().getHCAAPayload().getHCAATerm()).toString());
			return ((CommandRS) response.getHcaResponses().get(0)).getHCAResponse().getHCAAData().getHCAAPayload().getHCAATerm();
		}

	}

	/**
	 *  <br> <b>Title: </b>createPNR
	 *  <br> <b>Description: </b> method to invoke terminal commands and return PNR 
	 *  @return PNR value, or null if it could not be created
	 *  @throws CommandFault
	 */
	public String createPNR() throws CommandFault {
		// The credential object is created before the try so the finally block can reuse it to
		// sign out whatever happens inside.
		HCACredentialInfo hcaCredentialInfo = new HCACredentialInfo();
		String pnrValue = null;
		try {

			String responseValue = null;
			JMSException jms = null;
			hcaCredentialInfo.setCustomerProfileId("CUSTOMER_PROFILE_ID_1");
			hcaCredentialInfo.setOriginApplication("ECM");
			hcaCredentialInfo.setPseudoCityCode("79JP");
			hcaCredentialInfo.setE2ETrackingId(UUID.randomUUID().toString());
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.FIRST);
			// The sign-on reply decides everything that follows; without "SIGN-ON COMPLETE" no
			// booking command is sent, and pnrValue stays null.
			responseValue = terminal("sing in", hcaCredentialInfo);

			if (responseValue != null && responseValue.contains("SIGN-ON COMPLETE")) 
			{
				// Every command after sign-on must carry MIDDLE so terminal() routes it to the
				// plain terminal branch instead of re-sending the sign-on record.
				hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);
				terminal("A23SEPSYDMEL/QF", hcaCredentialInfo);
				terminal("n1y1", hcaCredentialInfo);
				terminal("n.doe/john", hcaCredentialInfo);
				terminal("p.none", hcaCredentialInfo);
				terminal("t.t/", hcaCredentialInfo);
				terminal("fq", hcaCredentialInfo);
				terminal("f.s", hcaCredentialInfo);
				String responseText 		= terminal("r.p|er", hcaCredentialInfo);
				terminal("tkp", hcaCredentialInfo);
				String[] lines = responseText.split("\\r?\\n");
				// The PNR is the first six characters of the first reply line with whitespace
				// removed. For example, a first line "ABC123 DOE/JOHN" gives "ABC123", and "AB 12
				// X..." gives "AB12X".
				pnrValue = lines[0].substring(0, 6).replaceAll("\\s+", "");
				System.out.println(new StringBuilder().append("PNR Value IS\t").append(pnrValue).toString());
			}
		} catch (Exception e) {
			// Any failure, including an error while parsing the reply, is printed and swallowed,
			// so the caller sees null instead of an exception.
			e.printStackTrace();
		} 
		finally {
			// Sign-out runs even when sign-on failed; a CommandFault thrown here escapes the
			// method despite the catch above.
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.LAST);
			terminal("sing out", hcaCredentialInfo);
		}
		return pnrValue;
	}

	/**
	 *  <br> <b>Title: </b>createTerminalPnr
	 *  <br> <b>Description: </b> method to create PNR and return pnr and ticket number 
	 *  @param commands terminal commands to send in order
	 *  @param customerProfileId customer profile id of the session
	 *  @param pcc pseudo city code of the session
	 *  @return PNR and ticket number separated by a space, or null
	 *  @throws CommandFault
	 */
	public String createTerminalPnr(String[] commands, String customerProfileId, String pcc) throws CommandFault 
	{
		// Works like createPNR, but the caller supplies the profile id, pseudo city code and
		// ordered command list.
		HCACredentialInfo hcaCredentialInfo = new HCACredentialInfo();

		String pnr = null;
		String ticket = null;
		String pnrandticket = null;
		String currentLine = null;
		try {
			String responseValue = null;
			hcaCredentialInfo.setCustomerProfileId(customerProfileId);
			hcaCredentialInfo.setOriginApplication("ECM");
			hcaCredentialInfo.setPseudoCityCode(pcc);
			hcaCredentialInfo.setE2ETrackingId(UUID.randomUUID().toString());
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.FIRST);
			responseValue = terminal("sign in", hcaCredentialInfo);

			if (responseValue != null && responseValue.contains("SIGN-ON COMPLETE")) 
			{
				hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);

				for (int i = 0; i < commands.length; i++) 
				{
					currentLine = commands[i];
					System.out.println(currentLine);
					// "er" and "tkp" are matched ignoring case and get special handling; every
					// other command is sent as is and its reply is discarded.
					if (currentLine.equalsIgnoreCase("er")) 
					{
						String retrievePnr = terminal(currentLine, hcaCredentialInfo);
						String[] lines = retrievePnr.split("\\r?\\n");
						// The PNR is taken from the "er" reply the same way createPNR does, and it
						// is remembered for the later "tkp" step.
						pnr = lines[0].substring(0, 6).replaceAll("\\s+", "");
						System.out.println(new StringBuilder().append("PNR Value IS\t").append(pnr).toString());
					} 
					else if (currentLine.equalsIgnoreCase("tkp")) 
					{
						terminal(currentLine, hcaCredentialInfo);
						// After ticketing, the booking is displayed again as "*" plus the saved
						// PNR. If no "er" came earlier, pnr is still null and the command becomes
						// "*null".
						terminal(new StringBuilder().append("*").append(pnr).toString(), hcaCredentialInfo);
						String tickethte = terminal("*HTE", hcaCredentialInfo);
						String[] lines_ticket = tickethte.split("\\r?\\n");
						// The ticket number is characters at indices 5 through 24 of the first
						// "*HTE" reply line, so 20 characters with whitespace removed. A line
						// shorter than 25 characters throws, and the catch below turns that into a
						// null result.
						ticket = lines_ticket[0].substring(5, 25).replaceAll("\\s+", "");
						System.out.println(new StringBuilder().append("Ticket number Value IS\t").append(ticket).toString());
						pnrandticket = new StringBuilder().append(pnr).append(" ")
								.append(ticket).toString();
						// Returning from inside the try still runs the finally block, so the
						// session is signed out before the caller gets "PNR TICKET".
						return pnrandticket;
					} 
					else 
					{
						terminal(currentLine, hcaCredentialInfo);
					}
				}

			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.LAST);
			terminal("sign out", hcaCredentialInfo);
		}
		// This is reached when sign-on fails, when the list has no "tkp" or when an exception was
		// caught; the value is null unless "tkp" had already built it.
		return pnrandticket;
	}

	/**
	 * Signs in with a different profile and pseudo city, sends three fixed commands whose replies
	 * are ignored, then signs out; nothing is returned.
	 */
	public void createPNR1() throws CommandFault 
	{
		HCACredentialInfo hcaCredentialInfo = new HCACredentialInfo();
		try 
		{
			String responseValue = null;
			hcaCredentialInfo.setCustomerProfileId("CUSTOMER_PROFILE_ID_2");
			hcaCredentialInfo.setOriginApplication("ECM");
			hcaCredentialInfo.setPseudoCityCode("5x19");
			hcaCredentialInfo.setE2ETrackingId(UUID.randomUUID().toString());

			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.FIRST);
			responseValue = terminal("sing in", hcaCredentialInfo);

			if (responseValue != null && responseValue.contains("SIGN-ON COMPLETE")) 
			{
				hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);
				terminal("sem/pr", hcaCredentialInfo);
				terminal("ja5x19/d", hcaCredentialInfo);
				terminal("hmct-BNE/i", hcaCredentialInfo);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.LAST);
			terminal("sing out", hcaCredentialInfo);
		}
	}

	/**
	 * Same flow as createTerminalPnr, but commands are streamed one line at a time from the
	 * reader, with a fixed profile and pseudo city.
	 */
	public String singlePax_dynamic_79JP(BufferedReader bufferReader) throws CommandFault 
	{
		HCACredentialInfo hcaCredentialInfo = new HCACredentialInfo();
		String pnr = null;
		String ticket = null;
		String pnrandticket = null;
		String currentLine = null;
		try 
		{
			String responseValue = null;
			hcaCredentialInfo.setCustomerProfileId("CUSTOMER_PROFILE_ID_1");
			hcaCredentialInfo.setOriginApplication("ECM");
			hcaCredentialInfo.setPseudoCityCode("79JP");
			hcaCredentialInfo.setE2ETrackingId(UUID.randomUUID().toString());
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.FIRST);
			responseValue = terminal("sign in", hcaCredentialInfo);

			if (responseValue != null && responseValue.contains("SIGN-ON COMPLETE")) 
			{
				hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);
				currentLine = bufferReader.readLine();

				// A null line means the reader is exhausted; the loop also ends early when "tkp"
				// returns.
				while (currentLine != null) 
				{
					System.out.println(currentLine);
					if (currentLine.equalsIgnoreCase("er")) 
					{
						String retrievePnr = terminal(currentLine, hcaCredentialInfo);
						String[] lines = retrievePnr.split("\\r?\\n");
						pnr = lines[0].substring(0, 6).replaceAll("\\s+", "");
						System.out.println(new StringBuilder().append("PNR Value IS\t").append(pnr).toString());
					} 
					else if (currentLine.equalsIgnoreCase("tkp")) 
					{
						terminal(currentLine, hcaCredentialInfo);
						terminal(new StringBuilder().append("*").append(pnr).toString(), hcaCredentialInfo);
						String tickethte = terminal("*HTE", hcaCredentialInfo);
						String[] lines_ticket = tickethte.split("\\r?\\n");
						ticket = lines_ticket[0].substring(5, 25).replaceAll("\\s+", "");
						System.out.println(new StringBuilder().append("Ticket number Value IS\t").append(ticket).toString());
						pnrandticket = new StringBuilder().append(pnr).append(" ").append(ticket).toString();
						return pnrandticket;
					} 
					else 
					{
						terminal(currentLine, hcaCredentialInfo);
					}
					currentLine = bufferReader.readLine();
				}
				// The reader is closed only when the loop runs out of lines. An early return after
				// "tkp", a failed sign-on or an exception leaves closing to the caller.
				bufferReader.close();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.LAST);
			terminal("sign out", hcaCredentialInfo);
		}
		return pnrandticket;
	}

	/**
	 * Reads every command into a list first, so the loop can step backwards and replay earlier
	 * commands when an "er" is rejected.
	 */
	public String singlePax_dynamic_79JP_new(BufferedReader bufferReader) throws CommandFault 
	{
		HCACredentialInfo hcaCredentialInfo = new HCACredentialInfo();
		String pnr = null;
		String ticket = null;
		String pnrandticket = null;
		String currentLine = null;

		try {
			String responseValue = null;
			hcaCredentialInfo.setCustomerProfileId("CUSTOMER_PROFILE_ID_3");
			hcaCredentialInfo.setOriginApplication("ECM");
			hcaCredentialInfo.setPseudoCityCode("79JP");
			hcaCredentialInfo.setE2ETrackingId(UUID.randomUUID().toString());
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.FIRST);
			responseValue = terminal("sign in", hcaCredentialInfo);

			if (responseValue != null && responseValue.contains("SIGN-ON COMPLETE")) 
			{
				hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);
				currentLine = bufferReader.readLine();
				List<String> gvmCommands = new ArrayList<String>();

				while (currentLine != null) 
				{
					gvmCommands.add(currentLine);
					currentLine = bufferReader.readLine();
				}

				for (int i = 0; i < gvmCommands.size(); i++) 
				{
					if (gvmCommands.get(i).equalsIgnoreCase("er")) 
					{
						String retrievePnr = terminal(gvmCommands.get(i), hcaCredentialInfo);
						// These two reply texts mark an end-of-transaction conflict; any other
						// reply, including a null one, goes to the parsing branch below.
						if (retrievePnr != null && (retrievePnr.contains("SIMULTANEOUS CHANGES TO BOOKING FILE - IGNORE TRANSACTION") || retrievePnr.contains("FINISH OR IGNORE TRANSACTION"))) 
						{
							// ignore the transaction and repeat the preceding commands
							terminal("ir", hcaCredentialInfo);
							// Combined with the loop's i++, this restarts two commands before the
							// "er". For example, with "er" at index 5 the loop resumes at index 3,
							// re-sends commands 3 and 4, then tries "er" again.
							i = i - 3;
						} 
						else {
							String[] lines = retrievePnr.split("\\r?\\n");
							pnr = lines[0].substring(0, 6).replaceAll("\\s+", "");
							System.out.println(new StringBuilder().append("PNR Value IS\t").append(pnr).toString());
						}
					} 
					else if (gvmCommands.get(i).equalsIgnoreCase("tkp")) 
					{
						terminal(gvmCommands.get(i), hcaCredentialInfo);
						terminal(new StringBuilder().append("*").append(pnr).toString(), hcaCredentialInfo);
						String tickethte = terminal("*HTE", hcaCredentialInfo);
						String[] lines_ticket = tickethte.split("\\r?\\n");
						ticket = lines_ticket[0].substring(5, 25).replaceAll("\\s+", "");
						System.out.println(new StringBuilder().append("Ticket number Value IS\t").append(ticket).toString());
						pnrandticket = new StringBuilder().append(pnr).append(" ").append(ticket).toString();
						// A "tkp" that is not the last command keeps the loop going, and the PNR
						// and ticket string is rebuilt on each later "tkp". The early return
						// happens only when "tkp" is the final entry.
						if ((i + 1) == gvmCommands.size()) 
						{
							System.out.println(new StringBuilder().append(i).append("\t").append(gvmCommands.size()).toString());
							return pnrandticket;
						}
					} 
					else {
						terminal(gvmCommands.get(i), hcaCredentialInfo);
					}
				}

				bufferReader.close();
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			hcaCredentialInfo.setSessionDispositionEnum(SessionDispositionEnum.LAST);
			terminal("sign out", hcaCredentialInfo);
		}
		return pnrandticket;
	}

	/**
	 * Reads the number after the first four characters of the modifier, for example "date2" gives
	 * 2, and returns a random day in a nine-day window as uppercase ddMMM text in the default
	 * locale.
	 */
	public static String getDate(String dateModifier) 
	{
		// This parse runs even for "date0", so a modifier whose tail is not an integer throws
		// before either branch.
		int iteneraryValue = Integer.parseInt(dateModifier.substring(4));
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMM");
		String date = null;
		// This sample string is only printed and never used. Replacing characters 1 to 5 of
		// "Adate0SYDMEL" gives "A23NOVSYDMEL".
		String avail = "Adate0SYDMEL";
		System.out.println(avail.substring(1, 6));
		String newAvail = new StringBuilder().append(avail.substring(0, 1))
				.append("23NOV").append(avail.substring(6)).toString();

		System.out.println(new StringBuilder().append("split\t").append(dateModifier.substring(4)).append("\t").append(newAvail).toString());
		if (dateModifier.equals("date0")) 
		{
			Calendar cal = new GregorianCalendar();
			// For "date0" the window runs from 5 to 14 days ahead. The nextLong upper bound is
			// exclusive, so the result lands before the 14-day instant.
			cal.add(Calendar.DAY_OF_MONTH, 5);
			Date d = cal.getTime();

			Calendar cal1 = new GregorianCalendar();
			cal1.add(Calendar.DAY_OF_MONTH, 14);
			Date d1 = cal1.getTime();

			System.out.println(new StringBuilder().append(d.toString()).append("\t").append(d1.toString()).toString());
			long random = ThreadLocalRandom.current().nextLong(d.getTime(), d1.getTime());
			Date dateValue = new Date(random);
			date = dateFormat.format(dateValue).toUpperCase();
		} 
		else 
		{
			Calendar cal = new GregorianCalendar();
			// Each step of the modifier moves the window 25 days further. For example, "date2"
			// gives 25*2+4 = 54 to 25*2+13 = 63 days from now.
			cal.add(Calendar.DAY_OF_MONTH, (25 * (iteneraryValue)) + 4);
			Date d = cal.getTime();

			Calendar cal1 = new GregorianCalendar();
			cal1.add(Calendar.DAY_OF_MONTH, (25 * (iteneraryValue)) + 13);
			Date d1 = cal1.getTime();

			System.out.println(new StringBuilder().append(d.toString()).append("\t").append(d1.toString()).toString());
			long random = ThreadLocalRandom.current().nextLong(d.getTime(), d1.getTime());
			Date dateValue = new Date(random);
			date = dateFormat.format(dateValue).toUpperCase();
		}
		return date;
	}

	/**
	 * Runs the fixed createPNR flow once and prints any exception it throws.
	 */
	public static void main(String[] args) throws CommandFault 
	{
		try 
		{
			TerminalCommand2 ticket = new TerminalCommand2();
			ticket.createPNR();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

}
