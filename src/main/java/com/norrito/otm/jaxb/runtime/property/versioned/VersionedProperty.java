/*
 * Declares what a versioned property exposes: its kind, version, versioned type and parent, plus
 * settable converters for required status, Java type and cardinality that version-aware property
 * code can consult.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.jaxb.converters.OTMVersionConverter;

public interface VersionedProperty {

	public void setParent(Versioned parent);

	public PropertyKind getKind();

	public String getVersion();
	
	public OTMVersionConverter getRequiredConverter();
	
	public void setRequiredConverter(OTMVersionConverter requiredConverter);
	
	public OTMVersionConverter getJavaTypeConverter();
	
	public void setJavaTypeConverter(OTMVersionConverter javaTypeConverter);
	
	public OTMVersionConverter getCardinalityConverter();
	
	public void setCardinalityConverter(OTMVersionConverter cardinalityConverter);
	
	public Class getVersionedType();
}
