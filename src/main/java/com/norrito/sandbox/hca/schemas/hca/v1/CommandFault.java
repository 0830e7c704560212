/*
 * Checked exception that can carry a SOAP envelope Fault as its detail, built from a message with
 * a cause, a Fault, or both; getFaultInfo hands back whichever Fault a constructor stored.
 */
package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.ws.WebFault;

import org.xmlsoap.schemas.soap.envelope.Fault;

@WebFault(name = "Fault", targetNamespace = "http://schemas.xmlsoap.org/soap/envelope/")
public class CommandFault
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private Fault fault;

    /**
     * The constructors that take no Fault leave the field null.
     */
    public CommandFault() {
        super();
    }
    
    public CommandFault(String message) {
        super(message);
    }

    public CommandFault(String message, Throwable cause) {
		super(message, cause);
	}

	public CommandFault(String message, Fault fault) {
        super(message);
        this.fault = fault;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public CommandFault(String message, Fault faultInfo, Throwable cause) {
        super(message, cause);
        this.fault = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: org.xmlsoap.schemas.soap.envelope.Fault
     */
    public Fault getFaultInfo() {
        // Null unless a constructor taking a Fault was used; no setter exists.
        return fault;
    }

}
