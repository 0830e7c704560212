package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.IllegalAnnotationsException;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeElementPropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeNonElement;
import com.norrito.otm.jaxb.model.runtime.RuntimeTypeRef;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.Transducer;
import com.norrito.otm.jaxb.runtime.XMLSerializer;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.io.IOException;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * Array element property whose items are leaf values written as text
 * through a Transducer.
 *
 * @param <BeanT> Constraint on the type of the bean that contains the list.
 * @param <ListT> Constraint on the type of the Java field that wraps around a list.
 * @param <ItemT> Constraint on the type of the list item.
 */
public class OTMArrayElementLeafProperty<BeanT,ListT,ItemT> extends OTMArrayElementProperty<BeanT,ListT,ItemT> {

    private final Transducer<ItemT> xducer;


    /**
     * Picks the transducer for the item type. The constructor fails with OTMException if the type
     * cannot be resolved.
     */
    public OTMArrayElementLeafProperty(OTMJAXBContext context, RuntimeElementPropertyInfo prop, PropertyNode node, Versioned parent, List<RuntimeClassInfo> allApplicableRciList, List<PropertyNode> applicableChildNodes) throws ClassNotFoundException, OTMException {
        super(context,prop, node, parent, allApplicableRciList, applicableChildNodes);
        assert prop.getTypes().size()==1;
        RuntimeNonElement elem = null;
        // When the versioned type differs from the property's declared item type, the element info
        // is looked up for that type. Otherwise the single type reference's target is used
        // directly.
        if(myType != prop.getIndividualType())
            try {
                elem = getElement(context,myType);
            } catch (IllegalAnnotationsException e) {
                throw new OTMException(e);
            }
        else
           elem = ((RuntimeTypeRef)prop.getTypes().get(0)).getTarget();
        // A null transducer is only caught by the assertion when assertions are enabled. Otherwise
        // it surfaces later, when an item is serialized.
        xducer = elem.getTransducer();
        assert xducer!=null;
    }


    @Override
    public void serializeItem(JaxBeanInfo bi, ItemT item, Serializer w) throws SAXException, AccessorException, IOException, XMLStreamException {

        // In XML, the item's namespace and attribute phases must be closed before its text is
        // written. JSON writes the text directly.
        if(w.getMediaType() == OTMJAXBContext.MediaType.XML) {
            xducer.declareNamespace(item, (XMLSerializer) w);
            w.endNamespaceDecls(item);
            w.endAttributes();
        }

        xducer.writeText(w, item, fieldName);
    }

    @Override
    protected void endElement(Serializer s) throws SAXException, IOException, XMLStreamException {
        // Only XML has an open element to close here. For JSON this call does nothing.
        if(s.getMediaType() == OTMJAXBContext.MediaType.XML )
        s.endElement();
    }
}
