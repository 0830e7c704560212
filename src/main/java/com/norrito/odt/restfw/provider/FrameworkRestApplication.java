package com.norrito.odt.restfw.provider;

import com.norrito.odt.certificates.TrustStoreManager;
import com.norrito.odt.restfw.common.DateParamProvider;
import com.norrito.odt.restfw.common.FrameworkContext;
import com.norrito.odt.restfw.provider.exceptions.ServiceRegistrarException;
import com.norrito.odt.restfw.provider.jaxrs.ResourceValidator;
import com.norrito.odt.restfw.provider.scheduler.CertificatesSchedulingTask;

import javax.annotation.PreDestroy;
import javax.servlet.ServletConfig;
import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.ParamConverterProvider;

import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.server.ResourceConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationPath("/")
public class FrameworkRestApplication extends ResourceConfig
{
	private ServiceRegistrar registrar = null;

	private TrustStoreManager trustStoreManager;

	private static final String[] frameworkPackages =
	{
			FrameworkProviderConstants.FRAMEWORK_PROVIDER_JAXRS_PROVIDER_PACKAGE,
			"com.norrito.odt.restfw.jaxrs" };

	private static final Logger log = LoggerFactory.getLogger(FrameworkRestApplication.class);

	/**
	 * Constructor: Loads the trust store, schedules the certificate update task, binds the
	 * date parameter converter, loads up all necessary user specified packages and framework
	 * specific packages and initializes the service registration unless it is disabled.
	 *
	 * @param servletConfig Servlet configuration object.
	 *
	 * @throws ServiceRegistrarException if the service registration fails
	 */
	public FrameworkRestApplication(@Context ServletConfig servletConfig)
			throws ServiceRegistrarException {
		// The result is discarded. The call runs for its effect on the shared context before any
		// bean or property is read below.
		FrameworkContext.getContext();
		String env = System.getProperty("com.norrito.odt.restfw.env");

		trustStoreManager = FrameworkContext.getContext().getBean("trustStoreManager",
				TrustStoreManager.class);
		// The trust store is loaded before the periodic update task is scheduled and before
		// registration opens any connection.
		trustStoreManager.loadTrustStore();

		// Schedule a task to update trust and key stores periodically.
		CertificatesSchedulingTask.scheduleTask(env);

		// Makes DateParamProvider the ParamConverterProvider so resource methods can take date
		// parameters.
		register(new AbstractBinder()
		{
			@Override
			protected void configure()
			{
				bind(DateParamProvider.class).to(ParamConverterProvider.class);
			}
		}); 
		loadUserPackages(servletConfig);

		boolean disableRegistration = Boolean.parseBoolean(
				System.getProperty(FrameworkProviderConstants.DISABLE_REGISTRATION));

		// When registration is disabled, registrar stays null, and destroy relies on that.
		if (!disableRegistration) {
			registrar = (ServiceRegistrar) FrameworkContext
					.get(FrameworkProviderConstants.SERVICE_REGISTRAR_BEAN_NAME);
			registrar.init();
		}
	}

	/**
	 * Takes user specified packages that was supplied in config or env
	 * and registers it under the Jersey Container.
	 *
	 * @param servletConfig Servlet configuration object.
	 */
	private void loadUserPackages(ServletConfig servletConfig)
	{
		// The init parameter takes precedence over the FrameworkContext property.
		String userPackages =
				servletConfig.getInitParameter(FrameworkProviderConstants.FRAMEWORK_USER_PACKAGES);

		// It could have come from within the application context, via call to FrameworkContext.
		if ( (userPackages != null) == false || userPackages.length() == 0)
			userPackages =
				(String)FrameworkContext.getProperty(FrameworkProviderConstants.FRAMEWORK_USER_PACKAGES, null);

		// If even after looking from the above two places there is no packages,
		// throw an exception.
		if ( (userPackages != null) == false || userPackages.length() == 0)
		{
			// Unchecked, so it is not wrapped as a ServiceRegistrarException by the servlet container.
			throw new IllegalArgumentException(
					"No packages supplied by user. Aborting startup.");
		}

		// Entries are not trimmed, so "a.b, c.d" yields " c.d" with a leading space.
		String[] packages = userPackages.split(",");
		// Only the user packages are validated, before the framework packages are appended.
		new ResourceValidator().validateAbstractResource(packages);
		packages = addFrameworkPackages(packages);
		packages(packages);

		// Only "true" disables WADL, so the value passed to Jersey is always "true".
		boolean disableWadl = Boolean.parseBoolean(System.getProperty
				("com.norrito.odt.restfw.disable.wadl"));
		if (disableWadl) {
			property("jersey.config.server.wadl.disableWadl",
					System.getProperty("com.norrito.odt.restfw.disable.wadl"));
			log.info("Application.wadl endpoint has been disabled via configured properties");
		}
	}

	/**
	 * Destroy closes registration and curator client.
	 */
	@PreDestroy
	public void destroy() {
		// Null when registration was disabled.
		if (registrar != null) {
			registrar.destroy();
		}
	}


	/**
	 * Adds the framework packages to the list of packages to be scanned for jersey
	 * resources.
	 *
	 * @param packages list of packages that're supplied by user
	 *
	 * @return the entire list of packages, including user defined and the framework
	 * specific default packages.
	 */
	private String[] addFrameworkPackages(String[] packages)
	{
		// User packages come first, then the framework ones. For example, 3 user packages plus 2
		// framework packages give an array of 5.
		int userCount = packages.length;
		int frameworkCount = frameworkPackages.length;

		String[] list = new String[userCount + frameworkCount];

		System.arraycopy(packages, 0, list, 0, userCount);
		System.arraycopy(frameworkPackages, 0, list, userCount, frameworkCount);

		return list;
	}
}
