// Stand-in for the OpenFeint SDK: reads a JSON document from a stream.
package com.openfeint.internal;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class JsonReader {
    private JsonReader() {
    }

    /**
     * Returns the parsed value (a JSONObject, JSONArray, String, Number or Boolean), or null when
     * the text is not JSON. Does not close the stream.
     */
    public static Object read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        try {
            return new JSONTokener(new String(out.toByteArray(), StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }
}
