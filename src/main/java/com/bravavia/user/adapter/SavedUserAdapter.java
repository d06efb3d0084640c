/*
 * Backs the drop-down of saved accounts under a username AutoCompleteTextView, keeping usernames
 * and passwords as two parallel lists built from stored UserEntity rows. refreshSavedUsers moves
 * the entry that matches the typed username to the front, rebuilds both lists and reopens the
 * drop-down. getView highlights the first row when it matches the typed text and sets up that
 * row's delete icon. A delete removes the entry from both lists and from the database through
 * DbFetcher, re-queries, calls the subclass hook onUsersChanged and passes the new first username
 * and password to LoginFragment.
 */
package com.bravavia.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.user.R;
import com.bravavia.user.view.impl.LoginFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public abstract class SavedUserAdapter extends ArrayAdapter {

    private Context context;
    /**
     * This is also the list given to ArrayAdapter; fillUsernames refills the same object instead
     * of replacing it, and passwords must stay index-aligned with it.
     */
    private List<String> usernames;
    private List<String> passwords;
    private List<UserEntity> userEntities;
    private AutoCompleteTextView usernameView;
    private AutoCompleteTextView passwordView;
    private LoginFragment loginFragment;
    private DbFetcher dbFetcher;
    private String currentUsername = "";
    private int layoutId;
    /**
     * Called directly when the last remaining user is deleted, so setListener must run before that
     * can happen.
     */
    private UserListListener listener;

    public SavedUserAdapter(Context context, int layoutId, List<String> usernames, List<String> passwords
            , AutoCompleteTextView usernameView, AutoCompleteTextView passwordView
            , LoginFragment loginFragment, List<UserEntity> userEntities) {
        super(context, layoutId, usernames);
        this.context = context;
        this.layoutId = layoutId;
        this.usernames = usernames;
        this.passwords = passwords;
        this.userEntities = userEntities;
        this.usernameView = usernameView;
        this.loginFragment = loginFragment;
        this.passwordView = passwordView;
        dbFetcher = DataManager.instance().dbFetcher();
    }

    public void refreshSavedUsers() {
        if (userEntities == null || userEntities.size() == 0) {
            return;
        }
        if (usernameView != null) {
            currentUsername = usernameView.getText().toString();
            UserEntity userEntity = null;
            int position = -1;
            // Linear search for an exact username match; with entities A, B, C and "C" typed,
            // position becomes 2 and the list is reordered to C, A, B.
            for (int i = 0; i < userEntities.size(); i++) {
                userEntity = userEntities.get(i);
                if (currentUsername.equals(userEntity.getUsername())) {
                    position = i;
                    break;
                }
            }
            // 更新列表，通过置顶当前正快速登录账号显示更新
            if (position != -1 && userEntity != null) {
                userEntities.remove(position);
                userEntities.add(0, userEntity);
            }
            // Both lists are rebuilt in entity order, so the username and password at one index
            // belong to the same entity.
            fillUsernames();
            fillPasswords();
            usernameView.showDropDown();
        }
    }

    /**
     * Returns without clearing when there are no entities, so an empty source leaves the displayed
     * names as they were.
     */
    private void fillUsernames() {
        if (usernames == null || userEntities == null || userEntities.size() == 0) {
            return;
        }
        usernames.clear();
        for (UserEntity userEntity : userEntities) {
            usernames.add(userEntity.getUsername());
        }
    }

    private void fillPasswords() {
        if (passwords == null || userEntities == null || userEntities.size() == 0) {
            return;
        }
        passwords.clear();
        for (UserEntity userEntity : userEntities) {
            passwords.add(userEntity.getPassword());
        }
    }

    @Override
    public int getCount() {
        // Count and items come from usernames, the same list that fillUsernames and the delete
        // handler change.
        return usernames.size();
    }

    @Override
    public Object getItem(int position) {
        return usernames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so every row below a deleted one gets a new id.
        return position;
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored as the view's tag so a recycled row
            // skips the view lookups.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);

            itemViewHolder = new ItemViewHolder();
            itemViewHolder.selectIcon = convertView.findViewById(R.id.iv_user_select);
            itemViewHolder.deleteIcon = convertView.findViewById(R.id.delete_img);
            itemViewHolder.label = convertView.findViewById(R.id.checkedTv);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // 设置文本
        itemViewHolder.label.setText(usernames.get(position));

        // Only the first row is compared with the typed username, because refreshSavedUsers moves
        // the matching entry there.
        if (position == 0) {
            // 需要和正在编辑的用户名一致才需要更新状态，UI上会有所不同
            if (usernameView != null) {
                currentUsername = usernameView.getText().toString();
                 if (currentUsername.equals(usernames.get(position))) {
                     // 更新选中
                     itemViewHolder.label.setTextColor(context.getResources().getColor(R.color.basic_brivitor_text_level_growth));
                     itemViewHolder.selectIcon.setVisibility(View.VISIBLE);
                 } else {
                     // 重置选中
                     itemViewHolder.label.setTextColor(context.getResources().getColor(R.color.user_login_username_hint_text));
                     itemViewHolder.selectIcon.setVisibility(View.GONE);
                 }
            }
        }
        // The click handler captures this row's bind-time position and removes whatever entry is
        // at that index when it is tapped.
        itemViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // With one entry left, both text fields are cleared and the listener is told
                // before the removal below still runs.
                if (usernames.size() == 0) {
                    return;
                } else if (usernames.size() == 1) {
                    // 清空明文
                    passwordView.setText("");
                    usernameView.setText("");
                    Rlog.d("BugUserList", "user name cleared by clicking auto-complete-list-item");
                    Rlog.d("BugUserList", "user password cleared by clicking auto-complete-list-item");
                    listener.onLastUserRemoved();
                }
                // Removing the same index from both lists keeps names and passwords aligned.
                String removedUsername = usernames.remove(position);
                passwords.remove(position);
                notifyDataSetChanged();
                usernameView.showDropDown();
                // The stored row is matched by username in a freshly queried list, so the
                // database order need not match the order on screen.
                userEntities = dbFetcher.queryUserInfoFromDatabase(context);
                if (userEntities != null && removedUsername != null) {
                    for (UserEntity entity : userEntities) {
                        if (entity != null && removedUsername.equals(entity.getUsername()) && entity.getUserid() != null) {
                            dbFetcher.deleteUserInfoFromDatabase(context, entity.getUserid());
                            break;
                        }
                    }
                }
                // Queried again after the delete so userEntities matches the database for the next
                // refresh.
                userEntities = dbFetcher.queryUserInfoFromDatabase(context);
                onUsersChanged();
                if (usernames.size() != 0) {
                    // The first remaining username and password are filled in; when no entries
                    // remain, the fields stay cleared.
                    loginFragment.fillCredentials(usernames.get(0), passwords.get(0));
                }
            }
        });
        return convertView;
    }

    /**
     * Subclass hook, called after each delete once the database and userEntities have been
     * updated.
     */
    public abstract void onUsersChanged();

    public class ItemViewHolder {
        CheckedTextView label;

        ImageView selectIcon;

        ImageView deleteIcon;

    }

    public void setListener(UserListListener listener) {
        this.listener = listener;
    }

    public interface UserListListener {
        void onLastUserRemoved();
    }
}
