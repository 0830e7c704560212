/*
 * Checks that ActionSignatures picks exactly one signature for a request. The two signatures share
 * the action name and HTTP method: one is keyed by a payload class with version "1", the other by
 * a "name" parameter. A request that matches neither signature, or that matches two identical
 * ones, must raise NotAcceptableException.
 */
package com.norrito.odt.restfw.plugin.common.signature;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.norrito.examples.model.Greeting;
import com.norrito.odt.restfw.plugin.common.HttpMethod;
import com.norrito.odt.restfw.plugin.common.exceptions.NotAcceptableException;

import org.junit.Test;

public class ActionSignaturesTest {

	@Test
	public void findsTheOneMatchingSignatureAndRefusesNoneOrSeveral() throws Exception {
		ActionSignature withPayload = new ActionSignature("echo", HttpMethod.POST, Greeting.class, new String[] { "1" }, null);
		ActionSignature withParam = new ActionSignature("echo", HttpMethod.POST, null, null, new String[] { "name" });
		ActionRequestInfo payload = new ActionRequestInfo("echo", HttpMethod.POST, Greeting.class, "1");
		ActionRequestInfo param = new ActionRequestInfo("echo", HttpMethod.POST, null, null);
		param.addParameter("name", "Bob");

		ActionSignatures signatures = new ActionSignatures(withPayload, withParam);
		assertSame(withPayload, signatures.findSignature(payload));
		assertSame(withParam, signatures.findSignature(param));
		// The payload class is the same but the version is "2", so no signature matches.
		expectNotAcceptable(signatures, new ActionRequestInfo("echo", HttpMethod.POST, Greeting.class, "2"));
		expectNotAcceptable(new ActionSignatures(withPayload, withPayload), payload);
	}

	private static void expectNotAcceptable(ActionSignatures signatures, ActionRequestInfo request) {
		try {
			signatures.findSignature(request);
			// fail throws an AssertionError, which the catch below does not swallow, so the test
			// fails if findSignature returns normally.
			fail("no NotAcceptableException");
		} catch (NotAcceptableException e) {
			// expected
		}
	}
}
