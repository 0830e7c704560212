package com.norrito.odt.restfw.provider;

import com.norrito.odt.restfw.common.FrameworkContext;
import com.norrito.odt.restfw.plugin.common.async.AsyncServletContainer;
import com.norrito.odt.restfw.provider.exceptions.ServiceRegistrarException;

import javax.servlet.ServletException;

import org.glassfish.jersey.server.ResourceConfig;

/**
 * FrameworkServletContainer subclasses {@link AsyncServletContainer}, which starts the actor
 * system of the async resources, to allow for custom
 * intialization related functionality and reloading the configuration specified by
 * {@link FrameworkRestApplication} on every servlet init.
 */
public class FrameworkServletContainer extends AsyncServletContainer
{
	private static final long serialVersionUID = 4751868851715459497L;

	/**
	 * Init: Performs the logic for initializing the FrameworkServletContainer and reloading
	 * the jersey configuration specified by {@link FrameworkRestApplication}
	 */
	@Override
	public void init() throws ServletException
	{
		// Jersey starts with its default configuration first. reload then swaps in a newly built
		// FrameworkRestApplication, so the configuration is rebuilt on every init.
		super.init();

		ResourceConfig config = null;
		try {
			config = new FrameworkRestApplication(getServletConfig());
		} catch (ServiceRegistrarException e1) {
			// Wrapped because init may only throw ServletException. A failed registration
			// therefore fails servlet startup.
			throw new ServletException(e1.getMessage(), e1);
		}

		reload(config);
	}

	/**
	 * Destroy: Close Framework Context.
	 */
	@Override
	public void destroy()
	{
		// The framework context is closed before Jersey tears down the container.
		FrameworkContext.close();
		super.destroy();
	}
}
