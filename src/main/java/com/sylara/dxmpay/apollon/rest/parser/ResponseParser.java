/*
 * Base class for turning a Response into a value: subclasses implement parseBody and callers go
 * through parse. Static helpers copy byte and char streams in 4096-element chunks and close both
 * ends in every case. readString builds on copyChars.
 */
package com.sylara.dxmpay.apollon.rest.parser;

import com.sylara.dxmpay.apollon.rest.RestRuntimeException;
import com.sylara.dxmpay.apollon.rest.client.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class ResponseParser<T> {

	/**
	 * Copies until end of stream and returns the byte count. Both streams are closed in finally
	 * even when copying throws. Close failures are printed instead of thrown, so they do not
	 * replace the copy's own exception.
	 */
	public static int copyStream(final InputStream in, final OutputStream out) throws IOException {
		try {
			int count = 0;
			final byte[] buffer = new byte[4096];
			int n = 0;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
			}
			out.flush();
			return count;
		} finally {
			try {
				in.close();
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
			try {
				out.close();
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Char counterpart of copyStream with the same closing rules.
	 */
	private static int copyChars(final Reader in, final Writer out) throws IOException {
		try {
			int count = 0;
			final char[] buffer = new char[4096];
			int n = 0;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
			}
			out.flush();
			return count;
		} finally {
			try {
				in.close();
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
			try {
				out.close();
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns all remaining text; an empty input gives "".
	 */
	public static String readString(final Reader reader) throws IOException {
		final StringWriter sw = new StringWriter();
		copyChars(reader, sw);
		return sw.toString();
	}

	protected abstract T parseBody(final Class<?> clazz, Response response)
			throws IOException, RestRuntimeException;

	/**
	 * Starts empty and changes only through setContentType.
	 */
	private String contentType = "";

	/**
	 * Public entry point that delegates to parseBody unchanged.
	 */
	public final T parse(final Class<?> clazz, Response response) throws IOException {
		return parseBody(clazz, response);
	}


	public final void setContentType(final String contentType) {
		this.contentType = contentType;
	}

}
