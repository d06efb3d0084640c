/*
 * Runs each registered CacheLoader once per process and keeps the item it yields in a slot indexed
 * like loaderClasses. init fills each slot at once with a cached item or a default, then queues a
 * fetch on a three-thread pool. The fetch replaces the slot and is saved only if it is non-null
 * and passes validate. getLoader reads the slots, so it can return the cached or default item
 * before the fetch finishes, and null before init.
 */
package com.sylara.dxmpay.config;

import android.app.Application;
import android.content.Context;

import com.sylara.dxmpay.config.remote.BusinessInitLoader;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppInitManager {
    /**
     * Core and maximum size are both 3, so the 3-second keep-alive never retires a thread; the
     * unbounded deque queues extra tasks instead of rejecting them.
     */
    private ThreadPoolExecutor executor;
    private Class<? extends CacheLoader>[] loaderClasses;
    /**
     * Slot i belongs to loaderClasses[i]; background tasks overwrite slots after init has
     * returned.
     */
    private Resettable[] loadedItems;
    private Application application;
    /**
     * Flipped only after an Application is known, so loaders run at most once even if init is
     * called repeatedly.
     */
    private AtomicBoolean initialized;

    private AppInitManager() {
        loaderClasses = new Class[]{
                BusinessInitLoader.class
        };
        executor = new ThreadPoolExecutor(
                3, 3, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        initialized = new AtomicBoolean(false);
    }

    public static AppInitManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A null argument reuses an Application stored by an earlier call; if none exists, it returns
     * without setting initialized, so a later call with a context can still initialize.
     */
    public static void init(Context application) {
        AppInitManager manager = getInstance();
        if (application != null) {
            manager.application = (Application) application.getApplicationContext();
        }
        if (manager.application == null) {
            return;
        }
        if (!manager.initialized.compareAndSet(false, true)) {
            return;
        }
        // Allocated before any task is queued, so background tasks always write into this array.
        manager.loadedItems = new Resettable[manager.loaderClasses.length];
        for (int i = 0, length = manager.loaderClasses.length; i < length; i++) {
            Class loaderClass = manager.loaderClasses[i];
            try {
                final CacheLoader loader = (CacheLoader) loaderClass.newInstance();
                loader.setContext(manager.application);
                // Use the cached or default item right away, refresh it in the background
                Resettable item = (Resettable) loader.loadCached();
                if (item != null) {
                    // A cached item that fails validate is reset to defaults and still used, not
                    // dropped.
                    if (!loader.validate(item)) {
                        item.reset();
                    }
                } else {
                    item = (Resettable) loader.createDefault();
                }
                manager.loadedItems[i] = item;
                // Copied into finals so the anonymous Runnable can capture them.
                final AppInitManager finalManager = manager;
                final int index = i;
                manager.executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // Runs on a pool thread; a null or invalid fetch leaves the cached or
                        // default item in place and writes nothing to disk.
                        Resettable item = (Resettable) loader.fetch();
                        if (item != null && loader.validate(item)) {
                            finalManager.loadedItems[index] = item;
                            loader.save(item);
                        }
                    }
                });
            } catch (Exception e) {
                // Failures are per loader: the loop moves on to the next class, and a slot not yet
                // assigned stays null.
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends Resettable> T getLoader(Class<T> itemClass) {
        if (loadedItems != null) {
            for (int i = 0, length = loadedItems.length; i < length; i++) {
                if (loadedItems[i] != null) {
                    if (loadedItems[i].getClass().equals(itemClass)) {
                        return (T) loadedItems[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * The instance is created when getInstance first touches this class, and class initialization
     * runs it only once.
     */
    static final class SingletonHolder {
        private static AppInitManager instance = new AppInitManager();
    }

}
