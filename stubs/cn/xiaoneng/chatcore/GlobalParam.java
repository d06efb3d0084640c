/*
 * Stand-in for the Xiaoneng customer-service chat SDK (cn.xiaoneng) global state.
 */
package cn.xiaoneng.chatcore;

public class GlobalParam {

    private static final GlobalParam INSTANCE = new GlobalParam();

    /** Login level of the current user; 0 when nobody is logged in. */
    public int _userlevel = 0;
    public boolean _initSDK = false;
    public String _uid;
    public String _uname;

    public static GlobalParam getInstance() {
        return INSTANCE;
    }
}
