/*
 * JSON conversion helpers built on one shared Jackson mapper. On output it skips null properties.
 * On input it ignores unknown properties and accepts raw CR and LF inside strings. Both fromJson
 * overloads return null for null or empty input and for any failure, which they log. toJson
 * returns null only for null input and "" when writing fails. The compact methods convert through
 * a String-to-Object map that ConversionUtil produces or consumes. Generic targets are described
 * to Jackson by getCollectionType.
 */
package com.galvavik.core.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.json.JsonReadFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtil {

	private static final Logger logger = LoggerFactory.getLogger(JsonUtil.class);

	// 默认JsonMapper实例
	static final ObjectMapper defaultObjectMapper = createDefaultMapper();

	// 创建输出非null属性到Json字符串的Mapper.
	private static ObjectMapper createDefaultMapper() {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);// 输出exclude null
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);// 输入忽略未知属性
		mapper.enable(JsonReadFeature.ALLOW_UNESCAPED_CONTROL_CHARS.mappedFeature());// 允许输入中出现CR与LF
		return mapper;
	}

	/**
	 * 精简后的字符串转化为同压缩前的List<Bean>,内容会经过JSON解析
	 * 
	 * @param <T>
	 *            Bean的类型
	 * @param cls
	 *            Bean的类型
	 */
	public static <T> List<T> fromCompactJson(String compactJson, Class<T> cls) {
		// Map has two type parameters, so the two trailing classes make getCollectionType build
		// Map<String, Object>. Null or empty input yields a null map, which is passed on to
		// ConversionUtil as is.
		Map<String, Object> map = JsonUtil.fromJson(compactJson, Map.class,
				String.class, Object.class);
		return ConversionUtil.compactedMapToList(map, cls);
	}

	/**
	 * JSON解析为对应的类型
	 * 
	 * @param cls
	 *            目标类型
	 */
	public static <T> T fromJson(String json, Class<T> cls) {

		// Null or empty input returns null without touching the mapper, the same result as a parse
		// failure, so callers cannot tell the two apart.
		if (json == null || json.length() == 0)
			return null;
		try {
			return defaultObjectMapper.readValue(json, cls);
		} catch (JsonParseException parseEx) {
			// Malformed JSON is logged with the target class and the full input. Other failures,
			// such as a type mismatch, fall to the generic branch below and lose that context.
			logger.error("fromJson parse error, class: {}, json: {}", cls.getName(), json, parseEx);
		} catch (Exception e) {
			logger.error("fromJson error ex", e);
		}
		return null;
	}

	/**
	 * Builds a JavaType from a parent class and a flat list of argument classes. The first N
	 * classes, N being the parent's type parameter count, fill those parameters. Any of them that
	 * is itself generic takes its own arguments, in order, from the classes after the first N.
	 * Example: (Map, String, List, Integer) gives N=2; String stays plain and List takes Integer,
	 * so the result is Map<String, List<Integer>>. Nesting goes only one level deep, and too few
	 * classes throws ArrayIndexOutOfBoundsException.
	 */
	public static JavaType getCollectionType(Class<?> parentClass,
			Class<?>... elementClasses) {
		int depth = parentClass.getTypeParameters().length;

		JavaType[] deep = new JavaType[depth];

		// index is the shared cursor into the trailing classes. It starts after the first depth
		// entries and keeps advancing across the outer loop's iterations.
		int index = depth;
		for (int i = 0; i < depth; ++i) {
			int len_ = elementClasses[i].getTypeParameters().length;

			if (len_ != 0) {
				Class<?> e_[] = new Class<?>[len_];

				for (int j = 0; j < len_; ++j, ++index) {
					e_[j] = elementClasses[index];
				}
				deep[i] = defaultObjectMapper.getTypeFactory()
						.constructParametricType(elementClasses[i], e_);
			} else {
				deep[i] = defaultObjectMapper.getTypeFactory().constructType(
						elementClasses[i]);
			}
		}
		return defaultObjectMapper.getTypeFactory().constructParametricType(
				parentClass, deep);
	}

	/**
	 * 精简方式转换为JSON字符串
	 */
	public static String toCompactJson(List<Object> list) {
		// A null list gives null, but a serialization failure gives an empty string.
		if (list == null)
			return null;
		Map<String, Object> map = ConversionUtil.listToCompactMap(list);
		String retVal = "";

		try {
			retVal = defaultObjectMapper.writeValueAsString(map);
		} catch (Exception e) {
			logger.error("toJson error ex", e);
		}
		return retVal;
	}

	/**
	 * 转换为JSON字符串
	 */
	public static String toJson(Object object) {
		if (object == null)
			return null;

		// Starts as empty so that a failed write returns "" rather than null; only null input
		// returns null.
		String retVal = "";

		try {
			retVal = defaultObjectMapper.writeValueAsString(object);
		} catch (Exception e) {
			logger.error("toJson error ex", e);
		}
		return retVal;
	}

	/**
	 * JSON解析为对应的类型
	 * 
	 * @param type
	 *            要分析的类，可以为数组 *
	 * @param args
	 *            上述类型的可变参数说明 *
	 */
	public static <T> T fromJson(String json, Class<T> type, Class<?>... args) {
		// Unlike the single-class overload, this catches every JsonProcessingException, so mapping
		// errors also get the type name and input logged. A bad args list makes getCollectionType
		// throw inside the try, and that lands in the generic branch.
		if (json == null || json.length() == 0)
			return null;
		try {
			return defaultObjectMapper.readValue(json,
					getCollectionType(type, args));
		} catch (JsonProcessingException processingEx) {
			logger.error("fromJson parse error, type: {}, json: {}", type.getName(), json, processingEx);
		} catch (Exception e) {
			logger.error("fromJson error ex", e);
		}
		return null;
	}

}
