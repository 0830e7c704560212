/*
 * Holds a medium log length that Spring can set as a bean property, defaulting to 1024.
 * afterPropertiesSet does no work.
 */
package com.norrito.resman.atomic.hca.util;

import java.io.IOException;

import org.springframework.beans.factory.InitializingBean;

/**
 * Log configuration class, holds log parameters
 */
public class HCALogConfiguration implements InitializingBean {

	/**
	 * Used only when no other value is set through setMediumLogLength.
	 */
	private int mediumLogLength = 1024;	

	@Override
	public void afterPropertiesSet() throws IOException {
	}

	public int getMediumLogLength() {
		return mediumLogLength;
	}
	 
	public void setMediumLogLength(int mediumLogLength) {
	  this.mediumLogLength = mediumLogLength;
	}	
}
