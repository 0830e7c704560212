/*
 * Holds the cardinality, required and Java-type converters for a versioned element or attribute
 * property, and builds accessor wrappers from them. Subclasses pass their raw accessor to one of
 * the setConverter overloads. Each overload returns a wrapper bound to the parent's version when a
 * relevant converter is set, or null so the caller keeps its original accessor. Converters must be
 * set before setConverter is called, since the wrapper receives only the converters present when
 * it is built.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.converters.CardinalityConverter;
import com.norrito.otm.jaxb.converters.ClosedEnumConverter;
import com.norrito.otm.jaxb.converters.OTMJavaTypeConverter;
import com.norrito.otm.jaxb.converters.OTMVersionConverter;
import com.norrito.otm.jaxb.converters.RequiredValueConverter;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeElementPropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeNonElement;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Transducer;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.reflect.OTMVersionAccessor;
import com.norrito.otm.jaxb.runtime.reflect.OTMVersionTransducedAccessor;
import com.norrito.otm.jaxb.runtime.reflect.TransducedAccessor;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.util.List;

/**
 * Base class for element and attribute properties that carry version converters.
 * 
 * @param <BeanT>
 */

public abstract class OTMElementAttributeProperty<BeanT> extends OTMPropertyImpl<BeanT> {
  protected OTMVersionConverter cardinalityConverter;
  protected OTMVersionConverter requiredConverter;
  protected OTMVersionConverter javaTypeConverter;
  /**
   * Property info whose id is passed along with the cardinality converter; only the full
   * constructor assigns it.
   */
  private RuntimePropertyInfo prop;

  /**
   * Creates a new {@link OTMElementAttributeProperty}.
   */
  public OTMElementAttributeProperty(OTMJAXBContext context, RuntimePropertyInfo prop,
      PropertyNode node, Versioned parent, List<RuntimeClassInfo> allApplicableRci,
      List<PropertyNode> applicableChildNodes) throws OTMException {
    super(context, prop, node, parent);

    this.prop = prop;
  }

  /**
   * Creates a new {@link OTMElementAttributeProperty}.
   */
  public OTMElementAttributeProperty(OTMJAXBContext context, RuntimeElementPropertyInfo prop) {
    // This constructor takes no node or parent and does not record the property info.
    super(context, prop);
  }

  @Override
  public OTMVersionConverter getCardinalityConverter() {
    return cardinalityConverter;
  }

  @Override
  public void setCardinalityConverter(OTMVersionConverter cardinalityConverter) {
    this.cardinalityConverter = cardinalityConverter;
  }

  @Override
  public OTMVersionConverter getRequiredConverter() {
    return requiredConverter;
  }

  @Override
  public void setRequiredConverter(OTMVersionConverter requiredConverter) {
    this.requiredConverter = requiredConverter;
  }

  @Override
  public OTMVersionConverter getJavaTypeConverter() {
    return javaTypeConverter;
  }

  @Override
  public void setJavaTypeConverter(OTMVersionConverter javaTypeConverter) {
    this.javaTypeConverter = javaTypeConverter;
  }

  protected OTMVersionTransducedAccessor setConverter(Accessor acc, TransducedAccessor xacc,
      RuntimeNonElement elem) {
    OTMVersionTransducedAccessor otmXacc = null;
    // The transduced variant also checks the enum converter held by the superclass. Any single
    // non-null converter triggers the wrapper.
    if (javaTypeConverter != null || requiredConverter != null || enumConverter != null
        || cardinalityConverter != null) {
      Transducer transducer = elem.getTransducer();
      // The wrapper keeps both the raw accessor and the plain transduced accessor and is tied to
      // the parent's version, so parent must be non-null here.
      otmXacc = new OTMVersionTransducedAccessor(acc, xacc, parent.getVersion());
      otmXacc.setTransducer(transducer);
      // Each converter is cast to its specific subtype. A null converter passes through the cast;
      // a converter of another subtype fails with ClassCastException.
      otmXacc.setReqConverter((RequiredValueConverter) requiredConverter);
      otmXacc.setJavaTypeConverter((OTMJavaTypeConverter) javaTypeConverter);
      otmXacc.setEnumConverter((ClosedEnumConverter) enumConverter);
      otmXacc.setCardinalityConverter((CardinalityConverter) cardinalityConverter, prop.id());
      xacc = otmXacc;
    }
    // Null means no converter applied, and the caller should keep its own accessor.
    return otmXacc;
  }

  protected OTMVersionAccessor setConverter(Accessor acc, String version) {
    OTMVersionAccessor otmAcc = null;
    // Unlike the transduced variant, this check ignores the enum converter, so a property with
    // only an enum converter gets no accessor wrapper here.
    if (javaTypeConverter != null || requiredConverter != null || cardinalityConverter != null) {
      otmAcc = new OTMVersionAccessor<BeanT>(acc, parent.getVersion());
      otmAcc.setReqConverter((RequiredValueConverter) requiredConverter);
      otmAcc.setJavaTypeConverter((OTMJavaTypeConverter) javaTypeConverter);
      otmAcc.setCardinalityConverter((CardinalityConverter) cardinalityConverter, prop.id());
      acc = otmAcc;
    }

    return otmAcc;
  }


}
