/*
 * Copies per-call routing and tracking values from an outgoing call's parameters onto the
 * exchange's MQConduit before the request is written. The first parameter is read as a Holder of
 * the session context, which supplies the end-to-end and child tracking IDs. The second is read as
 * a CommandRQ, which supplies the endpoint code and logging level. MQConduit stores these values
 * per thread and reads them when it sends.
 */
package com.norrito.resman.atomic.mqtransport;

import com.norrito.resman.atomic.hca.util.HCAUtils;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.schemas.hca.v0.SessionContextHCA;

import javax.xml.ws.Holder;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxws.interceptors.HolderOutInterceptor;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageContentsList;

public class MQOutInterceptor extends HolderOutInterceptor {

    @Override
    public void handleMessage(Message message) throws Fault {
        //process the Out Message
        String endPoint = "";
        String e2eTrackingID = "";
        String childTrackingID = "";
        String eLoggingLevel = "";
        Holder<SessionContextHCA> sessionContext = null;
        CommandRQ req = null;

        MessageContentsList lst = MessageContentsList.getContentsList(message);
        if (lst != null && lst.size() > 1) {
            Object obj = lst.get(0);
            // Only the Holder type is checked at runtime; its content is assumed to be a
            // SessionContextHCA.
            if (obj instanceof Holder) {
                sessionContext = (Holder<SessionContextHCA>) obj;
            }

            obj = lst.get(1);
            if (obj instanceof CommandRQ) {
                req = (CommandRQ) obj;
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

        Exchange ex = message.getExchange();
        if (ex != null) {
            // This interceptor is only valid on MQConduit clients; the unchecked cast throws
            // ClassCastException for any other conduit.
            MQConduit con = (MQConduit) ex.getConduit(message);
            if (con != null) {
                // Values are written even when empty, replacing whatever this thread's previous call
                // left on the conduit. An empty endpoint makes sendRequest throw.
                con.setChildTrackingID(childTrackingID);
                con.setE2eTrackingID(e2eTrackingID);
                con.seteLoggingLevel(eLoggingLevel);
                con.setEndPoint(endPoint);
            }
        }
    }
}
