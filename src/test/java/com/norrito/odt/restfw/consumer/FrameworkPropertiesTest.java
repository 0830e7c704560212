package com.norrito.odt.restfw.consumer;

import static org.junit.Assert.assertEquals;

import com.norrito.odt.restfw.common.FrameworkConstants;
import com.norrito.odt.restfw.common.FrameworkProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * FrameworkProperties copies the framework settings of the environment (VCAP_SERVICES, ROUTE and
 * variables named like a setting) into system properties; it runs in a child JVM with that
 * environment.
 */
public class FrameworkPropertiesTest {

	public static void main(String[] args) {
		new FrameworkProperties().propertiesConfigurer();
		System.out.print(System.getProperty(FrameworkConstants.ZOOKEEPER_CONNECT) + " "
				+ System.getProperty(FrameworkConstants.PROVIDER_APPLICATION_IP) + " "
				+ System.getProperty(FrameworkConstants.ENVIRONMENT));
	}

	@Test(timeout = 30000)
	public void environmentSettingsBecomeSystemProperties() throws Exception {
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), FrameworkPropertiesTest.class.getName());
		Map<String, String> env = builder.environment();
		env.put("VCAP_SERVICES", "{\"user-provided\":[{\"credentials\":{\"" + FrameworkConstants.ZOOKEEPER_CONNECT
				+ "\":\"127.0.0.1:19999\",\"" + FrameworkConstants.PROVIDER_APPLICATION_IP + "\":\"localhost\",\""
				+ FrameworkConstants.ENVIRONMENT + "\":\"PF\"}}]}");
		env.put("ROUTE", "127.0.0.1");
		env.put(FrameworkConstants.ENVIRONMENT, "PP");
		Process process = builder.redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
		process.waitFor(30, TimeUnit.SECONDS);
		// The last line; the lines before it are the log.
		assertEquals("127.0.0.1:19999 127.0.0.1 PP", out.substring(out.lastIndexOf('\n') + 1));
	}
}
