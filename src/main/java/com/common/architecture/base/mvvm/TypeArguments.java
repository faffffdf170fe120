package com.common.architecture.base.mvvm;

import android.view.View;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/** Finds the classes a page names for its binding and view model, as the data-binding compiler's output does. */
public final class TypeArguments {
    private TypeArguments() {
    }

    /** The class given as type argument {@code index} of {@code base} somewhere above {@code type}. */
    public static Class<?> of(Class<?> type, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = type; c != null && c != base; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (!(sup instanceof ParameterizedType)) {
                continue;
            }
            ParameterizedType p = (ParameterizedType) sup;
            TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            for (int i = 0; i < vars.length; i++) {
                bound.put(vars[i], args[i] instanceof TypeVariable && bound.containsKey(args[i]) ? bound.get(args[i]) : args[i]);
            }
        }
        Type t = bound.get(base.getTypeParameters()[index]);
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        return t instanceof Class ? (Class<?>) t : null;
    }

    /** Calls the binding class's static {@code bind(View)}. */
    @SuppressWarnings("unchecked")
    public static <V> V bind(Class<?> bindingClass, View view) {
        try {
            return (V) bindingClass.getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + bindingClass, e);
        }
    }
}
