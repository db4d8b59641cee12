/*
 * Captures LinkedHashMap<String, String> as a fastjson target type, so parsed keys keep their
 * order.
 */
package app.pay.coupon;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

public final class StringMapTypeReference extends TypeReference<LinkedHashMap<String, String>> {
}
