/*
 * Decompresses, in place, one gzip-compressed, Base64-encoded payload field of a CommandRS
 * response. decode walks from the response through its data and session properties, and acts only
 * when the session properties carry a compressed-payload element. It then decodes and inflates one
 * payload field through decodeBase64 and decompress, and writes the text back into the same field.
 * Diagnostic entry and exit items are recorded on the response's SysMgmtRS before and after this
 * work, tagged with the place "Decompress".
 */
package com.norrito.resman.atomic.hca.util;

import com.norrito.resman.atomic.hca.DiagnosticItemType;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.sandbox.hca.schemas.hca.v1.CompressedPayload;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAData;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAPayload;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASTHSTMTestHarnessTestMsg;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASTMLOB;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASessProps;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAResponse;
import com.norrito.sandbox.hca.schemas.hca.v1.SysMgmtRS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.DatatypeConverter;

public class Decoder {

	/**
	 * Returns without changing anything when any link from the response down to the
	 * compressed-payload element is null; gzip decoding failures surface as IOException from
	 * decompress.
	 */
	public static void decode(CommandRS rspBody) throws IOException {
		HCAResponse rsp = rspBody.getHCAResponse();
		if (rsp != null) {
			HCAAData data = rsp.getHCAAData();
			if (data != null) {
				HCAASessProps props = data.getHCAASessProps();
				if (props != null) {

					CompressedPayload compressed = props.getCompressedPayload();
					if (compressed != null) {

						HCAASTHSTMTestHarnessTestMsg testMsg;
						SysMgmtRS mgmt = rsp.getSysMgmtRS();
						STHContext context = new STHContext(rsp);
						DiagnosticItemPopulationHandler diags = new DiagnosticItemPopulationHandler();
						// The place name must be set before the entry item is registered, because
						// the item's where= field is read from this context.
						context.setWhere("Decompress");
						diags.registerDiagCmdItem(null, DiagnosticItemType.HCARspEntry, context, mgmt);

						byte[] decoded = null;
						String rc = null;
						HCAAPayload payload = data.getHCAAPayload();
						String dir = payload.getHCAADIR();
						String event = payload.getHCAAEVENT();
						String klr = payload.getHCAAKLR();
						String nwb = payload.getHCAANWB();
						String print = payload.getHCAAPrint();
						testMsg = payload.getHCAASTHSTMTestHarnessTestMsg();
						String term = payload.getHCAATerm();

						// only the first populated payload field is decompressed in place
						if (dir != null) {
							decoded = decodeBase64(dir);
							rc = decompress(decoded);
							payload.setHCAADIR(rc);
						} else if (event != null) {
							decoded = decodeBase64(event);
							rc = decompress(decoded);
							payload.setHCAAEVENT(rc);
						} else if (klr != null) {
							decoded = decodeBase64(klr);
							rc = decompress(decoded);
							payload.setHCAAKLR(rc);
						} else if (nwb != null) {
							decoded = decodeBase64(nwb);
							rc = decompress(decoded);
							payload.setHCAANWB(rc);
						} else if (print != null) {
							decoded = decodeBase64(print);
							rc = decompress(decoded);
							payload.setHCAAPrint(rc);
						} else if (term != null) {
							decoded = decodeBase64(term);
							rc = decompress(decoded);
							payload.setHCAATerm(rc);
						} else if (testMsg != null) {
							HCAASTMLOB msg = testMsg.getHCAASTMLOB();
							if (msg != null) {
								String value = msg.getValue();
								decoded = decodeBase64(value);
								rc = decompress(decoded);
								msg.setValue(rc);
							}
						}
						diags.registerDiagCmdItem(null, DiagnosticItemType.HCARspExit, context, mgmt);
					}
				}
			}
		}
	}

	public static byte[] decodeBase64(String input) {
		byte[] bytes = null;
		bytes = DatatypeConverter.parseBase64Binary(input);
		return bytes;
	}
	
	/**
	 * Inflates gzip bytes in 4096-byte chunks until read returns -1, then decodes the whole result
	 * as UTF-8; input without a gzip header throws IOException from the GZIPInputStream
	 * constructor, before the try block is entered.
	 */
	public static String decompress(byte[] input) throws IOException	{
		String rc = null;
		ByteArrayOutputStream baos = null;
		ByteArrayInputStream bytein = new ByteArrayInputStream(input);
		GZIPInputStream gzin = new GZIPInputStream(bytein);
		try {
		baos = new ByteArrayOutputStream();
		int res = 0; 
		byte[] tmp = new byte[4096];
		while(res >= 0) {
			if(gzin != null) {
	
				res = gzin.read(tmp, 0, tmp.length);
			}
			if (res > 0 && baos != null)
				baos.write(tmp, 0, res);
		}
		
		if (baos != null) {
			baos.close();
			
			rc = baos.toString("UTF-8");
		}
		if (bytein != null)
		{
			bytein.close();
		}
		
		if (gzin != null)	{
			gzin.close();
		}
		return rc;
		} finally {
			gzin.close();
		}
	  }

}
