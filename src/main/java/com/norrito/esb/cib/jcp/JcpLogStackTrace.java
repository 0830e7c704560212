/*
 * Writes an exception's stack trace at WARN, one log call per line, or to standard output when the
 * logger is null.
 */
package com.norrito.esb.cib.jcp;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

public class JcpLogStackTrace {

	//  log stack trace
	public void logStackTrace( Exception ex, Logger logger ) {

		// MAX_VALUE makes the line limit unreachable, so every line is logged.
		int stackCnt = Integer.MAX_VALUE;

		logStackTrace( ex,  logger, stackCnt );

	}

	//  log stack trace with count
	public void logStackTrace( Exception ex, Logger logger, int stackCnt ) {

		int i = 0;
		int j = 0;
		int index = 0;

		StringWriter strWtr = new StringWriter();
		PrintWriter pWtr = new PrintWriter( strWtr );
		ex.printStackTrace( pWtr );
		StringBuffer wkBuf = new StringBuffer( strWtr.toString() );

		//  replace carriage returns and tabs with blanks
		for ( i = 0; i < wkBuf.length();  i = index, i++ ) {
			// Each '\r' or tab found becomes a blank and the search resumes one past it, so "\r\n"
			// line ends leave a trailing space instead of a carriage return.
			index = wkBuf.indexOf( "\r", i );
			if ( index == -1 ) {
				break;
			}
			wkBuf.setCharAt( index, ' ' );
		}

		for ( i = 0; i < wkBuf.length(); i = index, i++ ) {
			index = wkBuf.indexOf( "\t", i );
			if ( index == -1 ) {
				break;
			}
			wkBuf.setCharAt( index, ' ' );
		}

		i = 0;
		j = 0;

		//  log one line at a time, up to stackCnt lines
		while ( i < wkBuf.length() ) {
			index = wkBuf.indexOf( "\n", i );

			// Only text ending in '\n' is logged; with stackCnt 3, the exception line and the
			// first two frames are written.
			if ( index == -1 ||
				 j >= stackCnt ) {
				break;
			}

			String subStr = wkBuf.substring( i, index );

			if ( logger != null ) {
				logger.warn( subStr );

			} else {
				System.out.println( subStr );
			}

			i = index;
			i++;
			j++;
		}

	}

}
