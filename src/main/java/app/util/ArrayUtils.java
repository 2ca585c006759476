/*
 * Joins two arrays into a new one typed by the first array's component type, and clones arrays
 * while tolerating null. A null side yields a shallow clone of the other, or null when both are
 * null.
 */
package app.util;

import java.lang.reflect.Array;

public class ArrayUtils {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static <T> T[] addAll(final T[] array, final T... additions) {
        if (array == null) {
            return clone(additions);
        } else if (additions == null) {
            return clone(array);
        }
        final Class<?> type1 = array.getClass().getComponentType();
        @SuppressWarnings("unchecked") // OK, because array is of type T
        final T[] joinedArray = (T[]) Array.newInstance(type1, array.length + additions.length);
        System.arraycopy(array, 0, joinedArray, 0, array.length);
        try {
            System.arraycopy(additions, 0, joinedArray, array.length, additions.length);
        } catch (final ArrayStoreException ase) {
            // Check if problem was due to incompatible types
            final Class<?> type2 = additions.getClass().getComponentType();
            // Joining an Integer[] with an Object[] holding a String fails to store; Integer is
            // not assignable from Object, so this reports both types as IllegalArgumentException.
            if (!type1.isAssignableFrom(type2)) {
                throw new IllegalArgumentException("Cannot store " + type2.getName() + " in an array of "
                        + type1.getName(), ase);
            }
            throw ase;// No, so rethrow original
        }
        return joinedArray;
    }

    public static <T> T[] clone(final T[] array) {
        if (array == null) {
            return null;
        }
        return array.clone();
    }
}
