/*
 * Stand-in for the Xiaoneng customer-service chat SDK (cn.xiaoneng) chat parameters.
 */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    /** Business data passed to the agent console. */
    public String erpParam = "";
}
