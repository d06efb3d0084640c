/*
 * Replacement of the CC component bus library, written from this project's calls; not the
 * library's own code. The bus that joins the modules: components register under their names
 * (CC.registerComponent), and a call names the component and an action, carries a context and
 * params, gets its own call id, and runs synchronously (call) or on a worker thread (callAsync).
 * The component answers with CC.sendCCResult(callId, result), and the answer reaches the caller
 * as the return value of call() or through the IComponentCallback of callAsync.
 */
package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {

    private static final String TAG = "CC";

    /** How long a synchronous call on the main thread waits for a late answer. */
    public static final long MAIN_THREAD_TIMEOUT_MS = 1000L;
    /** How long a synchronous call on any other thread waits for a late answer. */
    public static final long DEFAULT_TIMEOUT_MS = 10000L;

    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    /** Calls that have started and not been answered yet, by call id. */
    private static final Map<String, CC> PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger CALL_INDEX = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CC-pool-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static volatile Context appContext;

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final String callId;

    private final Object lock = new Object();
    private final AtomicBoolean started = new AtomicBoolean(false);
    private CCResult result;
    private IComponentCallback callback;

    private CC(Builder builder) {
        this.componentName = builder.componentName;
        this.actionName = builder.actionName;
        this.context = builder.context;
        this.params = Collections.unmodifiableMap(new HashMap<>(builder.params));
        this.callId = "cc-" + CALL_INDEX.incrementAndGet();
    }

    // ---- set-up and registration ----

    /**
     * Keeps the application context, which calls made without a context get from getContext().
     */
    public static void init(Application application) {
        appContext = application;
    }

    /**
     * Registers a component under its getName(). A later component with the same name replaces
     * the earlier one.
     */
    public static void registerComponent(IComponent component) {
        String name = component.getName();
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("component has no name: " + component);
        }
        COMPONENTS.put(name, component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /**
     * Answers the call with this id. Only the first answer counts; an answer for a call that is
     * not waiting (unknown id, or answered already) is dropped.
     */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : PENDING.get(callId);
        if (cc == null) {
            Log.w(TAG, "no call is waiting for id " + callId + ", result dropped: " + result);
            return;
        }
        cc.finish(result == null ? CCResult.error(CCResult.CODE_ERROR_BUSINESS, "null result") : result);
    }

    // ---- the call ----

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    /** The context given to the builder, else the application context from init. */
    public Context getContext() {
        return context != null ? context : appContext;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /**
     * Runs the component's onCall on this thread and returns its answer. When onCall returns true
     * the answer comes later, and this waits for it (MAIN_THREAD_TIMEOUT_MS on the main thread,
     * DEFAULT_TIMEOUT_MS elsewhere), then gives an error result.
     */
    public CCResult call() {
        markStarted();
        boolean answerLater = dispatch();
        if (answerLater) {
            long timeout = Looper.myLooper() == Looper.getMainLooper()
                    ? MAIN_THREAD_TIMEOUT_MS : DEFAULT_TIMEOUT_MS;
            long deadline = System.currentTimeMillis() + timeout;
            synchronized (lock) {
                while (result == null) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        break;
                    }
                    try {
                        lock.wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            finish(CCResult.error(CCResult.CODE_ERROR_TIMEOUT,
                    "no result from " + componentName + " within " + timeout + "ms"));
        }
        synchronized (lock) {
            return result;
        }
    }

    /** Runs the call on a worker thread and drops the answer; returns the call id. */
    public String callAsync() {
        return callAsync(null);
    }

    /**
     * Runs the call on a worker thread; the answer goes to the callback (which may be null) on the
     * thread that delivers it. An answer that onCall promises (returns true) may come at any
     * later time. Returns the call id.
     */
    public String callAsync(IComponentCallback callback) {
        markStarted();
        synchronized (lock) {
            this.callback = callback;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
        return callId;
    }

    /**
     * Hands the call to its component. Returns true when the component will answer later; in
     * every other case the call has its result when this returns.
     */
    private boolean dispatch() {
        if (TextUtils.isEmpty(componentName)) {
            finish(CCResult.error(CCResult.CODE_ERROR_COMPONENT_NAME_EMPTY, "component name is empty"));
            return false;
        }
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            Log.w(TAG, "no component named " + componentName + " (action " + actionName + ")");
            finish(CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND,
                    "no component named " + componentName));
            return false;
        }
        PENDING.put(callId, this);
        boolean answerLater;
        try {
            answerLater = component.onCall(this);
        } catch (RuntimeException e) {
            Log.e(TAG, componentName + " failed on action " + actionName, e);
            finish(CCResult.error(CCResult.CODE_ERROR_EXCEPTION, String.valueOf(e)));
            return false;
        }
        if (!answerLater) {
            finish(CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED,
                    componentName + " did not answer action " + actionName));
        }
        return answerLater && !isFinished();
    }

    private boolean isFinished() {
        synchronized (lock) {
            return result != null;
        }
    }

    /** Sets the answer if there is none yet, wakes a waiting call() and runs the callback. */
    private void finish(CCResult answer) {
        IComponentCallback cb;
        synchronized (lock) {
            if (result != null) {
                return;
            }
            result = answer;
            cb = callback;
            callback = null;
            lock.notifyAll();
        }
        PENDING.remove(callId);
        if (cb != null) {
            cb.onResult(this, answer);
        }
    }

    private void markStarted() {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("a CC object runs only once: " + this);
        }
    }

    @Override
    public String toString() {
        return "CC{component=" + componentName + ", action=" + actionName + ", callId=" + callId
                + ", params=" + params + "}";
    }

    /** Builds one call: setActionName, setContext, addParam, build. */
    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
