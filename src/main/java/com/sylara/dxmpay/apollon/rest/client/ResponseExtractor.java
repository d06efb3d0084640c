package com.sylara.dxmpay.apollon.rest.client;

import com.sylara.dxmpay.apollon.rest.parser.JsonParser2;
import com.sylara.dxmpay.apollon.rest.parser.ResponseParser;
import com.sylara.dxmpay.apollon.rest.parser.StringParser;

import java.io.IOException;

/**
 * Turns a response body into T with the client's parser, or with a default one for the type:
 * StringParser for String, JsonParser2 for anything else.
 */
public final class ResponseExtractor<T> {

    private final Class<T> responseType;
    private final ResponseParser<?> parser;

    public ResponseExtractor(Class<T> responseType, ResponseParser<?> parser) {
        this.responseType = responseType;
        // A parser passed in wins over the defaults for the type.
        if (parser != null) {
            this.parser = parser;
        } else if (responseType == String.class) {
            this.parser = new StringParser();
        } else {
            this.parser = new JsonParser2();
        }
    }

    @SuppressWarnings("unchecked")
    public T extractData(Response response) throws IOException {
        if (response == null) {
            // A null response gives null without calling the parser.
            return null;
        }
        // The parser's result must be a T. Otherwise the unchecked cast fails where the caller
        // uses it.
        return (T) parser.parse(responseType, response);
    }
}
