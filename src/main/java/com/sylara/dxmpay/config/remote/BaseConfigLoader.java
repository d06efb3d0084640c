/*
 * Provides an SdkConfig through the CacheLoader contract. It Java-serializes the config to a file
 * in the app's databases folder and fetches it with a GET through RequestHelper. A static
 * cachedConfig is shared by every instance: readCache and save update it, and createDefault reuses
 * it. A preference "work" in the "new_domain" file, once 1, makes this class's fetchConfig return
 * null. setContext must come first, because readCache and save do nothing without a context.
 */
package com.sylara.dxmpay.config.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylara.dxmpay.apollon.utils.SharedPreferencesUtils;
import com.sylara.dxmpay.config.CacheLoader;
import com.sylara.dxmpay.net.request.RequestHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public class BaseConfigLoader implements CacheLoader {
    /**
     * Static, so all loader instances share it; volatile, so a value written by the background
     * fetch is visible to other threads.
     */
    private static volatile SdkConfig cachedConfig;
    protected Context context;

    /**
     * The field is assigned only when deserialization succeeds. On a missing file or a read error
     * this returns whatever cachedConfig already held, which can be null.
     */
    private SdkConfig readCache() {
        if (context == null) {
            return null;
        }
        ObjectInputStream objInput = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(getCacheFile());
            objInput = new ObjectInputStream(fis);
            cachedConfig = (SdkConfig) objInput.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objInput != null) {
                try {
                    objInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedConfig;
    }

    // The config is kept serialized in a file named "cfg" in the databases folder
    private String getCacheFile() {
        File ret = context.getDatabasePath("cfg");
        return ret.getPath() + "";
    }

    /**
     * When isNewDomain is true it returns null without sending anything.
     */
    public SdkConfig fetchConfig() {
        if (isNewDomain()) {
            return null;
        }
        return RequestHelper.request(context, RequestHelper.Method.Get, "https://www.dxmpay.com/aif/sdk/business/init", null, SdkConfig.class);
    }

    /**
     * The object is written before createTime is set, so the file keeps the prior createTime (0
     * for a fresh SdkConfig), while the in-memory copy gets the save time.
     */
    public void save(SdkConfig remote) {
        ObjectOutputStream oos = null;
        if (remote == null || context == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getCacheFile());
            oos = new ObjectOutputStream(fos);
            oos.writeObject(remote);
            // Reached only if writeObject did not throw, so a failed write leaves the shared copy
            // unchanged.
            cachedConfig = remote;
            remote.createTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void save(Object o) {
        save((SdkConfig) o);
    }

    @Override
    public final void setContext(Object... contexts) {
        if (contexts[0] != null) {
            this.context = ((Context) contexts[0]).getApplicationContext();
        }
    }

    @Override
    public Object fetch() {
        return fetchConfig();
    }

    @Override
    public final boolean validate(Object o) {
        SdkConfig config = (SdkConfig) o;
        if (config != null && config.stats != null) {
            if ((config.stats.never != null) && (config.stats.never.length > 0)) {
                Arrays.sort(config.stats.never);
            }

            if ((config.stats.now != null) && (config.stats.now.length > 0)) {
                Arrays.sort(config.stats.now);
            }
        }

        return config != null;
    }

    public final boolean isNewDomain() {
        // Reads the int "work" from the "new_domain" preferences with default 0; true only when it
        // equals 1.
        return 1 == ((Integer) SharedPreferencesUtils.getParam(context, "new_domain", "work", Integer.valueOf(0))).intValue();
    }

    public final void saveNewDomainFlag() {
        // The value is always Integer 1, so only the putInt branch runs.
        Object object = Integer.valueOf(1);
        if(object != null) {
            String type = object.getClass().getSimpleName();
            SharedPreferences settings = context.getSharedPreferences("new_domain", 0);
            SharedPreferences.Editor editor = settings.edit();
            if("String".equals(type)) {
                editor.putString("work", (String)object);
            } else if("Integer".equals(type)) {
                editor.putInt("work", ((Integer)object).intValue());
            } else if("Boolean".equals(type)) {
                editor.putBoolean("work", ((Boolean)object).booleanValue());
            } else if("Float".equals(type)) {
                editor.putFloat("work", ((Float)object).floatValue());
            } else if("Long".equals(type)) {
                editor.putLong("work", ((Long)object).longValue());
            }

            // commit writes synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }

    @Override
    public final Object createDefault() {
        if (cachedConfig == null) {
            cachedConfig = new SdkConfig();
            cachedConfig.reset();
        }
        return cachedConfig;
    }

    @Override
    public final Object loadCached() {
        return readCache();
    }
}
