/*
 * Shows a grid of privilege icons, each with its name, from a list of PrivilegeIcons passed under
 * KEY_PRIVILEGE_ICON_DATA. onCreate reads the list from args and dismisses if it is missing or
 * empty. onStart then inflates one item per entry into the GridLayout found in rootView, and
 * dismisses instead if that layout or the list is absent.
 */
package com.bravavia.transaction.purchase.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.baseui.BaseDialogFragment;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.processnew.PrivilegeIcons;

import java.util.List;

public class UpgradeNoticeDialog extends BaseDialogFragment {

    public static final String KEY_PRIVILEGE_ICON_DATA = "key_privilege_icon_data";

    private List<PrivilegeIcons> privileges;
    private GridLayout privilegesLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // args may be null. In that case privileges stays null and the dialog is
        // dismissed below.
        if (args != null) {
            // The list must have been stored as a Serializable List under this key, or the cast
            // fails.
            privileges = (List<PrivilegeIcons>) args.getSerializable(KEY_PRIVILEGE_ICON_DATA);
        }

        // 没有权益图标数据则dismiss本窗口
        if (privileges == null || privileges.size() == 0) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    /**
     * 填充权益图标，无数据时关闭窗口
     */
    private void applyWindowParams() {
        privilegesLayout = rootView.findViewById(R.id.layout_privileges);

        if (null == privilegesLayout || null == privileges || privileges.size() == 0) {
            dismiss();
        } else {
            for (int i = 0; i < privileges.size(); i++) {
                // The first spec passed to LayoutParams is the row and the second is the column,
                // so item i goes to row i/3 and column i%3. Item 4, for example, lands in row 1,
                // column 1, three items to a row.
                GridLayout.Spec widthSpec = GridLayout.spec(i / 3, 1.0F);
                GridLayout.Spec heightSpec = GridLayout.spec(i % 3, 1.0f);

                GridLayout.LayoutParams params = new GridLayout.LayoutParams(widthSpec, heightSpec);
                // Width 0 with weight 1 on the column spec makes the columns share the grid's
                // width equally, not size themselves to their content.
                params.width = 0;
                params.height = GridLayout.LayoutParams.WRAP_CONTENT;

                // attachToRoot is false so the item gets the computed grid params when addView is
                // called.
                LinearLayout vPrivilegeWrapper = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.transaction_item_privilege, privilegesLayout, false);

                ImageView imgPrivilege = vPrivilegeWrapper.findViewById(R.id.img_privilege);
                imgPrivilege.setImageURI(Uri.parse(privileges.get(i).getPrivilegeUrl()));

                TextView tvPrivilege = vPrivilegeWrapper.findViewById(R.id.tv_privilege);
                tvPrivilege.setText(privileges.get(i).getPrivilegeName());

                privilegesLayout.addView(vPrivilegeWrapper, params);
            }
        }
    }
}
