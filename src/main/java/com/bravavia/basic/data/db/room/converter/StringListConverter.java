/*
 * Converts between a List<String> and a JSON array string using fastjson, so a string list can be
 * kept in one text column of the database and read back as a list.
 */
package com.bravavia.basic.data.db.room.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class StringListConverter {
    /*
     * fromStringList方法中我们调用了JSON的toJSONString方法，表示将该对象转成 Json 格式字符串放入数据库
     * fromString 方法中我们调用了JSONArray的parseArray方法，表示从数据库取出来的 String 类型的数据返回为List类型的数据
     */

    public static List<String> fromString(String value) {
        return JSONArray.parseArray(value,String.class);
    }

    public static String fromStringList(List<String> list) {
        return JSON.toJSONString(list);
    }
}
