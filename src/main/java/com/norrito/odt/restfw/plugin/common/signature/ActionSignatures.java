package com.norrito.odt.restfw.plugin.common.signature;

import com.norrito.odt.restfw.plugin.common.exceptions.NotAcceptableException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class stores a list of action signatures and provides a method
 * to return the action signature which corresponds to a given action call.
 */

public class ActionSignatures
{
    /**
     * The order of the constructor arguments is kept, but it never decides which signature wins.
     */
    private List<ActionSignature> signatures = new ArrayList<ActionSignature>();

    /**
     * Constructor.
     * @param signatures a list of action signature objects
     */
    public ActionSignatures(ActionSignature ... signatures)
    {
        if (signatures != null)
        {
            this.signatures.addAll(Arrays.asList(signatures));
        }
    }

    /**
     * Finds the action signature which corresponds to the provided action request object.
     * @param requestInfo the action request object
     * @return the action signature
     * @throws NotAcceptableException thrown in case of ambiguous or not corresponding action signature
     */
    public ActionSignature findSignature(ActionRequestInfo requestInfo) throws NotAcceptableException
    {
        ActionSignature signatureMatch = null;
        // A null request is reported as "no match" rather than failing.
        if (requestInfo != null)
        {
            // All signatures are checked without stopping at the first match. Two matching
            // signatures are then reported as ambiguous, instead of list order choosing one.
            for (ActionSignature signature : this.signatures)
            {
                if (signature.isMatch(requestInfo))
                {
                    if (signatureMatch == null)
                    {
                        signatureMatch = signature;
                    }
                    else
                    {
                        throw new NotAcceptableException("Ambiguous request matches more than one of the available action signatures.");
                    }
                }
            }
        }

        if (signatureMatch == null)
        {
            throw new NotAcceptableException("Request does not match any of the available action signatures.");
        }

        return signatureMatch;
    }
}
