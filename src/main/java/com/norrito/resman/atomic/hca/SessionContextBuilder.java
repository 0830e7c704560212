/*
 * Collects session settings through chained setters and turns them into a SessionContextHCA when
 * build is called. The two flags startSession and endSession pick the session disposition. That
 * disposition decides whether a customer profile ID or an external session token must be present,
 * and build throws IllegalArgumentException when the rule fails. All other values are copied onto
 * the context as they are, and extra name and value pairs are added to the context's list. The
 * builder keeps its state after build, so it can be built again.
 */
package com.norrito.resman.atomic.hca;

import com.norrito.schemas.hca.v0.GAAPOvrd;
import com.norrito.schemas.hca.v0.NameValuePair;
import com.norrito.schemas.hca.v0.SessionContextHCA;
import com.norrito.schemas.hca.v0.SessionDispositionEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This class provides a way to easily build an HCA session context.
 * @see SessionContextHCA
 */
public class SessionContextBuilder
{
    private String interactionMgrID;
    private String e2eTrackingId;
    private String originApplication;
    private String pseudoCityCode;
    private String  emulationPCC;
    private String  tpfsysid;
    private String ldvOverride;
    private String customerProfileID;  // mandatory when starting a session
    private String externalSessionToken;
    private String masterGTIDOvrd;
    private GAAPOvrd gAAPOvrd;
    private boolean startSession;
    private boolean endSession;
    /**
     * Keyed by name, so adding the same name twice keeps only the last value; being a HashMap, its
     * entries reach the context in no fixed order.
     */
    private Map<String,String> nameValuePairs = new HashMap<String,String>();

    public SessionContextHCA build() {
        SessionContextHCA context = new SessionContextHCA();

        // Disposition is worked out first because it decides which checks apply below; with both
        // flags left false it is MIDDLE, so a fresh builder needs an external session token.
        SessionDispositionEnum  sessionDisposition = getSessionDisposition();
        switch (sessionDisposition) {
            case FIRST : // mandatory: customerProfileID
            case ONLY : // mandatory: customerProfileID

                if (this.customerProfileID == null)
                    throw new IllegalArgumentException("Customer profile ID must be specified in order to create a new HCA session.");

                // A new session must not carry a token, so setting both a token and startSession
                // fails here even when customerProfileID is set.
                if (this.externalSessionToken != null)
                    throw new IllegalArgumentException("Cannot start a new session if an external session token is provided.");

                break;

            case LAST : // mandatory: extSessionToken
            case MIDDLE : // mandatory: extSessionToken
                if (this.externalSessionToken == null)
                    throw new IllegalArgumentException("An external session token must be provided if a new session is not being started.");
                // The token reaches the context only on this path; for FIRST and ONLY it was
                // required to be null anyway.
                context.setExternalSessionToken(this.externalSessionToken);  // mandatory
                break;

            default:
                break;
        }

        // Set for every disposition, so for LAST or MIDDLE it is passed along if given and left
        // null otherwise.
        context.setCustomerProfileID(this.customerProfileID);
        context.setSessionDisposition(sessionDisposition);
        List<NameValuePair> nvpList = context.getNameValuePair();
        for (Map.Entry<String,String> entrySet : this.nameValuePairs.entrySet()) {
            String propertyName = entrySet.getKey();
            String propertyValue = entrySet.getValue();
            NameValuePair nvp = new NameValuePair();
            nvp.setName(propertyName);
            nvp.setValue(propertyValue);
            nvpList.add(nvp);
        }

        context.setInteractionMgrID(this.interactionMgrID);
        context.setE2ETrackingID(this.e2eTrackingId);
        // A new random UUID on each call, so two contexts built from the same builder get
        // different child tracking IDs.
        context.setChildTrackingID(UUID.randomUUID().toString());
        context.setOriginApplication(this.originApplication);
        context.setPseudoCityCode(this.pseudoCityCode);
        context.setEmulationPCC(this.emulationPCC);
        context.setTPFSYSID(this.tpfsysid);
        context.setLDVOverride(this.ldvOverride);
        context.setGAAPOvrd(this.gAAPOvrd);
        context.setMasterGTIDOvrd(this.masterGTIDOvrd);
        return context;
    }

    /**
     * Maps the two flags onto the four dispositions: start and end give ONLY, start alone gives
     * FIRST, end alone gives LAST, and neither gives MIDDLE.
     */
    private SessionDispositionEnum getSessionDisposition()
    {
        SessionDispositionEnum result;
        if (this.startSession) {
            if (this.endSession) {
                result = SessionDispositionEnum.ONLY;
            } else {
                result = SessionDispositionEnum.FIRST;
            }
        } else {
            if (this.endSession) {
                result = SessionDispositionEnum.LAST;
            } else {
                result = SessionDispositionEnum.MIDDLE;
            }
        }
        return result;
    }

    public SessionContextBuilder setInteractionMgrID(String interactionMgrID) {
        this.interactionMgrID = interactionMgrID;
        return this;
    }

    public SessionContextBuilder setE2eTrackingId(String e2eTrackingId) {
        this.e2eTrackingId = e2eTrackingId;
        return this;
    }

    public SessionContextBuilder setOriginApplication(String originApplication) {
        this.originApplication = originApplication;
        return this;
    }

    public SessionContextBuilder setPseudoCityCode(String pseudoCityCode) {
        this.pseudoCityCode = pseudoCityCode;
        return this;
    }

    public SessionContextBuilder setEmulationPCC(String emulationPCC) {
        this.emulationPCC = emulationPCC;
        return this;
    }

    public SessionContextBuilder setTpfsysid(String tpfsysid) {
        this.tpfsysid = tpfsysid;
        return this;
    }

    public SessionContextBuilder setLdvOverride(String ldvOverride) {
        this.ldvOverride = ldvOverride;
        return this;
    }

    public SessionContextBuilder setCustomerProfileID(String customerProfileID) {
        this.customerProfileID = customerProfileID;
        return this;
    }

    public SessionContextBuilder setExternalSessionToken(String externalSessionToken) {
        this.externalSessionToken = externalSessionToken;
        return this;
    }

    public SessionContextBuilder setStartSession(boolean startSession) {
        this.startSession = startSession;
        return this;
    }

    public SessionContextBuilder setEndSession(boolean endSession) {
        this.endSession = endSession;
        return this;
    }

    /**
     * Pairs with a null name or value are ignored without error. Unlike the setters this returns
     * nothing, so it cannot be chained.
     */
    public void addNameValuePair(String propertyName,String propertyValue) {
        if (propertyName != null && propertyValue != null) {
            this.nameValuePairs.put(propertyName, propertyValue);
        }
    }

    public SessionContextBuilder setMasterGTIDOvrd(String masterGTIDOvrd) {
        this.masterGTIDOvrd = masterGTIDOvrd;
        return this;
    }

    public SessionContextBuilder setgAAPOvrd(GAAPOvrd gAAPOvrd) {
        this.gAAPOvrd = gAAPOvrd;
        return this;
    }
}
