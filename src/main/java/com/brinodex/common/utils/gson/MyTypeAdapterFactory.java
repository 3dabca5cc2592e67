/*
 * Gson factory that supplies adapters for two declared types: String gets StringAdapter, and the
 * Serializable interface gets an adapter that reads JSON numbers as Long or Double and passes
 * everything else to Gson's own Object adapter. Returning null for any other type lets Gson fall
 * back to its remaining factories.
 */
package com.brinodex.common.utils.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import java.io.Serializable;

public class MyTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() == String.class) {
            return (TypeAdapter<T>) new StringAdapter();
        } else if (Serializable.class.equals(type.getRawType())) {
            return (TypeAdapter<T>) new SerializableAdapter(gson.getAdapter(Object.class));
        }
        return null;
    }

    public static class SerializableAdapter extends TypeAdapter<Object> {

        public TypeAdapter objectAdapter = null;

        public SerializableAdapter(TypeAdapter objectAdapter) {
            super();
            this.objectAdapter = objectAdapter;
        }

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            // 判断json当前是否为数字类型，即序列化结果改变的字段。
            if (jsonReader.peek().equals(JsonToken.NUMBER)) {
                // A literal 42 is returned as Long 42, while 4.5 makes nextLong throw
                // NumberFormatException without consuming the token, so nextDouble then returns
                // 4.5.
                try {
                    return jsonReader.nextLong();
                } catch (NumberFormatException e) {
                }
                return jsonReader.nextDouble();
            }
            // Strings, booleans, nulls, objects and arrays are read the way Gson reads a plain
            // Object field.
            return this.objectAdapter.read(jsonReader);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(JsonWriter jsonWriter, Object paramT) throws IOException {
            this.objectAdapter.write(jsonWriter, paramT);
        }

    }
}
