/*
 * Element property info that adds nothing to RuntimeElementPropertyInfoImpl and passes the class
 * info and property seed straight through, so only its type sets a property apart from other
 * element properties.
 */
package com.norrito.otm.jaxb.runtime.versioned;

import com.norrito.otm.jaxb.model.impl.PropertySeed;
import com.norrito.otm.jaxb.model.impl.RuntimeClassInfoImpl;
import com.norrito.otm.jaxb.model.impl.RuntimeElementPropertyInfoImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Marker class to indicate that this Property is part of an Extension.
 */
public class ExtensionRuntimePropertyInfoImpl extends RuntimeElementPropertyInfoImpl {

    public ExtensionRuntimePropertyInfoImpl(RuntimeClassInfoImpl classInfo,
            PropertySeed<Type, Class, Field, Method> seed) {
        super(classInfo, seed);
    }

}
