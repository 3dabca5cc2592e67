/*
 * Gson String adapter whose read never returns null: JSON null and the text "null" in any letter
 * case become "", booleans become "true" or "false", and other values are read as text. Writing is
 * left unchanged.
 */
package com.brinodex.common.utils.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader jsonReader) throws IOException {
        JsonToken jsonToken = jsonReader.peek();
        if (jsonToken == JsonToken.NULL) {
            jsonReader.nextNull();
            return "";
        } else if (jsonToken == JsonToken.BOOLEAN) {
            return Boolean.toString(jsonReader.nextBoolean());
        } else {
            // nextString also accepts a number and returns its literal text, while an object or
            // array makes it throw.
            String text = jsonReader.nextString();
            if("null".equalsIgnoreCase(text)) {
            	return "";
            }
            return text;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, String s) throws IOException {
        jsonWriter.value(s);
    }
}
