/*
 * Ties the shared ActorSystemManager's life cycle to this Jersey servlet, starting the actor
 * system on init and shutting it down on destroy.
 */
package com.norrito.odt.restfw.plugin.common.async;

import javax.servlet.ServletException;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

public class AsyncServletContainer extends ServletContainer
{
  private static final long serialVersionUID = 8444107624239739878L;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  public AsyncServletContainer()
  {
  }

  public AsyncServletContainer(ResourceConfig resourceConfig)
  {
    super(resourceConfig);
  }

   @Override
  public void init() throws ServletException
  {
    super.init();
    // start throws IllegalStateException when the system is already running, so init must not
    // repeat without an intervening destroy.
    ActorSystemManager.getInstance().start();
  }

  @Override
  public void destroy()
  {
    super.destroy();
    ActorSystemManager.getInstance().shutdown();
  }
}
