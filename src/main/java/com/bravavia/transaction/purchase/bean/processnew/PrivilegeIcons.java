package com.bravavia.transaction.purchase.bean.processnew;

import java.io.Serializable;

/**
 * One privilege of a pad grade, shown as an icon with its name (purchase page privilege grid and
 * the upgrade notice dialog).
 */
public class PrivilegeIcons implements Serializable {

    private String privilegeName;
    /**
     * May be empty; the privilege grid then keeps the item's default image.
     */
    private String privilegeUrl;

    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public String getPrivilegeUrl() {
        return privilegeUrl;
    }

    public void setPrivilegeUrl(String privilegeUrl) {
        this.privilegeUrl = privilegeUrl;
    }
}
