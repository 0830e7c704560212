/*
 * Inbound CXF interceptor that runs Decoder.decode on the first message content when that content
 * is a CommandRS; other or empty contents pass through unchanged, and an IOException from decoding
 * becomes a Fault that fails the call.
 */
package com.norrito.resman.atomic.hca.util;

import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;

import java.io.IOException;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxws.interceptors.HolderInInterceptor;
import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageContentsList;

public class DecompressInterceptor extends HolderInInterceptor {

	@Override
	public void handleMessage(Message message) throws Fault {

		MessageContentsList lst = MessageContentsList.getContentsList(message);

		CommandRS response = null;

		if (lst != null && lst.size() > 0) {
			Object obj = lst.get(0);

			if (obj instanceof CommandRS) {
				response = (CommandRS) obj;
			}

			if (response != null) {
				try {
					Decoder.decode(response);
				} catch (IOException e) {
					throw new Fault(e);
				}
			}
		}
	}
}
