/*
 * Declares the one JAX-WS operation: it takes a command request and a session-context header
 * holder, and returns a command response or throws CommandFault.
 */
package com.norrito.resman.atomic.jcptransport;

import com.norrito.sandbox.hca.schemas.hca.v1.CommandFault;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.schemas.hca.v0.SessionContextHCA;

import javax.jws.WebService;
import javax.xml.ws.Holder;

/**
 * The service exposed by the JCP connector.
 * 
 */
@WebService
public interface JcpConnectorInterface {
        public CommandRS command(Holder<SessionContextHCA> jcpHeaderIn, CommandRQ cmdReq) throws CommandFault;
}
