package com.norrito.odt.restfw.provider.mvs;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javassist.Modifier;

import org.apache.commons.lang3.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * Factory for obtaining MVS facade implementations.
 */
public class MVSFacadeFactory {

	/**
	 * Base package for finding {@link MVSFacadeIfc}- and
	 * {@link MVSFacadeImpl}-annotated classes on the classpath
	 */
	public static final String FACADE_BASE_PACKAGE = "com.norrito";

	/**
	 * Lookup table for facade implementations.
	 * Write access is restricted to the static initializer to eliminate the need
	 * for synchronization/locking.
	 * 
	 * Two-level hash: facade type -> version -> facade implementation class
	 */
	private static volatile Map<Class<?>,Map<String,Class<?>>> facadeRegistry;

	/**
	 * For storing facade interfaces that have already been discovered to be
	 * invalid.
	 */
	private static final Set<Class<?>> invalidFacadeInterfaces = new HashSet<Class<?>>();

	/**
	 * The version provided at construction time.
	 */
	private String version;

	/**
	 * Logger
	 */
	private static final Logger log = LoggerFactory.getLogger(MVSFacadeFactory.class);

	static {
		// The registry is built once, when the class loads. Any exception becomes an
		// ExceptionInInitializerError, after which the JVM reports NoClassDefFoundError on later
		// uses of this class.
		testableInitializeRegistry();
	}

	/**
	 * Creates a new instance for the specified version.
	 * 
	 * @param version
	 * @return MVSFacadeFactory
	 */
	public static MVSFacadeFactory newInstance(String version) {
		MVSFacadeFactory factory = new MVSFacadeFactory();
		// The version must equal an @MVSFacadeImpl version string exactly, for example "1_0_0". A
		// null or unknown version makes every getFacade call throw.
		factory.version = version;
		return factory;
	}

	/**
	 * Provides an instance of the specified MVS facade for the set version.
	 * 
	 * @param facadeType
	 *            that extends {@link MVSFacade} and is annotated with
	 *            {@link MVSFacadeIfc}
	 * @return a facade instance
	 * @throws MVSException
	 *             if no implementation can be found, an error occurs in the
	 *             process of looking up the implementation, or an error occurs
	 *             in instantiating the implementation.
	 */
	public <F extends MVSFacade<?>> F getFacade(Class<F> facadeType) {
		// A new implementation instance is created on every call, so facades are never shared
		// between callers.
		Map<String,Class<?>> implsByVersion = facadeRegistry.get(facadeType);
		if (implsByVersion != null) {
			Class<?> facadeImpl = implsByVersion.get(version);
			if (facadeImpl != null) {
				try {
					@SuppressWarnings("unchecked")
					F facade = (F) facadeImpl.newInstance();
					// Passing this factory lets the facade obtain other facades for the same
					// version.
					facade.setFactory(this);
					return facade;
				} catch (InstantiationException | IllegalAccessException e) {
					throw new MVSException("Error instantiating MVS facade implementation class.", e);
				}
			} else {
				throw new MVSException("No implementations found for facade: " + facadeType.getName() + ", version "
						+ version);
			}
		} else {
			throw new MVSException("No implementations found for facade: " + facadeType.getName());
		}
	}

	/**
	 * Initializes the MVS facade registry
	 * 
	 * @return Map of facade types and their associated version numbers and implementations
	 */
	private static Map<Class<?>,Map<String,Class<?>>> initializeRegistry() {
		Map<Class<?>,Map<String,Class<?>>> registry = new HashMap<Class<?>,Map<String,Class<?>>>();

		// Facades are registered only for classes that pass the scan, forName and validation
		// steps. Anything skipped is only logged.
		List<Class<?>> facadeImpls = findClassesWithAnnotations(MVSFacadeImpl.class);
		for (Class<?> facadeImpl : facadeImpls) {
			List<Class<?>> implementedFacades = getFacadeInterfaces(facadeImpl);
			String version = facadeImpl.getAnnotation(MVSFacadeImpl.class).version();

			// This runs after the annotation is read because @MVSFacadeImpl is guaranteed to be
			// present on every scanned class.
			if (!validateMVSFacadeImpl(facadeImpl)) {
				continue;
			}
			// Such a class is warned about but stays unreachable, because it gets no registry
			// entry.
			if (implementedFacades.isEmpty()) {
				log.warn("No @MVSFacadeIfc interfaces implemented by class: {}", facadeImpl.getName());
			}
			for (Class<?> facadeIfc : implementedFacades) {
				Map<String,Class<?>> implsByVersion = registry.get(facadeIfc);
				if (implsByVersion == null) {
					implsByVersion = new HashMap<String,Class<?>>();
					registry.put(facadeIfc, implsByVersion);
				}
				// When two classes share an interface and version, the first one in scan order
				// wins and later ones are dropped.
				if (!implsByVersion.containsKey(version)) {
					implsByVersion.put(version, facadeImpl);
				} else {
					log.warn("Multiple MVS facade implementations for {} version {} - ignoring {}", facadeIfc.getSimpleName(), version, facadeImpl.getSimpleName());
				}
			}
		}

		return registry;
	}

	/**
	 * Find the @{@link MVSFacadeImpl}-annotated classes
	 * 
	 * @return a list of all of the facade implementation Classes
	 */
	@SafeVarargs
	@SuppressWarnings({ "unchecked", "rawtypes" })	// "rawtypes" is necessary for the reflection API call
	private static List<Class<?>> findClassesWithAnnotations(Class<? extends Annotation>... annotations) {
		// Passing false turns off the default @Component filters, so only the annotations added
		// below select classes. A class matches if any one of them is present.
		ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(false);
		List<Class<?>> classList = new ArrayList<>();

		for (Class<? extends Annotation> annotation : annotations) {
			provider.addIncludeFilter(new AnnotationTypeFilter(annotation));
		}

		// The scan covers this package and all of its subpackages.
		Set<BeanDefinition> beanDefs = provider.findCandidateComponents(FACADE_BASE_PACKAGE);
		for (BeanDefinition beanDef : beanDefs) {
			try {
				// Reflection call to allow late binding in compiler - else Class is raw type reference
				Class<?> clazz = (Class) Class.class.getDeclaredMethod("forName",String.class).invoke(null, beanDef.getBeanClassName());
				// The contains check keeps the list free of duplicates, at a cost that grows with
				// the square of the class count.
				if (!classList.contains(clazz)) {
					classList.add(clazz);
				}
			} catch (	IllegalAccessException | IllegalArgumentException | 
						InvocationTargetException | NoSuchMethodException | SecurityException e) {
				log.warn("Problem: {}, {}", e.getMessage(), e);
			}
		}

		return classList;
	}

	/**
	 * Finds the @MVSFacadeIfc-annotated interfaces implemented by the specified
	 * class.
	 * 
	 * @param facadeImpl
	 *            implemented class
	 * @return List of @MVSFacadeIfc-annotated interfaces
	 */
	private static List<Class<?>> getFacadeInterfaces(Class<?> facadeImpl) {
		List<Class<?>> facadeIfcs = new ArrayList<>();
		for (Class<?> f : ClassUtils.getAllInterfaces(facadeImpl)) {
			if (f.isAnnotationPresent(MVSFacadeIfc.class) && validateMVSFacadeIfc(f)) {
				facadeIfcs.add(f);
			}
		}
		return facadeIfcs;
	}

	/**
	 * Verifies that the specified interface is a valid MVS facade interface
	 * @return true if valid; false otherwise
	 */
	private static boolean validateMVSFacadeIfc(Class<?> facadeIfc) {
		// For an interface, getAllInterfaces returns its superinterfaces but not the interface
		// itself. MVSFacade must therefore be inherited, either directly or indirectly.
		List<Class<?>> extendedInterfaces = ClassUtils.getAllInterfaces(facadeIfc);

		boolean valid = true;
		// Only rejections are cached, so an interface is warned about once. This set is
		// unsynchronized and is touched only during class initialization.
		if (invalidFacadeInterfaces.contains(facadeIfc)) {
			valid = false;
		} else {
			if (!facadeIfc.isInterface()) {
				log.warn("MVS facade interface '{}' is not a Java interface.", facadeIfc.getName());
				valid = false;
			}
			if (!extendedInterfaces.contains(MVSFacade.class)) {
				log.warn("MVS facade interface '{}' must extend the MVSFacade interface.", facadeIfc.getName());
				valid = false;
			}
			if (!valid) {
				invalidFacadeInterfaces.add(facadeIfc);
			}
		}
		return valid;
	}

	/**
	 * Verifies that the specified class is a valid MVS facade implementation
	 * class.
	 * 
	 * @return true if valid; false otherwise
	 */
	private static boolean validateMVSFacadeImpl(Class<?> facadeImpl) {
		boolean valid = true;

		// Both checks always run, so one class can log both warnings.
		if (facadeImpl.isInterface() || Modifier.isAbstract(facadeImpl.getModifiers())) {
			log.warn("MVS implementation '{}' is not a non-abstract Java class.", facadeImpl.getName());
			valid = false;
		}

		try {
			// Only a public no-argument constructor passes, because getFacade creates instances
			// with newInstance.
			facadeImpl.getConstructor();
		} catch (NoSuchMethodException | SecurityException e) {
			log.warn("MVS implementation class '{}' does not provide a no-argument constructor {}", facadeImpl.getName(), e);
			valid = false;
		}

		return valid;
	}

	/**
	 * Private helper to support testing
	 * 
	 * @throws ExceptionInInitializerError
	 *             if an exception occurs during initialization
	 */
	private static void testableInitializeRegistry() throws ExceptionInInitializerError {
		try {
			facadeRegistry = MVSFacadeFactory.initializeRegistry();
		} catch (Exception t) {
			throw new ExceptionInInitializerError(t);
		}
	}
}
