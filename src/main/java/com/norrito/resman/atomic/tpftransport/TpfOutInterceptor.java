/*
 * Outbound interceptor that reads the first two call parameters. A Holder in position 0 supplies
 * the tracking IDs, and a CommandRQ in position 1 supplies the endpoint code and logging level,
 * both through HCAUtils. It stores all four on the exchange's TpfConduit for the current thread.
 * It must run on the thread that later closes the conduit's writer, because sendExchange reads
 * these thread-local values there.
 */
package com.norrito.resman.atomic.tpftransport;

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
 * Captures values from the outgoing parameters (the session context
 * holder and the CommandRQ) and stores them on the TpfConduit, for the
 * calling thread, for later use in the CXF chain.
 */

public class TpfOutInterceptor extends HolderOutInterceptor {

  @Override
  public void handleMessage(Message message) throws Fault {

      // Empty strings rather than null are stored when values are missing, so the connector's
      // switches fall to their defaults.
      String endPoint = "";
      String e2eTrackingID = "";
      String childTrackingID = "";
      String eLoggingLevel = "";

    Holder<SessionContextHCA> sessionContext = null;
    CommandRQ req = null;

      MessageContentsList lst = MessageContentsList.getContentsList(message);

      // With fewer than two parameters, all four values stay empty.
      if (lst != null && lst.size() > 1) {
          Object obj = lst.get(0);
          // Only the Holder type is checked; the cast to a SessionContextHCA holder is unchecked.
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
          // Throws ClassCastException if the exchange's conduit is not a TpfConduit.
          TpfConduit con = (TpfConduit) ex.getConduit(message);
          if (con != null) {
              // All four values are written on every call, replacing whatever this thread stored
              // for an earlier request.
              con.setChildTrackingID(childTrackingID);
              con.setE2eTrackingID(e2eTrackingID);
              con.seteLoggingLevel(eLoggingLevel);
              con.setEndPoint(endPoint);
          }
      }
  }
}
