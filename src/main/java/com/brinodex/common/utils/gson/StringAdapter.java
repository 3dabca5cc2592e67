package com.brinodex.common.utils.gson;

import g.c.b.a0;
import g.c.b.f0.a;
import g.c.b.f0.b;
import g.c.b.f0.c;

public class StringAdapter extends a0<String> {

    @Override
    public String read(a jsonReader) {
        b jsonToken = jsonReader.k0();
        // JSON null and the text "null" in any case both become "", so read never returns null.
        if (jsonToken == b.NULL) {
            jsonReader.g0();
            return "";
        } else if (jsonToken == b.BOOLEAN) {
            // Booleans become the strings "true" or "false".
            return Boolean.toString(jsonReader.a0());
        } else {
            String text = jsonReader.i0();
            if("null".equalsIgnoreCase(text)) {
            	return "";
            }
            return text;
        }
    }

    @Override
    public void write(c jsonWriter, String s) {
        jsonWriter.f0(s);
    }
}
