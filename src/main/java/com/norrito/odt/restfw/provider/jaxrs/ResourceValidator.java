package com.norrito.odt.restfw.provider.jaxrs;

import com.norrito.odt.restfw.plugin.common.annotations.ODGeneratedAbstractResource;
import com.norrito.odt.restfw.plugin.common.crc.CrcCalculator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.util.ClassUtils;

/**
 * This is a class to identify the non-abstract resources and validates it's base path 
 * against the OD Generated Abstract resource classes
 */

public class ResourceValidator {

	private static Logger logger = LoggerFactory.getLogger(ResourceValidator.class);
	/**
	 * This list is shared by every instance and read by the request filter on each request.
	 * Entries are only appended, so repeated validation runs add paths again.
	 */
	protected static volatile List<String> restfwNonCompliancePaths = new ArrayList<String>();

	private String healthAbstractClass = "com.norrito.odt.restfw.consumer.health.AbstractHealthResource";
	private String masterAbstractCRC = "com.resource.crc.MasterAbstractCRC";
	private String classRegEx = "/**/*.class";
	private String forName = "forName";


	/**
	 * Identifies and validates the non-abstract controller classes against their
	 * ODGenerated abstract class
	 * 
	 * @param packages
	 */
	public void validateAbstractResource(String[] packages) {

		// An empty package array or no matches leaves the shared list untouched.
		List<Class> controllerClasses = new ArrayList<Class>();

		for (String packag : packages) {

			List<Class> controllerClassList = getControllerClasses(packag);
			if (!controllerClassList.isEmpty()) {
				controllerClasses.addAll(controllerClassList);
			}

		}

		if (!controllerClasses.isEmpty()) {

			loadNonCompliancePaths(controllerClasses);

			// Log once if non-compliance paths are loaded 
			restfwNonCompliancePaths.stream()
					.forEach(path -> logger.warn("Resource Base Path is not extending generated Model JAR's Abstract class: {}", path));
		}

	}

	/**
	 * Gets all the @Path annotated controller classes from the package
	 * 
	 * @param packag
	 * @return
	 */
	private List<Class> getControllerClasses(final String packag) {

		PathMatchingResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
		CachingMetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory(resourcePatternResolver);

		List<Class> controllerClasses = new ArrayList<Class>();
		String packageSearchPath = "classpath*:" + resolveBasePackage(packag) + classRegEx;
		try {
			Resource[] resources = resourcePatternResolver.getResources(packageSearchPath);

			for (Resource resource : resources) {
				if (resource.isReadable()) {
					MetadataReader metadataReader = metadataReaderFactory.getMetadataReader(resource);
					String className = metadataReader.getClassMetadata().getClassName();
					if (findPathAnnotation(className)) {
						// Class.forName with one argument initializes the class, so scanning runs
						// static initializers of every @Path class found.
						controllerClasses.add((Class) Class.class.getDeclaredMethod(forName, String.class).invoke(null,className));
					}
				}
			}
		} catch (Exception e) {
			// One failure ends the scan for this package but keeps the classes already collected.
			logger.warn("Exception during @Path scan: {}", e.getMessage());
		}
		return controllerClasses;

	}

	/**
	 * Resolve Package name into package path
	 * 
	 * @param basePackage
	 * @return
	 */
	private String resolveBasePackage(final String basePackage) {

		return ClassUtils.convertClassNameToResourcePath(basePackage);

	}

	/**
	 * Find @Path annotated classes
	 * 
	 * @param className
	 */

	private boolean findPathAnnotation(final String className) {

		try {
			// Every class file in the package is loaded and initialized just to test for @Path. A
			// class that cannot load counts as unannotated.
			Class clazz = (Class) Class.class.getDeclaredMethod(forName, String.class).invoke(null,className);
			return (clazz.getAnnotation(Path.class) != null);
		} catch (Exception e) {
			logger.error("Class Exception: {}", e);
			return false;
		}
	}

	/**
	 * Get the non-Abstract class base path value from @Path annotation, this is
	 * then compared with it's ODGenerated Abstract class path values to identify
	 * the non-compliance
	 * 
	 * @param clazz
	 * @return path - base path value
	 */
	private String getNonCompliancePath(final Class clazz) {

		final Annotation classAnnotation = clazz.getAnnotation(Path.class);
		if (classAnnotation == null) {
			return "";
		}
		final String path = ((Path) classAnnotation).value();

		// Validate if the class extends an OD Generated abstract class
		final Class abstractClazz = validateAbstractClass(clazz);
		// A class with no @ODGeneratedAbstractResource ancestor is always non-compliant.
		if (abstractClazz == null) {
			return path;
		}

		// Validate compatibility with MasterAbstractCRC unless the abstract class is exempt
		if (!isExemptClass(abstractClazz) && compareAbstractCRC(abstractClazz)) {
			return path;

		}
		
		// Validate if base path is equal with abstract base path
		if (!path.equals(getAbstractBasePath(abstractClazz))) {
			return path;

		}
	
		// Get the required controller methods from derived class
		if (verifyControllerMethods(clazz)) {
			return path;
		} else {
			// Return proper base path
			return "";
		}

	}

	/**
	 *  Returns the Abstract class base path
	 * 
	 * @param clazz
	 * @return String - Base path of the Abstract class
	 */
	private String getAbstractBasePath(final Class clazz) {

		final Annotation classAnnotation = clazz.getAnnotation(Path.class);
		if (classAnnotation == null) {
			return "";
		}
		return ((Path) classAnnotation).value();
	}

	/**
	 * This method verifies if the non-abstract class implements an OD Generated
	 * abstract class. If non-abstract class,returns null, else Abstract class
	 * will be returned
	 * 
	 * @param clazz
	 * @return
	 */
	private Class validateAbstractClass(final Class clazz) {

		Class superClazz = clazz.getSuperclass();
		// The nearest annotated ancestor wins, and the class itself is not checked.
		while (superClazz != null) {

			Annotation absAnnotation = superClazz.getAnnotation(ODGeneratedAbstractResource.class);
			if (absAnnotation != null) {
				return superClazz;
			}
			 
			superClazz = superClazz.getSuperclass();
		}

		return null;
	}

	/**
	 * Check if the abstract class is the AbstractHealthResource, as it
	 * does not need to be compliant to odgenerated classes
	 * 
	 * @param clazz
	 * @return
	 */
	private boolean isExemptClass(final Class clazz) {

		try {
			// If the health class is not on the classpath, the error is logged and nothing is
			// exempt.
			Class<?> odtHealthAbstractClass = (Class) Class.class.getDeclaredMethod(forName, String.class).invoke(null,healthAbstractClass);
			if (!(clazz.equals(odtHealthAbstractClass))) {
				return false;
			}
		} catch (Exception e) {
			logger.error("Error in loading Exempt class: {}", healthAbstractClass);
			return false;
		}
		return true;
	}

	/**
	 * Verify MasterAbstractCRC list of abstract classes
	 * 
	 * @param clazz
	 * @return true if the abstract class does not match the MasterAbstractCRC
	 */
	private boolean compareAbstractCRC(final Class clazz) {
		
		// Only the names of @Path methods feed the CRC, not their signatures.
		List<String> methodList = new ArrayList<>();
		final Method[] methods = clazz.getDeclaredMethods();

		for (Method method : methods) {
			if (method.getAnnotation(Path.class) != null) {
				methodList.add(method.getName());
			}
		}

		// An abstract class with no @Path methods always counts as a mismatch.
		if (!methodList.isEmpty()) {
			String abstCalculatedCRC = CrcCalculator.calculateCRC(methodList);
			// Compare Abstract class CRC with the one in MasterAbstractCRC
			if (getCRCFromMasterAbstract(clazz.getName(), abstCalculatedCRC)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Validates the CRC of the abstract class through MasterAbstractCRC.validateAbstractCRC
	 * 
	 * @param className
	 * @param crc
	 * @return
	 */
	private boolean getCRCFromMasterAbstract(String className, String crc) {
		try {
			
			// MasterAbstractCRC is looked up by name and created with its no-arg constructor on
			// every call. Any failure is treated as a mismatch.
			Class<?> masterAbstractClass = (Class) Class.class.getDeclaredMethod(forName, String.class).invoke(null,masterAbstractCRC);
			Method method = masterAbstractClass.getMethod("validateAbstractCRC",String.class, String.class);			
			return (Boolean) method.invoke(masterAbstractClass.newInstance(),className,crc);
			
		}
		catch (Exception e) {
			logger.error("Error in instantiating MasterAbstractCRC.validateAbstractCRC");
			return false;
		}
	}

	/**
	 * Checks the class and its parent classes, skipping OD Generated abstract
	 * classes (@ODGeneratedAbstractResource), for @Path annotated methods.
	 * 
	 * @param clazz
	 * @return true if such a method is found
	 */
	private boolean verifyControllerMethods(Class clazz) {

		// Generated abstract classes are skipped at any level, but the walk continues to their
		// superclasses.
		while (clazz != null) {
			final Annotation absAnnotation = clazz.getAnnotation(ODGeneratedAbstractResource.class);
			if (absAnnotation == null) {
				final Method[] methods = clazz.getDeclaredMethods();

				for (Method method : methods) {

					if (method.getAnnotation(Path.class) != null) {
						return true;
					}

				}
			}
			clazz = clazz.getSuperclass();
		}

		return false;

	}

	/**
	 * Loads the Non-compliance resource class paths to a static variable
	 * 
	 * @param controllerClasses
	 */
	private void loadNonCompliancePaths(final List<Class> controllerClasses) {

		for (Class clazz : controllerClasses) {

			String path = getNonCompliancePath(clazz);
			
			// Only non-empty paths are recorded.
			if(!path.isEmpty()) {
				restfwNonCompliancePaths.add(path);
			}
			
		}

	}

}
