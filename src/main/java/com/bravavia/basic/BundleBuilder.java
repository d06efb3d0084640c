/*
 * Builds an Android Bundle through chained param calls. It picks the typed put method from each
 * value's runtime class, and build returns the result.
 */
package com.bravavia.basic;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivitor.libcommon.commonutil.Rlog;

import java.io.Serializable;

public class BundleBuilder{
    /**
     * build returns this same Bundle, not a copy, so param calls made after build still change it.
     */
    private Bundle params = new Bundle();

    /**
     * 添加数据
     * @param key 键
     * @param data 数据
     * @return this
     */
    public BundleBuilder param(String key, Object data){
        // A null or empty key is ignored without a log.
        if(TextUtils.isEmpty(key))
            return this;
        // Check order matters. String is stored with putString before the CharSequence test, and a
        // value that is both Parcelable and Serializable is stored as Parcelable. Types without
        // their own branch, such as Short, fall through to putSerializable. A null value matches
        // nothing and is ignored silently.
        if(data instanceof Integer){
            params.putInt(key, (int) data);
        }
        else if(data instanceof String){
            params.putString(key, (String) data);
        }
        else if(data instanceof Double){
            params.putDouble(key, (double) data);
        }
        else if(data instanceof Float){
            params.putFloat(key, (float) data);
        }
        else if(data instanceof Long){
            params.putLong(key, (Long) data);
        }
        else if(data instanceof Boolean){
            params.putBoolean(key, (Boolean) data);
        }
        else if(data instanceof Byte){
            params.putByte(key, (byte) data);
        }
        else if(data instanceof CharSequence){
            params.putCharSequence(key, (CharSequence) data);
        }
        else if(data instanceof Parcelable){
            params.putParcelable(key, (Parcelable) data);
        }
        else if(data instanceof Serializable){
            params.putSerializable(key, (Serializable) data);
        }
        else if(data!=null){
            // Only non-null values that are neither Parcelable nor Serializable reach this branch.
            // They are logged and not stored.
            Rlog.e("BundleBuilder", "BundleBuilder No defined data types : " + data.toString());
        }
        return this;
    }

    public Bundle build(){
        return params;
    }
}
