/*
 * Decodes a response body as text, using the charset from the response headers, and maps it to the
 * requested type with JsonMapper.
 */
package com.sylara.dxmpay.apollon.rest.parser;

import android.text.TextUtils;

import com.sylara.dxmpay.apollon.json.JsonMapper;
import com.sylara.dxmpay.apollon.rest.RestRuntimeException;
import com.sylara.dxmpay.apollon.rest.client.Response;
import com.sylara.dxmpay.apollon.rest.http.HttpHeaders;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import org.json.JSONException;

public final class JsonParser2 extends ResponseParser<Object> {
    private static Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override
    protected final Object parseBody(final Class<?> valueType, final Response res) throws IOException, RestRuntimeException {
        final HttpHeaders h = res.getHeaders();
        // Falls back to UTF-8 when headers are null or name no charset. An unknown charset name
        // makes Charset.forName throw.
        String charsetName = h != null && !TextUtils.isEmpty(h.getCharsetName()) ? h.getCharsetName() : null;
        final Reader reader = new InputStreamReader(res.getBody(), (charsetName != null) ? Charset.forName(charsetName)
                : UTF8_CHARSET);
        // readString consumes the body to the end and closes the reader, so the stream cannot be
        // read again.
        final String jsonStr = ResponseParser.readString(reader);
        setContentType(jsonStr);
        try {
            final Object result = JsonMapper.fromJson(jsonStr, valueType);
            reader.close();
            return result;
        } catch (JSONException e) {
            throw new RestRuntimeException("Could not read JSON: " + e.getMessage(), e);
        }
    }
}
