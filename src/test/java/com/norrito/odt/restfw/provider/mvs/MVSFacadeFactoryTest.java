/*
 * Checks that MVSFacadeFactory for version 1_0_0 returns a TemplateODHandler facade linked to that
 * factory, whose chained set and add calls put a child and an item on the object. A version that
 * has no implementation must throw MVSException.
 */
package com.norrito.odt.restfw.provider.mvs;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norrito.odt.restfw.provider.odFacade.ODOBJECT;
import com.norrito.odt.restfw.provider.odFacade.TemplateODFacade;
import com.norrito.odt.restfw.provider.odFacade.TemplateODHandler;

import org.junit.Test;

public class MVSFacadeFactoryTest {

	@Test
	public void returnsTheFacadeImplementationOfTheVersion() {
		MVSFacadeFactory factory = MVSFacadeFactory.newInstance("1_0_0");
		TemplateODFacade facade = factory.getFacade(TemplateODFacade.class);
		assertTrue(facade instanceof TemplateODHandler);
		assertSame(factory, facade.getFactory());
		ODOBJECT object = new ODOBJECT();
		// OD_CHILD and OD_ITEM are inner classes, so they are created through an ODOBJECT
		// instance.
		ODOBJECT.OD_CHILD child = object.new OD_CHILD();
		assertSame(child, facade.set(object).set(child).getOD_CHILD());
		// a newly built object has no item list until the first item is added
		ODOBJECT.OD_ITEM item = object.new OD_ITEM();
		assertSame(item, facade.add(item).getFirstOD_ITEM());
	}

	@Test(expected = MVSException.class)
	public void refusesAVersionWithoutImplementation() {
		MVSFacadeFactory.newInstance("2_0_0").getFacade(TemplateODFacade.class);
	}
}
