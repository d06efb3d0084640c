/*
 * Contract for an item source with a disk cache, a remote fetch, persistence, a default and a
 * validity check.
 */
package com.sylara.dxmpay.config;

public interface CacheLoader<T> {

    void setContext(Object...contexts);

    T loadCached();

    T fetch();

    void save(T t);

    T createDefault();

    boolean validate(T t);
}
