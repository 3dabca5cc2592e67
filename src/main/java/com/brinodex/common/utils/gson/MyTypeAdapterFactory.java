package com.brinodex.common.utils.gson;

import g.c.b.a0;
import g.c.b.b0;
import g.c.b.e0.a;
import g.c.b.f0.b;
import g.c.b.f0.c;
import g.c.b.k_2;

import java.io.Serializable;

public class MyTypeAdapterFactory implements b0 {

    @SuppressWarnings("unchecked")
    @Override
	public <T> a0<T> create(k_2 gson, a<T> type) {
        // Raw types are compared exactly, so only fields declared as String or as Serializable
        // itself match, not Serializable subclasses.
        if (type.getRawType() == String.class) {
            return (a0<T>) new StringAdapter();
        } else if (Serializable.class.equals(type.getRawType())) {
            return (a0<T>) new SerializableAdapter(gson.g(Object.class));
        }
        // Null means this factory offers no adapter for the type.
        return null;
    }

    public static class SerializableAdapter extends a0<Object> {

        public a0 objectAdapter = null;

        public SerializableAdapter(a0 objectAdapter) {
            super();
            this.objectAdapter = objectAdapter;
        }

        @Override
        public Object read(g.c.b.f0.a jsonReader) {
            // 判断json当前是否为数字类型，即序列化结果改变的字段。
            if (jsonReader.k0().equals(b.NUMBER)) {
                // If the first numeric read throws NumberFormatException, the second numeric read
                // is tried instead.
                try {
                    return jsonReader.d0();
                } catch (NumberFormatException e) {
                }
                return jsonReader.b0();
            }
            // Values that are not numbers, and all writes, go to the adapter passed in.
            return this.objectAdapter.read(jsonReader);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(c jsonWriter, Object paramT) {
            this.objectAdapter.write(jsonWriter, paramT);
        }

    }
}
