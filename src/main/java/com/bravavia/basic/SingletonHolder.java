/*
 * Holds process-wide static state: the Application set by LibModuleIniter.initAppContext, a flag
 * that starts as true, and a host list. initHost replaces HOST_LIST with a new list of seven
 * ArrayMaps, each keyed play, name and pay. Every entry copies the current
 * AppBuildConfig.HOST_ADDRESS and PAY_HOST and differs only in its display name: "主节点" (main
 * node), then "节点1" to "节点6". The values are read when initHost is called, so it must run after
 * LibModuleIniter.initBuildConfigs, or the entries will hold whatever those fields contained
 * earlier.
 */
package com.bravavia.basic;

import android.app.Application;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class SingletonHolder {

    public static Application APPLICATION;
    public static boolean canUpNetwork = true;
    /**
     * Stays null until initHost runs; each call after that replaces the list.
     */
    public static List<ArrayMap<String, String>> HOST_LIST;

    public static void initHost() {
        HOST_LIST = new ArrayList<>();
        ArrayMap<String, String> host = new ArrayMap<>();
        host.put("play", AppBuildConfig.HOST_ADDRESS);
        host.put("name", "主节点");
        host.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(host);


        ArrayMap<String, String> host1 = new ArrayMap<>();
        host1.put("play", AppBuildConfig.HOST_ADDRESS);
        host1.put("name", "节点1");
        host1.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(host1);


        ArrayMap<String, String> host2 = new ArrayMap<>();
        host2.put("play", AppBuildConfig.HOST_ADDRESS);
        host2.put("name", "节点2");
        host2.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(host2);

        ArrayMap<String, String> host3 = new ArrayMap<>();
        host3.put("play", AppBuildConfig.HOST_ADDRESS);
        host3.put("name", "节点3");
        host3.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(host3);


        ArrayMap<String, String> host4 = new ArrayMap<>();
        host4.put("play", AppBuildConfig.HOST_ADDRESS);
        host4.put("name", "节点4");
        host4.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(host4);

        ArrayMap<String, String> host5 = new ArrayMap<>();
        host5.put("play", AppBuildConfig.HOST_ADDRESS);
        host5.put("name", "节点5");
        host5.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(host5);

        ArrayMap<String, String> host6 = new ArrayMap<>();
        host6.put("play", AppBuildConfig.HOST_ADDRESS);
        host6.put("name", "节点6");
        host6.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(host6);
    }
}
