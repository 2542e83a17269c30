/* Stand-in for Firebase Firestore (an AAR not served here): an in-memory document store shared by the process. */
package com.google.firebase.firestore;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converts between app objects and stored values the way Firestore does. Writing: maps and lists
 * are copied, integral numbers become Long and floating ones Double, enums their names, and other
 * objects maps of their properties (public getters and public fields). Reading: a new instance
 * made through the class's no-argument constructor gets each stored property through its setter
 * or field; stored fields the class lacks are skipped.
 */
final class CustomClassMapper {
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private CustomClassMapper() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object data) {
        Object value = serialize(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: "
                    + (data == null ? "null" : data.getClass().getName()));
        }
        return (Map<String, Object>) value;
    }

    static Object serialize(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) return ((Number) o).longValue();
        if (o instanceof Double || o instanceof Float) return ((Number) o).doubleValue();
        if (o instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) throw new IllegalArgumentException("Maps with non-string keys are not supported");
                map.put((String) entry.getKey(), serialize(entry.getValue()));
            }
            return map;
        }
        if (o instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) o) list.add(serialize(item));
            return list;
        }
        if (o instanceof Enum) return ((Enum<?>) o).name();
        if (o instanceof Number || o instanceof Character || o instanceof Iterable || o.getClass().isArray()) {
            throw new IllegalArgumentException("Could not serialize object. Serializing " + o.getClass().getName() + " is not supported");
        }
        // Any other object goes through its bean, including a java.util.Date, which the SDK stores
        // as a timestamp but which is written here as a map of its getters.
        return bean(o.getClass()).serialize(o);
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        return (T) deserialize(value, type, "");
    }

    /** The value at a dotted field path ("userDetails.personal_details"), or null. */
    static Object field(Map<String, Object> data, String path) {
        Object value = data;
        for (String name : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(name);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> map) {
        return (Map<String, Object>) copy(map);
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) map.put((String) entry.getKey(), copy(entry.getValue()));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(copy(item));
            return list;
        }
        return value;
    }

    private static Object deserialize(Object o, Type type, String where) {
        if (type instanceof WildcardType) return deserialize(o, ((WildcardType) type).getUpperBounds()[0], where);
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (o != null && List.class.isAssignableFrom(raw)) return list(o, args[0], where);
            if (o != null && Map.class.isAssignableFrom(raw)) return map(o, args[1], where);
            type = raw;
        }
        if (!(type instanceof Class)) return copy(o);
        Class<?> c = (Class<?>) type;
        if (o == null) {
            if (c.isPrimitive()) throw failure(o, c, where);
            return null;
        }
        if (c == Object.class) return copy(o);
        if (c == String.class) {
            if (o instanceof String) return o;
        } else if (c == Boolean.class || c == boolean.class) {
            if (o instanceof Boolean) return o;
        } else if (c == Integer.class || c == int.class || c == Long.class || c == long.class) {
            boolean isInt = c == Integer.class || c == int.class;
            if (o instanceof Long && !isInt) return o;
            if (o instanceof Number) {
                double d = ((Number) o).doubleValue();
                if (isInt && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) return ((Number) o).intValue();
                if (!isInt && d >= Long.MIN_VALUE && d <= Long.MAX_VALUE) return ((Number) o).longValue();
                throw new RuntimeException("Numeric value out of range: " + d + at(where));
            }
        } else if (c == Double.class || c == double.class) {
            if (o instanceof Number) return ((Number) o).doubleValue();
        } else if (c == Float.class || c == float.class) {
            if (o instanceof Number) return ((Number) o).floatValue();
        } else if (List.class.isAssignableFrom(c)) {
            return list(o, Object.class, where);
        } else if (Map.class.isAssignableFrom(c)) {
            return map(o, Object.class, where);
        } else if (c.isEnum()) {
            for (Object constant : c.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(o)) return constant;
            }
        } else if (o instanceof Map && !c.isPrimitive() && !c.isArray() && !Number.class.isAssignableFrom(c)) {
            return bean(c).deserialize((Map<?, ?>) o, where);
        }
        throw failure(o, c, where);
    }

    private static List<Object> list(Object o, Type itemType, String where) {
        if (!(o instanceof List)) throw failure(o, List.class, where);
        List<Object> list = new ArrayList<>();
        List<?> items = (List<?>) o;
        for (int i = 0; i < items.size(); i++) list.add(deserialize(items.get(i), itemType, where + "[" + i + "]"));
        return list;
    }

    private static Map<String, Object> map(Object o, Type valueType, String where) {
        if (!(o instanceof Map)) throw failure(o, Map.class, where);
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
            String key = (String) entry.getKey();
            map.put(key, deserialize(entry.getValue(), valueType, where.isEmpty() ? key : where + "." + key));
        }
        return map;
    }

    private static RuntimeException failure(Object o, Class<?> target, String where) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + (o == null ? "null" : o.getClass().getName()) + " to " + target.getSimpleName() + at(where));
    }

    private static String at(String where) {
        return where.isEmpty() ? "" : " (found in field '" + where + "')";
    }

    private static Bean bean(Class<?> type) {
        Bean bean = BEANS.get(type);
        if (bean == null) {
            bean = new Bean(type);
            BEANS.put(type, bean);
        }
        return bean;
    }

    /** The properties of a class: read through getters or public fields, written through setters or fields. */
    private static final class Bean {
        private final Class<?> type;
        private final Map<String, AccessibleObject> readers = new HashMap<>();
        private final Map<String, AccessibleObject> writers = new HashMap<>();

        Bean(Class<?> type) {
            this.type = type;
            for (Field field : type.getFields()) {
                if (isProperty(field) && !Modifier.isTransient(field.getModifiers())) readers.put(field.getName(), accessible(field));
            }
            for (Method method : type.getMethods()) {
                String name = method.getName();
                // Getters become properties under their derived names only; the SDK would rename
                // one marked @PropertyName and skip one marked @Exclude, but here both are read
                // like any other.
                boolean getter = (name.startsWith("get") && name.length() > 3) || (name.startsWith("is") && name.length() > 2);
                if (getter && isProperty(method) && method.getParameterTypes().length == 0
                        && method.getReturnType() != void.class && !method.isBridge() && !method.isSynthetic()) {
                    readers.put(propertyName(name), accessible(method));
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    String name = method.getName();
                    if (name.startsWith("set") && isProperty(method) && method.getParameterTypes().length == 1
                            && method.getReturnType() == void.class && !method.isBridge() && !method.isSynthetic()) {
                        String property = propertyName(name);
                        if (readers.containsKey(property) && !writers.containsKey(property)) writers.put(property, accessible(method));
                    }
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String property = field.getName();
                    if (isProperty(field) && readers.containsKey(property) && !writers.containsKey(property)) writers.put(property, accessible(field));
                }
            }
        }

        Map<String, Object> serialize(Object o) {
            if (readers.isEmpty()) throw new IllegalArgumentException("No properties to serialize found on class " + type.getName());
            Map<String, Object> map = new HashMap<>();
            try {
                for (Map.Entry<String, AccessibleObject> entry : readers.entrySet()) {
                    AccessibleObject reader = entry.getValue();
                    Object value = reader instanceof Method ? ((Method) reader).invoke(o) : ((Field) reader).get(o);
                    map.put(entry.getKey(), CustomClassMapper.serialize(value));
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not serialize object of class " + type.getName(), e);
            }
            return map;
        }

        Object deserialize(Map<?, ?> values, String where) {
            try {
                Constructor<?> constructor;
                try {
                    constructor = type.getDeclaredConstructor();
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("Could not deserialize object. Class " + type.getName() + " does not define a no-argument constructor.");
                }
                constructor.setAccessible(true);
                Object instance = constructor.newInstance();
                // A stored field that has no setter or field on the class is skipped without a
                // word, whereas the SDK logs a warning for it, or throws when the class is
                // annotated @ThrowOnExtraProperties.
                for (Map.Entry<?, ?> entry : values.entrySet()) {
                    String property = (String) entry.getKey();
                    String path = where.isEmpty() ? property : where + "." + property;
                    AccessibleObject writer = writers.get(property);
                    if (writer instanceof Method) {
                        Method setter = (Method) writer;
                        setter.invoke(instance, CustomClassMapper.deserialize(entry.getValue(), setter.getGenericParameterTypes()[0], path));
                    } else if (writer instanceof Field) {
                        Field field = (Field) writer;
                        field.set(instance, CustomClassMapper.deserialize(entry.getValue(), field.getGenericType(), path));
                    }
                }
                return instance;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
            }
        }

        private static boolean isProperty(Member member) {
            return !Modifier.isStatic(member.getModifiers()) && member.getDeclaringClass() != Object.class;
        }

        private static <T extends AccessibleObject> T accessible(T member) {
            try {
                member.setAccessible(true);
            } catch (RuntimeException ignored) {
                // a public member of a public class needs no access change
            }
            return member;
        }

        /** "getImageUrl" -> "imageUrl", "getURL" -> "url": the prefix goes, leading capitals turn lower case. */
        private static String propertyName(String methodName) {
            String name = methodName.substring(methodName.startsWith("is") ? 2 : 3);
            char[] chars = name.toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
            return new String(chars);
        }
    }
}
