/*
 * XML structure loader for versioned beans that adds two steps after the inherited after-unmarshal
 * handling. First, each open enum converter given through setEnumConverter is run on the finished
 * child. Then, if the bean info is Versioned and has a version listener, that listener receives
 * the child and the bean info's version. The listener therefore sees the child after conversion.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller.versioned;

import com.norrito.otm.core.Versioned;
import com.norrito.otm.jaxb.converters.OpenEnumConverter;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.OTMVersionListener;
import com.norrito.otm.jaxb.runtime.unmarshaller.StructureLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.UnmarshallingContext;

import java.util.List;

import org.xml.sax.SAXException;

public class VersionedStructureLoader extends StructureLoader {
        

    private List<OpenEnumConverter> enumConverters;

    public VersionedStructureLoader(JaxBeanInfo beanInfo) {
        super(beanInfo);
    }

    @Override
    protected final void fireAfterUnmarshal(JaxBeanInfo beanInfo, Object child, UnmarshallingContext.State state)
            throws SAXException {
        super.fireAfterUnmarshal(beanInfo, child, state);

        // Until setEnumConverter is called the list is null and this step is skipped.
        if (enumConverters != null) {
            for (OpenEnumConverter enumConverter : enumConverters) {
                enumConverter.unmarshall(null, null, child);
            }
        }

        if (beanInfo instanceof Versioned) {
            Versioned versioned = (Versioned) beanInfo;
            OTMVersionListener versionListener = versioned.getVersionListener();
            if (versionListener != null) {

                String version = versioned.getVersion();
                // The version passed is the bean info's own, not one read from the input.
                versionListener.afterUnmarshal(child, version);

            }
        }
    }


    /**
     * Set the enum converters for this loader.
     *
     * @param enumConverters
     */
    public void setEnumConverter(List<OpenEnumConverter> enumConverters) {
        // The list is kept by reference, so changes the caller makes to it later affect subsequent
        // unmarshals.
        this.enumConverters = enumConverters;
    }
}
