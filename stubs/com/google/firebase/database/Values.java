// Stand-in for the Firebase Realtime Database's value mapping: app values and model objects to tree nodes and back.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    /** Strings and booleans stay, numbers become Long (whole) or Double, maps and model objects (by getters and public fields) become maps; null and empty maps are no node. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            boolean whole = !(value instanceof Double || value instanceof Float) || (d == Math.rint(d) && Math.abs(d) < 9.0e18);
            return whole ? (Object) ((Number) value).longValue() : (Object) d;
        }
        Map<String, Object> properties = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) properties.put(String.valueOf(e.getKey()), e.getValue());
        } else {
            try {
                // An array has no getters or fields here, so it becomes no node and is dropped,
                // unlike Firebase, which throws for arrays.
                for (Method m : value.getClass().getMethods()) {
                    String name = m.getName();
                    if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class) continue;
                    if (name.startsWith("get") && name.length() > 3) properties.put(decapitalize(name.substring(3)), m.invoke(value));
                    else if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class) properties.put(decapitalize(name.substring(2)), m.invoke(value));
                }
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) properties.put(f.getName(), f.get(value));
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Cannot read " + value.getClass().getName(), e);
            }
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            Object child = toTree(e.getValue());
            if (child != null) node.put(e.getKey(), child);
        }
        return node.isEmpty() ? null : node;
    }

    /** The node as plain values: maps are new HashMaps. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.children(node).entrySet()) copy.put(e.getKey(), copy(e.getValue()));
        return copy;
    }

    /** The node as the given type; a model class is made with its no-argument constructor and filled through setters or public fields, keys it lacks are skipped. */
    static Object toModel(Object node, Class<?> type) {
        if (node == null) return null;
        if (type == Object.class) return copy(node);
        if (type == String.class && node instanceof String) return node;
        if ((type == Boolean.class || type == boolean.class) && node instanceof Boolean) return node;
        if ((type == Long.class || type == long.class) && node instanceof Long) return node;
        if ((type == Integer.class || type == int.class) && node instanceof Long && (Long) node == ((Long) node).intValue()) return ((Long) node).intValue();
        if ((type == Double.class || type == double.class) && node instanceof Number) return ((Number) node).doubleValue();
        if (node instanceof Map && Map.class.isAssignableFrom(type)) return copy(node);
        // An enum type with a string node ends here and throws, unlike Firebase, which reads the
        // enum constant from its name.
        if (!(node instanceof Map) || type.isPrimitive() || type.getName().startsWith("java.")) {
            throw new DatabaseException("Can't convert a " + node.getClass().getName() + " to " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object model = constructor.newInstance();
            for (Map.Entry<String, Object> e : FirebaseDatabase.children(node).entrySet()) set(model, e.getKey(), e.getValue());
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't make a " + type.getName() + " from " + node, e);
        }
    }

    private static void set(Object model, String key, Object node) throws ReflectiveOperationException {
        for (Method m : model.getClass().getMethods()) {
            if (m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers()) && m.getName().equals("set" + capitalize(key))) {
                m.invoke(model, toModel(node, m.getParameterTypes()[0]));
                return;
            }
        }
        for (Field f : model.getClass().getFields()) {
            if (f.getName().equals(key) && !Modifier.isStatic(f.getModifiers())) {
                f.set(model, toModel(node, f.getType()));
                return;
            }
        }
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
