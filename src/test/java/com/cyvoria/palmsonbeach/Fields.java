/*
 * Reflection helpers for tests: get and set reach a named field declared on the object's class or
 * any superclass. Any lookup or access failure becomes an AssertionError, so the test fails at
 * once.
 */
package com.cyvoria.palmsonbeach;

import java.lang.reflect.Field;

/** Reads and sets private fields, for tests that look at the state the app computed. */
final class Fields {
    private Fields() {
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            // The cast is unchecked, so a wrong T only shows up as a ClassCastException at the
            // caller.
            return (T) field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) {
        // getDeclaredField only sees fields declared on that exact class, so the search climbs the
        // superclasses. The first match wins, which means a subclass field hides a same-named
        // field above it.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only after the search has passed Object with no match.
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }
}
