/*
 * Keeps up to eight String-to-String TreeMaps for reuse. Callers take a map with retrieveTreeMap,
 * which returns a pooled map or a new one, and hand it back with revertTreeMap. A single instance
 * is created lazily through a holder class.
 */
package com.bravavia.basic.data.http.helper;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;

import java.util.Comparator;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TreeMapPool implements ITreeMapPool {
    /**
     * Bounded to 8 maps. Any maps returned beyond that are dropped.
     */
    private BlockingQueue<TreeMap<String, String>> treeMaps = new LinkedBlockingQueue<>(8);
    //单例模式
    private TreeMapPool() {
    }

    public static TreeMapPool instance() {

        return TreeMapPoolHolder.INSTANCE;
    }

    //绑定持有静态内部类的对象
    private static class TreeMapPoolHolder {
        /**
         * Created when TreeMapPoolHolder is first loaded, which happens on the first instance()
         * call.
         */
        private static TreeMapPool INSTANCE = new TreeMapPool();
    }


    @Override
    public void revertTreeMap(TreeMap<String, String> treeMap) {
        if (treeMap == null) return;
        try {
            treeMap.clear();
            // offer never blocks. When the queue already holds 8 maps, this map is discarded and
            // left for garbage collection.
            treeMaps.offer(treeMap);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public TreeMap<String, String> retrieveTreeMap() {
        // poll returns null at once when the pool is empty instead of waiting.
        TreeMap<String, String> treeMap = treeMaps.poll();
        if (treeMap == null) {
            // The comparator gives natural String order. A null key makes compareTo throw
            // NullPointerException.
            treeMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
        } else {
            // The map is cleared again, so it is empty even if it was modified after being handed
            // back.
            treeMap.clear();
        }
        return treeMap;
    }

}
