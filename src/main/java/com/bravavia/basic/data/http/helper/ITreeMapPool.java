package com.bravavia.basic.data.http.helper;

import java.util.TreeMap;

/**
 ** 列举出来常用的方法
 *
 */
public interface ITreeMapPool {
    /**
     * @param treeMap 废弃的TreeMap,重新存入池中
     */
    void revertTreeMap(TreeMap<String, String> treeMap);

    /**
     * @return TreeMap 返回一个已清空的TreeMap（优先复用池中的）
     */
    TreeMap<String, String> retrieveTreeMap();
}
