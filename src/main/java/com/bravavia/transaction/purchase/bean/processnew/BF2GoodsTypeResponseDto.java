package com.bravavia.transaction.purchase.bean.processnew;

import java.io.Serializable;
import java.util.List;

/**
 * The goods type (pad grade) a pad is upgraded to, as previewUpdateGvip answers it: its tab
 * badge, privilege text and privilege icons.
 */
public class BF2GoodsTypeResponseDto implements Serializable {

    /**
     * An int, so it reads 0 until set.
     */
    private int typeId;
    private String typeName;
    private String typeIconUrl;
    private String privilegeDesc;
    /**
     * May be null; serializing the dto also needs the list implementation to be Serializable.
     */
    private List<PrivilegeIcons> privilegeIcons;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public void setTypeIconUrl(String typeIconUrl) {
        this.typeIconUrl = typeIconUrl;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    public void setPrivilegeDesc(String privilegeDesc) {
        this.privilegeDesc = privilegeDesc;
    }

    public List<PrivilegeIcons> getPrivilegeIcons() {
        return privilegeIcons;
    }

    public void setPrivilegeIcons(List<PrivilegeIcons> privilegeIcons) {
        this.privilegeIcons = privilegeIcons;
    }
}
