/*
 * Issues GET and POST calls. Each call registers an AcceptHeaderListener and builds a Request
 * through RequestFactory. Every registered listener runs on that request before it is executed.
 * Execution can resolve the host through HostResolver. A successful Response is passed to a
 * ResponseExtractor built from the configured parser. The listener list and the parser are shared
 * instance state, and the per-call listener is removed in a finally block whether or not the call
 * throws. Requests are closed by handleResponse, or by execute when execution fails.
 */
package com.sylara.dxmpay.apollon.rest;

import android.content.Context;

import com.sylara.dxmpay.apollon.ApollonFlags;
import com.sylara.dxmpay.apollon.rest.client.Request;
import com.sylara.dxmpay.apollon.rest.client.RequestListener;
import com.sylara.dxmpay.apollon.rest.client.Response;
import com.sylara.dxmpay.apollon.rest.client.ResponseExtractor;
import com.sylara.dxmpay.apollon.rest.client.impl.HttpConnectionRequest;
import com.sylara.dxmpay.apollon.rest.client.impl.RequestFactory;
import com.sylara.dxmpay.apollon.rest.http.HttpMethod;
import com.sylara.dxmpay.apollon.rest.http.HttpStatus;
import com.sylara.dxmpay.apollon.rest.parser.ResponseParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RestClient {

	/**
	 * Null unless setResponseParser is called; each get or post hands the current value to its
	 * ResponseExtractor.
	 */
	private ResponseParser<?> responseParser = null;

	private List<RequestListener> listeners = new ArrayList<RequestListener>();


	/**
	 * Carries the response type of one get or post call. It is added to listeners before the
	 * request is built and taken out again afterwards.
	 */
	final class AcceptHeaderListener implements RequestListener {

		private final Class<?> responseType;

		private AcceptHeaderListener(final Class<?> responseType) {
			this.responseType = responseType;
		}

		@Override
		public final void onRequest(Request req) {


			Class<?> clazz = responseType;
			if (clazz != null) {
				List<String> parsers = new ArrayList<String>();
				if (!parsers.isEmpty()) {
					StringBuilder builder = new StringBuilder();
					Iterator<String> iterator = parsers.iterator();
					while (iterator.hasNext()) {
						builder.append(iterator.next());
						if (iterator.hasNext()) {
							builder.append(", ");
						}
					}
					req.getHeaders().add("Accept", builder.toString());
				}
			}
		}
	}

	private Context context = null;

	private String url = null;

	private String path = "";

	private boolean verifyHost = true;

	/**
	 * The private constructor stores the second argument as url. It is then replaced here by the
	 * third, so url ends as the given address and path stays null.
	 */
	public RestClient(Context context, String httpSignAuthEnable, String url) {
		this(context, httpSignAuthEnable, null, (byte) 0);
		this.url = url;
	}

	/**
	 * The byte parameter only keeps this signature apart from the public one, which has the same
	 * first three types. Only the application context is kept, so a shorter-lived context passed
	 * in is not retained.
	 */
	private RestClient(final Context context, String httpSignAuthEnable, String path, byte marker) {
		this.path = path;
		this.context = context.getApplicationContext();
		this.url = httpSignAuthEnable;

	}

	/**
	 * Returns null when path is null or mode is 0. Otherwise it asks RequestFactory for a request
	 * against url and lets every listener in the current list adjust it, in list order.
	 */
	private Request buildRequest(String path, List<NameValuePair> headers,
			MultipartWriter entity, String method, final int mode, final boolean httpSign) {

		if (path == null || mode == 0) {
			return null;
		}

		boolean debugMode = ApollonFlags.debugMode;
		RequestFactory.getInstance();
		Request req = RequestFactory.createRequest(this.context, url, path, mode, headers, null, method,
				httpSign);
		for (RequestListener listener : listeners) {
			listener.onRequest(req);
		}
		return req;
	}

	/**
	 * When verifyHost is set, resolves the host through HostResolver and stores the IP on the
	 * request before executing it. This step needs req to be an HttpConnectionRequest; any other
	 * type fails the cast.
	 */
	private Response execute(final Request req) throws RestRuntimeException {
		Response result = null;

		try {
			final URL uri = new URL(req.getUrl());
			final String remoteHostname = uri.getHost();
			final int port = uri.getPort();
			String host = remoteHostname;
			if (port > 0) {
				host += ":" + port;
			}

			if (verifyHost) {
				final String ip = HostResolver.resolve(uri);
				((HttpConnectionRequest) req).setHostIp(ip);
			}
			req.setUrl(uri.toString());
			result = req.execute();
			boolean debugMode = ApollonFlags.debugMode;
		} catch (final Exception e) {
			e.printStackTrace();
			try {
				final URL uri = new URL(req.getUrl());
				final String remoteHostname = uri.getHost();

				HostResolver.invalidate(remoteHostname);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			if (req != null) {
				req.close();
			}
			throw new RestRuntimeException("RestRuntimeException: " + e.getMessage(), e);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static <T> T handleResponse(Request req, Response response, ResponseExtractor<T> handler) {
		T result = null;
			try {
				if (response != null && response.getStatusCode().series() != HttpStatus.Series.CLIENT_ERROR
						&& response.getStatusCode().series() != HttpStatus.Series.SERVER_ERROR) {
					result = (T) handler.extractData(response);
				}
			} catch (final Exception t) {
				throw new RestRuntimeException("error: " + t.getMessage(), t);
			} finally {
				if (req != null) {
					req.close();
				}
				if (response != null) {
					response.close();
				}
			}
		return result;
	}

	/**
	 * The third argument goes to buildRequest as its method string. The mode is
	 * HttpMethod.Type.GET and signing is off.
	 */
	public final <T> T get(String path, List<NameValuePair> headers,
			String httpSignAuthEnable, final Class<T> clazz)
			throws RestRuntimeException {

		T result = null;
		RequestListener listener = new AcceptHeaderListener(
				clazz);
		// The listener is added for this call only and removed once the request is done.
		this.listeners.add(listener);
		try {
			ResponseExtractor<T> handler = new ResponseExtractor<T>(clazz,
					this.responseParser);

			Request req = this.buildRequest(path, headers, null, httpSignAuthEnable,
					HttpMethod.Type.GET, false);

			Response response = this.execute(req);

			result = (T) handleResponse(req, response, handler);
		} finally {
			this.listeners.remove(listener);
		}

		return result;
	}

	/**
	 * Affects only calls started afterwards, since each call reads the field when it builds its
	 * ResponseExtractor.
	 */
	public final void setResponseParser(final ResponseParser<?> parser) {
		this.responseParser = parser;
	}

	/**
	 * The list is stored by reference, so get and post add their own listener to the caller's
	 * list for the length of each call.
	 */
	public final void setListeners(final List<RequestListener> listener) {
		this.listeners = listener;
	}

	/**
	 * Same flow as get, with HttpMethod.Type.POST as the mode. No body is passed on with the
	 * headers.
	 */
	public final <T> T post(String path, List<NameValuePair> headers,
			String httpSignAuthEnable, final Class<T> clazz)
			throws RestRuntimeException {

		T result = null;

		RequestListener listener = new AcceptHeaderListener(
				clazz);
		this.listeners.add(listener);
		try {
			ResponseExtractor<T> handler = new ResponseExtractor<T>(clazz,
					this.responseParser);

			Request req = this.buildRequest(path, headers,  null, httpSignAuthEnable,
					HttpMethod.Type.POST, false);

			Response response = this.execute(req);

			result = (T) handleResponse(req, response, handler);
		} finally {
			this.listeners.remove(listener);
		}

		return result;
	}

}
