package com.brinodex.common.utils;

import com.brinodex.common.utils.gson.GsonSkipFieldDeserializationStrategy;
import com.brinodex.common.utils.gson.GsonSkipFieldSerializationStrategy;
import com.brinodex.common.utils.gson.MyTypeAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * <p/>
 * 封装Gson类来解析序列化对象
 * 
 */
public final class GsonUtils {

	/**
	 * Shared instance returned by create(), built at class load with MyTypeAdapterFactory
	 * registered. After reset() create() builds it again.
	 */
	public static Gson sDefaultGson;

	static {
		if (sDefaultGson == null) {
			sDefaultGson = createGson(defaultGsonBuilder());
		}
	}

	/**
	 * Uses a fresh builder, so MyTypeAdapterFactory is not registered here. Only the skip-field
	 * exclusion strategies apply.
	 */
	public static Gson createGsonSkipField(){
		GsonBuilder builder = new GsonBuilder();
		builder.addSerializationExclusionStrategy(GsonSkipFieldSerializationStrategy.INSTANCE);
		builder.addDeserializationExclusionStrategy(GsonSkipFieldDeserializationStrategy.INSTANCE);
		return createGson(builder);
	}

	/**
	 * Serializes nulls and pretty-prints; HTML escaping and the default date styles stay on.
	 */
	public static Gson createPrettyGson(){
		return new GsonBuilder().serializeNulls().setPrettyPrinting().create();
	}

	/**
	 * 创建注册了MyTypeAdapterFactory的GsonBuilder
	 * @return gsonBuilder
	 */
	public static GsonBuilder defaultGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapterFactory(new MyTypeAdapterFactory());
		return gsonBuilder;
	}

	/**
	 * 将JsonElement转换为指定类型的对象
	 * @param jsonElement jsonElement
	 * @param type type
	 * @param <T> T
	 * @return T
     */
	public static <T> T fromJson(JsonElement jsonElement, Class<T> type) {
		Gson gson = GsonUtils.create();
		Object object = gson.fromJson(jsonElement, type);
		// Primitives.wrap lets a primitive class such as int.class cast the boxed Integer that
		// Gson returns. A null result passes through the cast unchanged.
		return Primitives.wrap(type).cast(object);
	}

	/**
	 * 将JsonElement转换为数组
	 * @param jsonElement jsonElement
	 * @param <T> T
	 * @return T
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] fromArray(JsonElement jsonElement, Type type) {
		// TypeToken.getArray turns the element type into its array type, so Gson builds a real
		// T[]. The cast is unchecked.
		TypeToken<?> typeToken = TypeToken.getArray(type);
		return (T[])create().fromJson(jsonElement, typeToken.getType());
	}

	/**
	 * 将String jsonStr转换为数组
	 * @param jsonStr jsonStr
	 * @param <T> T
	 * @return T
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] fromArray(String jsonStr, Type type) {
		TypeToken<?> typeToken = TypeToken.getArray(type);
		return (T[])create().fromJson(jsonStr, typeToken.getType());
	}

	/**
	 * 将JsonElement转换为元素类型为timestamp的List
	 * @param jsonElement jsonElement
	 * @param timestamp 元素类型
	 * @return List
	 */
	public static <T> List<T> fromJsonList(JsonElement jsonElement, Class<T> timestamp) {
		// Gson is given the type List<timestamp>, so the value it builds is a List of those
		// elements.
		TypeToken<?> type = TypeToken.getParameterized(List.class, timestamp);
		return create().fromJson(jsonElement, type.getType());
	}

	/**
	 * 将String jsonStr转换为指定类型的对象
	 * @param jsonStr jsonStr
	 * @param <T> T
	 * @param type type
	 * @return T
	 */
	public static <T> T fromJson(String jsonStr, Class<T> type) {
		Gson gson = GsonUtils.create();
		Object object = gson.fromJson(jsonStr, type);
		return Primitives.wrap(type).cast(object);
	}

	/**
	 * 将String jsonStr转换为元素类型为timestamp的List
	 * @param jsonStr jsonStr
	 * @param timestamp 元素类型
	 * @return List
	 */
	public static <T> List<T> fromJsonList(String jsonStr, Class<T> timestamp) {
		TypeToken<?> type = TypeToken.getParameterized(List.class, timestamp);
		return create().fromJson(jsonStr, type.getType());
	}

	/**
	 * 获取默认的gson
	 * @return gson
	 */
	public static Gson create() {
		if (sDefaultGson == null) {
			sDefaultGson = createGson(defaultGsonBuilder());
		}
		return sDefaultGson;
	}

	public static Gson createGson(GsonBuilder builder) {
		return builder.create();
	}

	/**
	 * 重置默认的gson
	 */
	public static void reset() {
		sDefaultGson = null;
	}

	/**
	 * 将Object转化成json格式的String
	 * @param object object
	 * @return String
     */
	public static String toJson(Object object) {
		Gson gson = GsonUtils.create();
		return gson.toJson(object);
	}
}
