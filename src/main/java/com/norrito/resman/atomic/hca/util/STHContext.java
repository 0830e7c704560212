/*
 * Serializable holder for the diagnostic timestamp mode read from an HCA response and a free-form
 * "where" marker set by callers. The response constructor extracts the mode once; after that, both
 * values are plain properties.
 */
package com.norrito.resman.atomic.hca.util;

import com.norrito.sandbox.hca.schemas.hca.v1.DiagCmdCds;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAResponse;
import com.norrito.sandbox.hca.schemas.hca.v1.HCASysMgmtSessPropsRS;
import com.norrito.sandbox.hca.schemas.hca.v1.SysMgmtRS;
import com.norrito.sandbox.hca.schemas.hca.v1.TimestampEnum;

import java.io.Serializable;

/**
 * Holds the diagnostic mode taken from an HCA response and a free-form
 * "where" marker.
 */
public final class STHContext implements Serializable {
	/**
	 * Serial version
	 */
	private static final long serialVersionUID = 1L;

	private String where = "";
	/**
	 * Unlike where, this starts as null and stays null when the response lacks a timestamp.
	 */
	private String diagnosticMode;


	public STHContext() {
	}

	
	public STHContext(HCAResponse rspBody) {
		setDiagnosticMode(getDiagnosticMode(rspBody));
	}

	/**
	 * Walks SysMgmtRS, its session properties, the command and its DiagCmdCds down to the
	 * TimeStamp enum and returns its string value. A null response, or a null at any step, gives
	 * null.
	 */
	private String getDiagnosticMode(HCAResponse rspBody) {
			String sysMgmtDiagCmdTmStmpVal = null;
		if (null != rspBody) {
			SysMgmtRS mgmt = rspBody.getSysMgmtRS();
				if (mgmt != null) {
					HCASysMgmtSessPropsRS hcaSysMgmtSessProps = mgmt.getHCASysMgmtSessPropsRS();
					if (hcaSysMgmtSessProps != null
							&& hcaSysMgmtSessProps.getHCASysMgmtSessPropSysMgmtCmd() != null) {
						DiagCmdCds cds = hcaSysMgmtSessProps.getHCASysMgmtSessPropSysMgmtCmd()
								.getDiagCmdCds();
						if (cds != null) {
							TimestampEnum prop = cds.getTimeStamp();
							if (prop != null) {
								sysMgmtDiagCmdTmStmpVal = prop.value();
							}
						}
					}
				}
			}

		return sysMgmtDiagCmdTmStmpVal;
	}


	public String getDiagnosticMode() {
		return diagnosticMode;
	}

	public void setDiagnosticMode(String diagnosticMode) {
		this.diagnosticMode = diagnosticMode;
	}
	

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}
}
