/*
 * Appends timestamped diagnostic items to the DiagnosticCmds list of a request (SysMgmtRQ) or
 * response (SysMgmtRS) management block. An item is added only when the context's diagnostic mode,
 * looked up by DiagnosticMode name in a static table, lists that item type. Each new item's name
 * is the last item's name, read as hex, plus one. Its value records the current time, the
 * context's where field and the item type.
 */
package com.norrito.resman.atomic.hca.util;

import com.norrito.resman.atomic.hca.DiagnosticItemType;
import com.norrito.sandbox.hca.schemas.hca.v1.DiagnosticCmdItem;
import com.norrito.sandbox.hca.schemas.hca.v1.DiagnosticCmds;
import com.norrito.sandbox.hca.schemas.hca.v1.SysMgmtRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.SysMgmtRS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagnosticItemPopulationHandler
{
  /**
   * Filled once in the static block and only read afterwards; keys are DiagnosticMode constant
   * names, so a mode string must match a name exactly.
   */
  private static final Map<String, List<DiagnosticItemType>> 
      DIAGNOSTIC_ELIGIBILITY_CONTAINER = new HashMap<String, List<DiagnosticItemType>>();

  static
  {
    List<DiagnosticItemType> entryList = new ArrayList<DiagnosticItemType>();
    entryList.add(DiagnosticItemType.HCARqstEntry);
    entryList.add(DiagnosticItemType.HCARspEntry);
    DIAGNOSTIC_ELIGIBILITY_CONTAINER.put(DiagnosticMode.Entry.name(), entryList);

    List<DiagnosticItemType> exitList = new ArrayList<DiagnosticItemType>();
    exitList.add(DiagnosticItemType.HCARqstExit);
    exitList.add(DiagnosticItemType.HCARspExit);
    DIAGNOSTIC_ELIGIBILITY_CONTAINER.put(DiagnosticMode.Exit.name(), exitList);

    List<DiagnosticItemType> entryExitList = new ArrayList<DiagnosticItemType>();
    entryExitList.add(DiagnosticItemType.HCARqstEntry);
    entryExitList.add(DiagnosticItemType.HCARspEntry);
    entryExitList.add(DiagnosticItemType.HCARqstExit);
    entryExitList.add(DiagnosticItemType.HCARspExit);
    DIAGNOSTIC_ELIGIBILITY_CONTAINER.put(DiagnosticMode.EntryAndExit.name(), entryExitList);
  }

  /**
   * Follows the same steps as the SysMgmtRS overload below; only the container type differs.
   */
  public void registerDiagCmdItem(String trackingID, DiagnosticItemType type, STHContext context, SysMgmtRQ mgmt)
  {
    if (isEligible(type, context) && mgmt != null)
    {
      DiagnosticCmds hcaDiagCmdCds = mgmt.getDiagnosticCmds();
      // A missing DiagnosticCmds block is created and attached first, so later calls find and
      // extend the same list.
      if (hcaDiagCmdCds == null)
      {
        hcaDiagCmdCds = new DiagnosticCmds();
        mgmt.setDiagnosticCmds(hcaDiagCmdCds);
      }

      List<DiagnosticCmdItem> itmList = hcaDiagCmdCds.getItem();
      int index = (itmList != null) ? itmList.size() : 0;
      DiagnosticCmdItem lastPopulatedDiagCmdItm = (index > 0) ? itmList.get(index - 1) : null;
      int lastPopulatedDiagCmdItmNum = 0;
      if (lastPopulatedDiagCmdItm != null)
      {
        // Names are hex counters: a last name of "09" parses to 9, which createDiagItmNum turns
        // into "0A"; a name that is not valid hex throws NumberFormatException here.
        lastPopulatedDiagCmdItmNum = (index > 0) ? Integer.parseInt(lastPopulatedDiagCmdItm.getNm(), 16) : 0;
      }
      DiagnosticCmdItem addableDiagCmdItm = new DiagnosticCmdItem();
      addableDiagCmdItm.setNm(createDiagItmNum(lastPopulatedDiagCmdItmNum));
      addableDiagCmdItm.setVal(createDiagCmdItmValue(context, type));
      // The new item is built even when getItem() returns null, but it is added only when a list
      // is returned.
      if (itmList != null)
      {
        itmList.add(addableDiagCmdItm);
      }
    }
  }

  public void registerDiagCmdItem(String trackingID, DiagnosticItemType type, STHContext context, SysMgmtRS mgmt)
  {
    if (isEligible(type, context) && mgmt != null)
    {
      DiagnosticCmds hcaDiagCmdCds = mgmt.getDiagnosticCmds();
      if (hcaDiagCmdCds == null)
      {
        hcaDiagCmdCds = new DiagnosticCmds();
        mgmt.setDiagnosticCmds(hcaDiagCmdCds);
      }

      List<DiagnosticCmdItem> itmList = hcaDiagCmdCds.getItem();
      int index = (itmList != null) ? itmList.size() : 0;
      DiagnosticCmdItem lastPopulatedDiagCmdItm = (index > 0) ? itmList.get(index - 1) : null;
      int lastPopulatedDiagCmdItmNum = 0;
      if (lastPopulatedDiagCmdItm != null)
      {
        lastPopulatedDiagCmdItmNum = (index > 0) ? Integer.parseInt(lastPopulatedDiagCmdItm.getNm(), 16) : 0;
      }
      DiagnosticCmdItem addableDiagCmdItm = new DiagnosticCmdItem();
      addableDiagCmdItm.setNm(createDiagItmNum(lastPopulatedDiagCmdItmNum));
      addableDiagCmdItm.setVal(createDiagCmdItmValue(context, type));
      if (itmList != null)
      {
        itmList.add(addableDiagCmdItm);
      }
    }
  }

  private String createDiagItmNum(int lastPopulatedDiagCmdItmNum)
  {
    // Formats as at least two uppercase hex digits: 0 gives "01", 254 gives "FF" and 255 gives
    // "100".
    int currNum = lastPopulatedDiagCmdItmNum + 1;
    return String.format("%02X", currNum);
  }

  private static String createDiagCmdItmValue(STHContext context, DiagnosticItemType itemType)
  {
    // Milliseconds are followed by a literal 000, giving six fractional digits, for example
    // .123000.
    final String format
        = "when=%1$tY-%1$tm-%1$tdT%1$tH:%1$tM:%1$tS.%1$tL000, what=TimeStamp, where=%2$s, who=HCA.Connector, why=%3$s";
    String rc = "";
    Calendar today = Calendar.getInstance();
    rc = String.format(format, today, context.getWhere(), itemType.name());
    return rc;
  }

  private boolean isEligible(DiagnosticItemType type, STHContext context)
  {
    // A null context, a null mode, or a mode that is not a key in the table each make the item
    // ineligible.
    String diagMode = (context != null) ? context.getDiagnosticMode() : null;
    if (diagMode != null)
    {
      List<DiagnosticItemType> localTypes = DIAGNOSTIC_ELIGIBILITY_CONTAINER.get(diagMode);
      return (localTypes != null)
             ? DIAGNOSTIC_ELIGIBILITY_CONTAINER.get(diagMode).contains(type)
             : false;
    } else
    {
      return false;
    }
  }
}
