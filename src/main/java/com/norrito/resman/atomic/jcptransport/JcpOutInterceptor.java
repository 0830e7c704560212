package com.norrito.resman.atomic.jcptransport;

import com.norrito.resman.atomic.hca.util.HCAUtils;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.schemas.hca.v0.SessionContextHCA;

import javax.xml.ws.Holder;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxws.interceptors.HolderOutInterceptor;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageContentsList;

/**
 *  Outbound interceptor that reads the tracking IDs, endpoint and logging level from the
 *  session context and command request and passes them to the JCP conduit.
 */
public class JcpOutInterceptor extends HolderOutInterceptor {

    /**
     * @see org.apache.cxf.phase.AbstractPhaseInterceptor#handleMessage(org.apache.cxf.message.Message)
     */
    public void handleMessage(Message message) throws Fault {
        String endPoint = "";
        String e2eTrackingID = "";
        String childTrackingID = "";
        String eLoggingLevel = "";
        Holder<SessionContextHCA> sessionContext = null;
        CommandRQ req = null;
    	MessageContentsList lst = MessageContentsList.getContentsList(message);
    	// The arguments are expected in the order of JcpConnectorInterface.command: the header
    	// holder at index 0 and the CommandRQ at index 1. With fewer than two entries, every value
    	// stays an empty string.
    	if (lst != null && lst.size() > 1) {
    		Object obj = lst.get(0);
    		if (obj instanceof Holder<?>) {
    			sessionContext = (Holder<SessionContextHCA>)obj;
    		}
    		obj = lst.get(1);
    		if (obj instanceof CommandRQ) {
    			req = (CommandRQ)obj;
    		}
    		if (sessionContext != null) {
    			e2eTrackingID = HCAUtils.getE2ETrackingID(sessionContext);
    	    	childTrackingID = HCAUtils.getChildTrackingID(sessionContext);
    		}
       		if (req != null) {
    	    	endPoint = HCAUtils.getEndpoint(req);
    	    	eLoggingLevel = HCAUtils.getELoggingLevel(req);
        	}
    	}
   		//Get the conduit from the exchange and pass the values on to it.
   		Exchange ex = message.getExchange();
   		if (ex != null) {
   			// Any conduit other than JcpConduit throws ClassCastException here.
   			JcpConduit con = (JcpConduit)ex.getConduit(message);
   			if (con != null) {
        		// The values are stored on the conduit for the calling thread, so they apply to
        		// this thread's next send through the conduit.
        		con.setChildTrackingID(childTrackingID);
        		con.setE2eTrackingID(e2eTrackingID);
        		con.seteLoggingLevel(eLoggingLevel);
        		con.setEndPoint(endPoint);
   			}
    	}
    }
}
