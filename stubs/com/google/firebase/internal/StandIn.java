// Shared part of the Firebase stand-ins (not a Firebase class): converts the app's values and beans to the
// plain values the in-memory stores keep (String, Long, Double, Boolean, maps, lists, Timestamp) and back,
// orders stored values, and delivers callbacks on the main looper.
package com.google.firebase.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FieldValue;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class StandIn {

    /** Realtime Database key order: keys that are 32-bit integers first, numerically, then the rest as strings. */
    public static final Comparator<String> KEYS = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The stored form of an app value. The Realtime Database keeps key-ordered maps without null
     * entries (an empty map is no value); Firestore keeps hash maps, nulls and timestamps.
     */
    @SuppressWarnings("unchecked")
    public static Object toStore(Object o, boolean firestore) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Timestamp) return o;
        if (o instanceof Double || o instanceof Float) return ((Number) o).doubleValue();
        if (o instanceof Number) return ((Number) o).longValue();
        // Firebase's object mappers reject a Character value, but here it is stored as a
        // one-letter string.
        if (o instanceof Character || o instanceof Enum) return o.toString();
        if (o instanceof FieldValue) return Timestamp.now();
        if (firestore && o instanceof Date) return new Timestamp((Date) o);
        if (o instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object e : (Collection<Object>) o) list.add(toStore(e, firestore));
            return list;
        }
        // A Java array is not a Collection, so it reaches beanToMap and is stored as an empty map
        // (no value in the Realtime Database), whereas Firebase refuses to serialize arrays.
        Map<String, Object> in = o instanceof Map ? (Map<String, Object>) o : beanToMap(o, firestore);
        Map<String, Object> out = firestore ? new HashMap<String, Object>() : new TreeMap<String, Object>(KEYS);
        for (Map.Entry<String, Object> e : in.entrySet()) {
            Object v = toStore(e.getValue(), firestore);
            // Keys go through String.valueOf, so a map with Integer keys is stored, whereas
            // Firebase rejects maps whose keys are not strings.
            if (v != null || firestore) out.put(String.valueOf(e.getKey()), v);
        }
        return out.isEmpty() && !firestore ? null : out;
    }

    /** A stored value as the app sees it: a fresh copy with HashMap and ArrayList containers. */
    @SuppressWarnings("unchecked")
    public static Object toApp(Object v) {
        if (v instanceof Map) {
            HashMap<String, Object> m = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), toApp(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object e : (List<Object>) v) l.add(toApp(e));
            return l;
        }
        return v;
    }

    /** A stored value converted to the type the app asks for (numbers widened or narrowed, maps to beans). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object convert(Object v, Type type) {
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (v == null) {
            if (raw == boolean.class) return false;
            return raw.isPrimitive() ? convert(0L, raw) : null;
        }
        if (raw == Object.class) return toApp(v);
        if (!(v instanceof Map) && !(v instanceof List) && raw.isInstance(v)) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            // Narrowing wraps silently here: a stored 3000000000 read as an int gives -1294967296,
            // whereas Firebase throws for a value outside the 32-bit range.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
        }
        if (raw == boolean.class && v instanceof Boolean) return v;
        // Any scalar is turned into text here, so 42L read as a String gives "42", whereas
        // Firebase fails when a non-string is read into a String.
        if (raw == String.class && !(v instanceof Map) && !(v instanceof List)) return String.valueOf(v);
        if (raw.isEnum()) return Enum.valueOf((Class<Enum>) raw, v.toString());
        if (raw == Date.class && v instanceof Timestamp) return ((Timestamp) v).toDate();
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (Map.class.isAssignableFrom(raw) && v instanceof Map) {
            HashMap<String, Object> m = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
                m.put(e.getKey(), convert(e.getValue(), args != null ? args[1] : Object.class));
            return m;
        }
        if (Collection.class.isAssignableFrom(raw) && (v instanceof List || v instanceof Map)) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object e : v instanceof Map ? ((Map<String, Object>) v).values() : (List<Object>) v)
                l.add(convert(e, args != null ? args[0] : Object.class));
            return l;
        }
        if (v instanceof Map) return mapToBean((Map<String, Object>) v, raw);
        throw new IllegalArgumentException("Can't convert a " + v.getClass().getName() + " to " + raw.getName());
    }

    /** Order of stored values in queries: null, booleans, numbers, timestamps, strings, then the rest. */
    public static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return ra < rb ? -1 : 1;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        // Double.compare puts NaN after every number, whereas Firestore orders NaN before all
        // other numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Lists, maps and other values all tie here, so their order depends only on the sort being
        // stable. Firestore orders arrays element by element and maps by their entries, and the
        // Realtime Database orders objects by key.
        return 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof Timestamp ? 3 : v instanceof String ? 4 : 5;
    }

    private static Integer asInt(String s) {
        try {
            return s.isEmpty() || s.charAt(0) == '+' ? null : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Bean property name: getX / isX / setX gives x, a leading run of capitals lower-cased (getID gives id). */
    private static String property(String methodName, int prefix) {
        String p = methodName.substring(prefix);
        int i = 0;
        while (i < p.length() && Character.isUpperCase(p.charAt(i))) i++;
        return p.substring(0, i).toLowerCase() + p.substring(i);
    }

    private static Map<String, Object> beanToMap(Object bean, boolean firestore) {
        Class<?> c = bean.getClass();
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (Method m : c.getMethods()) {
                String n = m.getName();
                int prefix = n.startsWith("get") && n.length() > 3 ? 3
                        : n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class) ? 2 : 0;
                if (prefix == 0 || m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())
                        || m.getDeclaringClass() == Object.class) continue;
                String p = property(n, prefix);
                if (marked(c, m, p, "Exclude")) continue;
                Object v = m.invoke(bean);
                out.put(p, v == null && firestore && marked(c, m, p, "ServerTimestamp") ? Timestamp.now() : v);
            }
            for (Field f : c.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || out.containsKey(f.getName())
                        || marked(c, f, f.getName(), "Exclude")) continue;
                Object v = f.get(bean);
                out.put(f.getName(), v == null && firestore && marked(c, f, f.getName(), "ServerTimestamp") ? Timestamp.now() : v);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't serialize " + c.getName(), e);
        }
        return out;
    }

    private static Object mapToBean(Map<String, Object> map, Class<?> c) {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            Object bean = k.newInstance();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Method setter = null;
                for (Method m : c.getMethods()) {
                    if (!m.getName().startsWith("set") || m.getName().length() < 4 || m.getParameterTypes().length != 1
                            || Modifier.isStatic(m.getModifiers())) continue;
                    String p = property(m.getName(), 3);
                    if (p.equals(e.getKey()) || (setter == null && p.equalsIgnoreCase(e.getKey()))) setter = m;
                }
                if (setter != null) {
                    if (!marked(c, setter, e.getKey(), "Exclude"))
                        setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                for (Field f : c.getFields()) {
                    if (f.getName().equalsIgnoreCase(e.getKey()) && !Modifier.isStatic(f.getModifiers()) && !marked(c, f, f.getName(), "Exclude")) {
                        f.set(bean, convert(e.getValue(), f.getGenericType()));
                        break;
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't deserialize to " + c.getName(), e);
        }
    }

    /**
     * Whether the member, or a field of the class named like the property, carries an annotation of
     * that simple name (the Realtime Database and Firestore each have their own @Exclude).
     */
    private static boolean marked(Class<?> c, AccessibleObject member, String property, String annotation) {
        if (has(member, annotation)) return true;
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields())
                if (f.getName().equalsIgnoreCase(property) && has(f, annotation)) return true;
        return false;
    }

    private static boolean has(AccessibleObject member, String annotation) {
        for (Annotation a : member.getAnnotations())
            if (a.annotationType().getName().startsWith("com.google.firebase.")
                    && a.annotationType().getSimpleName().equals(annotation)) return true;
        return false;
    }
}
