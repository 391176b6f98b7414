/*
 * Builds text for the logs. toStringMap writes one key -> value line per entry. toString walks the
 * object's class chain by reflection and lists every non-static field.
 */
package cl.cgs.engine.ejb.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/**
 * Text forms of configuration maps and request objects for the logs.
 */
public final class SUtilDecoratorObjToString {

    private SUtilDecoratorObjToString() {
    }

    /**
     * Lines follow the map's own iteration order, and values are printed through String.valueOf,
     * so a null value shows as null.
     */
    public static String toStringMap(Map<String, ?> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            sb.append(entry.getKey()).append(" -> ").append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Delegates to toStringMap; each list prints through its own toString.
     */
    public static String toStringMapList(Map<String, List<String>> map) {
        return toStringMap(map);
    }

    /**
     * Class name and the value of every instance field, e.g. {@code Rqs{idPlanta=3, from=..}}.
     */
    public static String toString(Object obj) {
        if (obj == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
        String sep = "";
        // Fields of the concrete class come first, then those of each superclass up to Object; for
        // example, Sub with field b extending a parent with field a gives Sub{b=.., a=..}.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(obj);
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    value = "?";
                }
                sb.append(sep).append(field.getName()).append('=').append(value);
                sep = ", ";
            }
        }
        return sb.append('}').toString();
    }
}
