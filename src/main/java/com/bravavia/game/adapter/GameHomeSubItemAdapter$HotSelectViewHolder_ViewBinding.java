/*
 * Looks up each view a HotSelectViewHolder needs in the item's view tree by id and stores it in
 * the holder's fields, and unbind clears those fields again. The constructor does every lookup at
 * once, so a layout missing any of the nine ids fails when the holder is created rather than on
 * first use. Call unbind at most once after construction: a second call finds the stored holder
 * already cleared and throws.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.game.R;
import com.bravavia.game.ui.GameTextProgressBar;

public class GameHomeSubItemAdapter$HotSelectViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private GameHomeSubItemAdapter.HotSelectViewHolder target;

    @UiThread
    public GameHomeSubItemAdapter$HotSelectViewHolder_ViewBinding(GameHomeSubItemAdapter.HotSelectViewHolder target, View source) {
        this.target = target;
        // Each lookup checks both that the view exists and that it has the expected type, and a
        // failure names the quoted field. The ids match the holder's @BindView annotations one for
        // one.
        target.sv_icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'sv_icon'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'tv_name'", TextView.class);
        target.tv_discount = Utils.findRequiredViewAsType(source, R.id.item_discount, "field 'tv_discount'", TextView.class);
        target.tv_disc = Utils.findRequiredViewAsType(source, R.id.item_game_disc, "field 'tv_disc'", TextView.class);
        target.tv_size_count = Utils.findRequiredViewAsType(source, R.id.item_game_size_count, "field 'tv_size_count'", TextView.class);
        target.btn_download = Utils.findRequiredViewAsType(source, R.id.button_download, "field 'btn_download'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", GameTextProgressBar.class);
        target.btn_open = Utils.findRequiredViewAsType(source, R.id.button_open_apk, "field 'btn_open'", TextView.class);
        target.tv_welfare_tip = Utils.findRequiredViewAsType(source, R.id.tv_welfare_tip, "field 'tv_welfare_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameHomeSubItemAdapter.HotSelectViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields makes any later unbind throw at the check
        // above.
        this.target = null;

        target.sv_icon = null;
        target.tv_name = null;
        target.tv_discount = null;
        target.tv_disc = null;
        target.tv_size_count = null;
        target.btn_download = null;
        target.progressBar = null;
        target.btn_open = null;
        target.tv_welfare_tip = null;
    }
}
