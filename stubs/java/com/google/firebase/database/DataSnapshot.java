// Stand-in for Firebase Realtime Database (com.google.firebase.database); not the real SDK.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    // Values of the type asked are returned as they are, numbers are converted, and a node fills
    // the public fields of a class with a no-argument constructor (other properties are ignored).
    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (value == null) return null;
        Class<?> target = wrap(type);
        if (target.isInstance(value)) return (T) value;
        if (value instanceof Number) {
            Number number = (Number) value;
            if (target == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (target == Long.class) return (T) Long.valueOf(number.longValue());
            if (target == Double.class) return (T) Double.valueOf(number.doubleValue());
            if (target == Float.class) return (T) Float.valueOf(number.floatValue());
            if (target == Short.class) return (T) Short.valueOf(number.shortValue());
            if (target == Byte.class) return (T) Byte.valueOf(number.byteValue());
        }
        if (value instanceof Map && !Number.class.isAssignableFrom(target)
                && target != String.class && target != Boolean.class) {
            try {
                T object = type.getDeclaredConstructor().newInstance();
                for (Field field : type.getFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) continue;
                    Object child = convert(((Map<?, ?>) value).get(field.getName()), field.getType());
                    if (child != null) field.set(object, child);
                }
                return object;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor.");
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
    }

    private static Class<?> wrap(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}
