/*
 * Receives each unmarshalled collection item and adds it to the unmarshalling scope at a fixed
 * offset. When a Java type converter is set, the item is first converted for the parent's version.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.norrito.otm.core.Versioned;
import com.norrito.otm.jaxb.converters.OTMVersionConverter;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.reflect.Lister;
import com.norrito.otm.jaxb.runtime.unmarshaller.Receiver;
import com.norrito.otm.jaxb.runtime.unmarshaller.UnmarshallingContext;

import org.xml.sax.SAXException;

public class ReceiverImpl implements Receiver {
	private final int offset;
	
	private OTMVersionConverter javaTypeConverter;
	
	private Versioned parent;
	
	private Accessor acc;
	
	private Lister lister;

	protected ReceiverImpl(int offset, OTMVersionConverter javaTypeConverter, Versioned parent, Accessor acc, Lister lister) {
        this.offset = offset;
        this.acc = acc;
        this.javaTypeConverter = javaTypeConverter;
        this.parent = parent;
        this.lister = lister;
    }

    @Override
    public void receive(UnmarshallingContext.State state, Object o) throws SAXException {
    	// Without a converter the item is stored as received; with one, it is converted to the
    	// parent's version first.
    	if(javaTypeConverter != null){
    		o = javaTypeConverter.unmarshall(o, parent.getVersion(), null);
    	}
        // The scope at offset gathers items through the accessor and lister supplied when the
        // receiver was built.
        state.getContext().getScope(offset).add(acc,lister,o);
    }
	
}
