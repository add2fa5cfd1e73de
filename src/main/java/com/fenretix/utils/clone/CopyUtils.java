/*
 * Builds a new instance of an object's class by reading chosen fields reflectively, replacing some
 * of them with supplied values, and passing the result to a matching public constructor. A second
 * method dumps every field declared on the class into a map.
 */
package com.fenretix.utils.clone;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenretix.common.utils.annotation.Description;
import com.fenretix.utils.extentions.ListX;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CopyUtils {

    @Description(lines = { "深拷贝工具",
            "构造函数中的字段需要与实体中声明的字段顺序可以不一致，会根据 {@param fieldNames} 进行排序；",
            "如果混淆请将实体类添加混淆例外，否则通过 Map<String, ?> 的方式将无法找到对应字段" })
    public static <T> T copy(@NonNull T t, @NonNull Map<String, ?> properties, @NonNull String[] fieldNames) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        if (fieldNames.length == 0) {
            throw new IllegalArgumentException("fieldNames 参数不能是空或空集");
        }
        Class<?> clazz = t.getClass();

        // LinkedHashMap keeps the fieldNames order, which becomes the constructor's parameter
        // order; a name listed twice keeps one slot, so the constructor then needs one parameter
        // fewer.
        Map<String, Pair<Class<?>, Object>> fields = new LinkedHashMap<>();
        for (String name: fieldNames) {
            // getDeclaredField searches only this class, so a field inherited from a superclass
            // throws NoSuchFieldException.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            fields.put(field.getName(), new Pair<>(field.getType(), field.get(t)));
            field.setAccessible(false);
        }
        for (Map.Entry<String, ?> entry: properties.entrySet()) {
            String key = entry.getKey();
            // Keys not in fieldNames are ignored. For example, with fields String name and int
            // age, fieldNames {name, age} and properties {age: 5, x: 1} call a (String, int)
            // constructor with (t's name, 5); the values are the same references read from t or
            // the map.
            if (fields.containsKey(key)) {
                Pair<Class<?>, Object> pair = fields.get(key);
                fields.put(key, new Pair<>(pair.first, entry.getValue()));
            }
        }

        // getConstructor matches public constructors only, with parameter types exactly equal to
        // the declared field types in fieldNames order.
        Constructor<?> constructor= clazz.getConstructor(
                ListX.map(fields.values(), f -> f.first).toArray(new Class[] {})
        );
        constructor.setAccessible(true);
        T value = (T) constructor.newInstance(ListX.map(fields.values(), f -> f.second).toArray(new Object[] {}));
        constructor.setAccessible(false);
        return value;
    }

    @Description("将Bean类中的字段转换成Map<String, Object>")
    public static <T> Map<String, Object> toProperties(T t) throws IllegalAccessException {
        // Includes static and private fields declared on the class itself but none from
        // superclasses, and the HashMap keeps no order.
        Field[] fields = t.getClass().getDeclaredFields();
        Map<String, Object> hashMap = new HashMap<>();
        for (Field field: fields) {
            field.setAccessible(true);
            hashMap.put(field.getName(), field.get(t));
            field.setAccessible(false);
        }
        return hashMap;
    }

}
