/*
 * Runs an embedded JDK HTTP server that turns each GET or POST into a text command for JcpManager.
 * initHttpSrv binds the socket, registers one shared HttpCmdHandler on each accepted context path
 * (or on "/" if none is accepted) and starts it on a cached thread pool; stopHttpSrv shuts it
 * down. The handler builds the request from the URI for a GET, or from the path, a '?' and the
 * body for a POST. It keeps the text after the last '/' and the '?', passes it to processCmd, and
 * replies 200, or 400 for other methods, or 500 after logging the stack through JcpLogStackTrace.
 */
package com.norrito.esb.cib.jcp;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class JcpHttpServer {

	private String         clsName = "JcpHttpServer";
	private static Logger  logger  = null;
	private HttpServer     httpServer = null;

	//  use default charSet
	private Charset dftCharset = Charset.defaultCharset();

	//  limit for content-length
	private static final int CTLEN_MAX = 65536;

	//  setup fields to reference
	static {
		logger  =  Logger.getLogger(JcpHttpServer.class);
	}
        
	/**
	 * Method initHttpSrv
	 * @param iHost  null: ANY, else specific address to bind
	 * @param httpPort
	 * @param contextArray  context paths to register, root if none is valid
	 * @throws JcpException
	 */
	public void initHttpSrv( InetAddress iHost,
							 int httpPort,
							 String []contextArray) 
		throws JcpException {

		final String clsFunction = "initHttpSrv";
		String errMsg = "";

		InetSocketAddress httpAddr = null;

		if ( iHost == null )
			httpAddr = new InetSocketAddress( httpPort );
		else
			httpAddr = new InetSocketAddress( iHost, httpPort );

		//  process http config
		try {
			// Backlog 0 lets the JDK choose its default queue length; a bind failure such as a
			// port already in use surfaces as a JcpException carrying the IOException text.
			httpServer = HttpServer.create( httpAddr, 0 );

		} catch ( IOException ex ) {

			errMsg = clsFunction
						+ " HttpServer.create: "
						+ ex.getMessage();             

			throw new JcpException( errMsg );
		}

		HttpHandler httpCmdHandler = new HttpCmdHandler();
		
		//  load up method handles
		boolean contextSet = false;
		
		// The loop stops at the first null entry, so entries after a null are never registered; a
		// null array throws NullPointerException here.
		for ( int i = 0; i < contextArray.length && contextArray[i] != null; i++ ) {
			
			try {
				HttpContext context = httpServer.createContext( contextArray[i], httpCmdHandler );
				errMsg = clsFunction + " filtering on httpContext path: " + context.getPath();
				logger.info( errMsg );
				contextSet = true;
				
			} catch ( IllegalArgumentException ex ) {
				// createContext throws IllegalArgumentException for a path not starting with '/'
				// or one already registered; such entries are only logged, so one bad path doesn't
				// abort startup.
				errMsg = clsFunction + " parmeter error: httpContext=" + contextArray[i] + " invalid";
				logger.warn( errMsg );
				
			} //  end of catch IllegalArgumentException
		}
		
		if ( !contextSet ) {
			//  set to use root
			httpServer.createContext( "/", httpCmdHandler );
		}
		
		// Each exchange runs on a pooled thread, so handle can run concurrently on the one shared
		// handler object.
		httpServer.setExecutor( Executors.newCachedThreadPool() );
		httpServer.start();

		errMsg = clsFunction
						+ " Http Command Server listening on: "
						+ httpAddr.toString();         

		logger.info( errMsg );

	}

	/**
	 * timeout is the number of seconds HttpServer.stop waits for open exchanges; before a
	 * successful initHttpSrv the call does nothing.
	 */
	public void stopHttpSrv( int timeout ) {

		final String clsFunction = "stoptHttpSrv";

		if ( httpServer != null ) httpServer.stop( timeout );
	}

	class HttpCmdHandler implements HttpHandler {

		private static final String clsName = "HttpCmdHandler";
		private JcpManager jcpMgr   = null;

		public void handle( final HttpExchange exchange ) throws IOException {

			final String clsFunction = "JcpHttpCmd";
			String errMsg = null;
			String requestMethod = "not set";
			byte [] request = null;
			// A value of 1 means a reply was already sent or an error raised, so the command step
			// further down is skipped.
			int errsw = 0;

			InputStream is = null;
			OutputStream os = null;
			
			try {
				jcpMgr = JcpManager.getInstance();
				
				URI u = exchange.getRequestURI();
				requestMethod = exchange.getRequestMethod();

				if ( requestMethod.equalsIgnoreCase( "GET" ) ) {
					request = u.toString().getBytes();

				} else if ( requestMethod.equalsIgnoreCase( "POST" ) ) {

					//  process POST request
					try {

						//  length of request
						int ctLength = -1;
						int bytesread = 0;
						int offset = 0;
						int buflen = 0;
						boolean maxInd = false;

						//  init request buffer
						int bfr = 128;   //  use default

						String pathStr = u.getPath();
						int pathLen = pathStr.length();

						Headers requestHeaders = exchange.getRequestHeaders();
						List<String> lenList = requestHeaders.get( "Content-length" );

						// A non-numeric value throws NumberFormatException, which passes by the
						// IOException catch below but still reaches the outer 500 path.
						if ( lenList != null ) {

							//  use requested length
							ctLength = Integer.parseInt( lenList.get(0) );

							// Declared lengths above 64 KiB are rejected before allocation and end
							// as a 500 reply.
							if ( ctLength > CTLEN_MAX ) {
								throw new IOException( "Content length greater than max allowed: "
															+ ctLength );   
							}

							// The buffer holds the path, one '?' and the body: path "/cmd" with
							// Content-length 10 gives 4 + 1 + 10 = 15 bytes.
							buflen = pathLen + 1 + ctLength;

						} else {

							//  no length given, use max buffer and trim after read
							maxInd = true;
							// Without a length the whole buffer, path included, is capped at
							// CTLEN_MAX, so the body gets at most CTLEN_MAX - pathLen - 1 bytes
							// and anything beyond is left unread.
							ctLength = CTLEN_MAX;
							buflen = ctLength;
						}

						//  get request buffer
						request = new byte [buflen];

						//  copy path string into request buffer
						System.arraycopy( pathStr.getBytes(), 0, request, 0, pathLen );

						//  insert path delimiter
						request[pathLen] = '?';
						offset = pathLen + 1;
						bfr = buflen - offset;
						
						is = exchange.getRequestBody();

						//  read bytes from stream
						while ( bytesread >= 0 ) {

							// read may return fewer bytes than asked, so the loop goes on until
							// end of stream or a full buffer; bfr shrinks so no read passes
							// buflen.
							bytesread = is.read( request, offset, bfr );

							if ( bytesread == - 1 ) {
								//  read to end of stream
								break;
							}

							offset += bytesread;

							if ( offset == buflen ) {
								//  buffer full
								break;
							}

							if ( (buflen - offset) < bfr ) {
								bfr = buflen - offset;
							}
						}

						if ( maxInd ) {

							//  trim buffer to bytes read
							byte [] wkArray = new byte [offset];
							System.arraycopy( request, 0, wkArray, 0, offset );

							//  re-set to trimmed array
							request = wkArray;
						}
						
					} catch ( IOException ex ) {
						
						errsw = 1;
						errMsg = " InputStream read error: " + ex.getMessage();
						throw new IOException( errMsg );

					} finally {
						
						if ( is != null ) {
							try {
								is.close();

							} catch ( IOException ex ) {
							}
							is = null;
						}
					}

				} else {

					//  return error
					errsw = 1;
					// Any method other than GET or POST (compared case-insensitively) gets 400
					// with this text and no command processing.
					errMsg = "Invalid request method: " + requestMethod + "\n";
					logger.warn( errMsg );

					Headers responseHeaders = exchange.getResponseHeaders();
					responseHeaders.set( "Content-Type", "text/plain" );
					exchange.sendResponseHeaders( 400, errMsg.length() ); 
					os = exchange.getResponseBody();
					try {
						os.write( errMsg.getBytes() );
					} catch ( Exception ex ) {
						//  ignore
					}

					try {
						os.flush();
					} catch ( Exception ex ) {
						//  ignore
					}

					try {
						os.close();
					} catch ( IOException ex ) {
						//  ignore
					}
				}

				if ( errsw == 0 ) {
					try {
						// The map lets processCmd choose the reply's content type; it starts as
						// text/plain and is read back after the call.
						HashMap<String,String> contentTypeMap = new HashMap<String,String>();
						contentTypeMap.put( "Content-Type", "text/plain" );

						String wkStr = new String( request, dftCharset );

						String wkReq = null;

						int index = wkStr.indexOf( '?' );
						// Finds the last '/' before the first '?', or in the whole string:
						// "/cmd/status?a&b%20c" keeps "status?a&b%20c"; for a POST the first '?'
						// is the one inserted after the path, so slashes in the body survive.
						index = wkStr.lastIndexOf( '/', index < 0 ? wkStr.length() : index );
						if ( index > -1 ) {
							wkStr = wkStr.substring( index + 1 );
						}

						index = wkStr.indexOf( '?' );

						if ( index < 0 ) {
							wkReq = wkStr;

						} else {
							// Only the text after the first '?' reaches processCmd, e.g.
							// "a&b%20c"; without a '?' the last path segment is the command, so
							// "/cmd/status" gives "status".
							wkReq = wkStr.substring( index + 1 );
						}

						// '&' and the encoded space both become blanks, so "a&b%20c" becomes "a b
						// c"; no other percent-escapes are decoded.
						wkReq = wkReq.replace( "&", " " );
						wkReq = wkReq.replace( "%20", " " );

						String resp = jcpMgr.processCmd( wkReq, contentTypeMap );

						//  get contentType from response map
						String contentType = contentTypeMap.get( "Content-Type" );

						Headers responseHeaders = exchange.getResponseHeaders();
						responseHeaders.set( "Content-Type", contentType );
						exchange.sendResponseHeaders( 200, resp.getBytes().length );
						os = exchange.getResponseBody();
						os.write( resp.getBytes() );

					} catch ( Exception ex ) {
						if ( requestMethod.equalsIgnoreCase( "GET" ) ) {

							errMsg =  "Message discarded: "
										+ ex.getMessage()
										+ ", req: "
										+ u.toString();

							logger.warn( errMsg );

						} else {

							errMsg =  "Message discarded: "
										+ ex.getMessage()
										+ ", req: "
										+ u.toString()
										+ new String( request, dftCharset );

							logger.warn( errMsg );
						}

						// Rethrowing sends control to the outer catch, which answers 500; if
						// headers were already sent, that reply attempt fails and is swallowed
						// there.
						throw new Exception( errMsg );

					} finally {

						if ( os != null ) {

							try {
								os.flush();

							} catch ( Exception ex ) {
								//  ignore
							}

							try {
								os.close();

							} catch ( IOException ex ) {
								//  ignore
							}

							os = null;
						}
					}
				}

			} catch ( Exception ex ) {

				try {
					//  flush requestBody
					Headers requestHeaders = exchange.getRequestHeaders();
					List<String> lenList = requestHeaders.get( "Content-length" );

					// Drains part of the unread body before replying: the declared length clamped
					// to CTLEN_MAX, or 200 when absent or negative; a single read call is made, so
					// more may remain.
					int len = 200;
					if ( lenList != null ) {

						//  use requested length
						len = Integer.parseInt( lenList.get(0) );

						if ( len > CTLEN_MAX ) {
							len = CTLEN_MAX;
						} else if ( len < 0 ) {
							len = 200;
						}
					}

					is = exchange.getRequestBody();

					byte [] reqbuf = new byte [len];

					try {
						len = is.read( reqbuf );
					} catch ( IOException x ) {
						//  ignore
					}

					try {
						is.close();
					} catch ( IOException x ) {
						//  ignore
					}

					is = null;

				} catch ( Exception x ) {
				}

				errMsg = clsFunction + " error: " + ex.getMessage();
				logger.warn( errMsg );

				try {
					//  print stack
					JcpLogStackTrace logStack = new JcpLogStackTrace();
					logStack.logStackTrace( ex, logger );

				} catch ( Exception x ) {

					errMsg = clsFunction + " Invalid log stack, error: " + ex.getMessage();
					logger.warn( errMsg );
				}

				//  return failed process message to caller
				try {

					Headers responseHeaders = exchange.getResponseHeaders();
					responseHeaders.set( "Content-Type", "text/plain" );
					byte [] errBytes = errMsg.getBytes();
					// The 500 body is the logged error text; any failure while sending it is
					// ignored.
					exchange.sendResponseHeaders( 500, errBytes.length ); 
					os = exchange.getResponseBody();

					try {
						os.write( errBytes );
					} catch ( Exception x ) {
						//  ignore
					}
	
					try {
						os.flush();
					} catch ( Exception x ) {
						//  ignore
					}
	
					try {
						os.close();
					} catch ( IOException x ) {
						//  ignore
					}

				} catch ( Exception x ) {
				}
			}
		}
	}
}
