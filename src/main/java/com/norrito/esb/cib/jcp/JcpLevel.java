/*
 * Extends the log4j Level with two extra levels, VERBOSE at 15000 and RESET at 0. It supplies
 * static toLevel methods that recognise them alongside the standard levels, by number or by name.
 * Anything unknown falls back to the given default, or to INFO when none is passed.
 */
package com.norrito.esb.cib.jcp;

import java.util.Locale;

import org.apache.log4j.Level;

public class JcpLevel extends Level {
	
	public static final int	  levelVerbose = 15000;
	public static final int	  levelReset = 0;
	  
	public static final String sLevelAll = "ALL";
	public static final String sLevelFatal = "FATAL";
	public static final String sLevelError = "ERROR";
	public static final String sLevelWarn = "WARN";
	public static final String sLevelInfo = "INFO";
	public static final String sLevelVerbose = "VERBOSE";
	public static final String sLevelDebug = "DEBUG";
	public static final String sLevelTrace = "TRACE";
	public static final String sLevelOff = "OFF";
	public static final String sLevelReset = "RESET";
	  
	/**
	 * 15000 sorts VERBOSE above DEBUG (10000) and below INFO (20000), so a threshold of INFO hides
	 * it and a threshold of DEBUG shows it.
	 */
	public static final Level  VERBOSE = new JcpLevel( levelVerbose, sLevelVerbose, 6);
	public static final Level  RESET = new JcpLevel( levelReset, sLevelReset, 0);
	
	protected JcpLevel( int level, String levelStr, int syslogEquivalent) {
	    super( level, levelStr, syslogEquivalent);
	}

	//  override Level class and toLevel variants
	public static Level toLevel( int val ) {
		// These static methods hide Level.toLevel rather than override it; only calls made through
		// JcpLevel see VERBOSE and RESET.
		return toLevel( val, Level.INFO );
	}
	
	public static Level toLevel( int val, Level defaultLevel) {

		switch ( val ) {
		case ALL_INT:
			return Level.ALL;
		case DEBUG_INT:
			return Level.DEBUG;
		case INFO_INT:
			return Level.INFO;
		case TRACE_INT: 
			return Level.TRACE; 
		case WARN_INT:
			return Level.WARN;
		case ERROR_INT:
			return Level.ERROR;
		case FATAL_INT:
			return Level.FATAL;
		case OFF_INT:
			return Level.OFF;
		case levelReset:
			return RESET;
		case levelVerbose:
			return VERBOSE;

        // Unmatched ints such as 12345 return defaultLevel, not the nearest level.
        default:
        	return defaultLevel;
        }
		
	}

	//  override Level class and toLevel variants
	public static Level toLevel( String sArg ) {
		return toLevel( sArg, Level.INFO );
	}
	
	//  override Level class and toLevel variants
	public static Level toLevel( String sArg, Level defaultLevel) {

		if ( sArg == null) {
			return defaultLevel;
		}

		// force to use English
		String s = sArg.toUpperCase( Locale.ENGLISH );

		if ( s.equals( sLevelReset ) ) {
			return RESET;
		}
		
		if ( s.equals( sLevelVerbose ) ) {
			return VERBOSE;
		}
		
		if ( s.equals( sLevelAll ) ) {
			return Level.ALL;
		}
		if ( s.equals( sLevelFatal ) ) {
			return Level.FATAL;
		}
		if ( s.equals( sLevelWarn ) ) {
			return Level.WARN;
		}
		if ( s.equals( sLevelError ) ) {
			return Level.ERROR;
		}
		if ( s.equals( sLevelInfo ) ) {
			return Level.INFO;
		}
		if ( s.equals( sLevelDebug ) ) {
			return Level.DEBUG;
		}
		if ( s.equals( sLevelTrace ) ) {
			return Level.TRACE;
		}
		if ( s.equals( sLevelOff ) ) {
			return Level.OFF;
		}
		return defaultLevel;
	}
	
}
