/*
 * Maps five channel names to one shared PayChannel instance each, created once in the static
 * block. isSupported checks a name against the list, and selectChannel looks the name up and
 * remembers the choice on the singleton.
 */
package core.channel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChannelRegistry {

    private static final String[] CHANNEL_NAMES = {
            "ali_web",
            "wx",
            "qq",
            "qq_web",
            "union_pay",
    };
    private static Map<String, PayChannel> channels = new HashMap<>();
    /**
     * volatile keeps the double-checked locking in getInstance from handing out a partly
     * constructed object.
     */
    private static volatile ChannelRegistry instance;
    private PayChannel selectedChannel;

    static {
        // Instances are bound by array index, so reordering CHANNEL_NAMES changes which class
        // serves each name; here qq goes to QQWalletChannel and qq_web goes to TenpayChannel.
        channels.put(CHANNEL_NAMES[0], new AlipayChannel());
        channels.put(CHANNEL_NAMES[1], new WeChatChannel());
        channels.put(CHANNEL_NAMES[2], new QQWalletChannel());
        channels.put(CHANNEL_NAMES[3], new TenpayChannel());
        channels.put(CHANNEL_NAMES[4], new UnionPayChannel());
    }

    public static ChannelRegistry getInstance() {
        if (instance == null) {
            synchronized (ChannelRegistry.class) {
                if (instance == null) {
                    instance = new ChannelRegistry();
                }
            }
        }
        return instance;
    }

    private ChannelRegistry() {
    }
    
    public PayChannel selectChannel(String channelName) {
        // Returns null for a name that is not in the map.
        this.selectedChannel = ChannelRegistry.channels.get(channelName);
        return this.selectedChannel;
    }

    public boolean isSupported(String channelName) {
        return Arrays.asList(ChannelRegistry.CHANNEL_NAMES).contains(channelName);
    }
}
