/*
 * Declares the single operation used to send one request, with session credentials, to the command
 * service and get back a wrapped response.
 */
package com.norrito.nextgenticket.hca;

import com.norrito.nextgenticket.hca.dto.HCACredentialInfo;
import com.norrito.nextgenticket.hca.dto.HCARequestWrapper;
import com.norrito.nextgenticket.hca.dto.HCAResponseWrapper;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandFault;

@FunctionalInterface
public interface HCAConnector {

	HCAResponseWrapper invokeService(HCACredentialInfo hcaCredentialInfo, HCARequestWrapper hcaRequest)
			throws CommandFault;

}
