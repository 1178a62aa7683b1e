package com.quarario.apacha.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具：按父类声明的泛型参数创建实例（Presenter / Model）
 */
public class TUtil {

    /**
     * 创建 o 的直接父类第 i 个泛型参数的实例。
     * 父类是原始类型（没有泛型参数）、下标越界或该类型不能用无参构造创建时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object o, int i) {
        if (o == null) {
            return null;
        }
        try {
            Type superclass = o.getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                return null;
            }
            Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
            if (i < 0 || i >= types.length) {
                return null;
            }
            Type type = types[i];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
            if (!(type instanceof Class)) {
                return null;
            }
            Constructor<?> constructor = ((Class<?>) type).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
