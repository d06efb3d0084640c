package com.jalvinia.libnetwork.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at run time, e.g. BaseResponse&lt;UserBean&gt;, so that Gson can fill
 * generic fields with the right class.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type owner;
    private final Type[] args;

    /**
     * A null args is stored as an empty array, so the other methods never see null. raw must not
     * be null: equals, hashCode and toString all call it.
     */
    public ParameterizedTypeImpl(Class<?> raw, Type owner, Type[] args) {
        this.raw = raw;
        this.owner = owner;
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers cannot change this type's arguments.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return owner;
    }

    /**
     * Accepts any ParameterizedType, not only this class, so it also matches a type that the
     * platform or Gson built for the same generic type.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        return raw.equals(other.getRawType())
                && (owner == null ? other.getOwnerType() == null : owner.equals(other.getOwnerType()))
                && Arrays.equals(args, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // Combines the same three parts that equals compares, so equal instances hash alike.
        return Arrays.hashCode(args) ^ raw.hashCode() ^ (owner == null ? 0 : owner.hashCode());
    }

    @Override
    public String toString() {
        // Raw class name, then the argument names in angle brackets, e.g.
        // "java.util.List<java.lang.String>". With no arguments there are no brackets.
        StringBuilder sb = new StringBuilder(raw.getName());
        if (args.length > 0) {
            sb.append('<');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(args[i].getTypeName());
            }
            sb.append('>');
        }
        return sb.toString();
    }
}
