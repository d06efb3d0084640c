/*
 * Returns the whole response body as a String, decoded with the charset named in the headers or
 * with UTF-8 otherwise.
 */
package com.sylara.dxmpay.apollon.rest.parser;

import android.text.TextUtils;

import com.sylara.dxmpay.apollon.rest.RestRuntimeException;
import com.sylara.dxmpay.apollon.rest.client.Response;
import com.sylara.dxmpay.apollon.rest.http.HttpHeaders;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public final class StringParser extends ResponseParser<Object> {
    private static Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override
    protected final Object parseBody(final Class<?> clazz, final Response res) throws IOException,
            RestRuntimeException {
        final HttpHeaders h = res.getHeaders();
        // Falls back to UTF-8 when headers are null or name no charset. An unknown charset name
        // makes Charset.forName throw.
        String charsetName = h != null && !TextUtils.isEmpty(h.getCharsetName()) ? h.getCharsetName() : null;
        final Reader reader = new InputStreamReader(res.getBody(), (charsetName != null) ? Charset.forName(charsetName)
                : UTF8_CHARSET);
        // readString closes the reader once the body is consumed; an empty body yields "".
        final String string = ResponseParser.readString(reader);
        setContentType(string);
        return string;
    }
}
