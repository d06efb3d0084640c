/*
 * Builds and shows the drop-down list behind the "more" button. createMenu copies the given
 * labels, appends one fixed extra entry, inflates the list layout and wraps it in a focusable
 * PopupWindow. showAt and dismiss act on that window, so createMenu must run before either of
 * them. A tap passes the label and its position to the registered ItemSelectedListener and then
 * closes the window. The application context sits in a static field shared by all instances and by
 * MenuAdapter, and each new instance overwrites it.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylara.dxmpay.R;

import java.util.ArrayList;

public final class PopupMenu {
    /**
     * Static and shared; every constructor call sets it and MenuAdapter reads it to inflate rows.
     */
    private static Context appContext = null;
    /**
     * Null until createMenu runs; each later createMenu call replaces it with a new window.
     */
    PopupWindow popupWindow;
    private ListView listView;
    /**
     * Created by getInstance and cleared by release; instances made directly with the constructor
     * are not stored here.
     */
    private static PopupMenu instance = null;
    ItemSelectedListener listener;
    private ArrayList<String> items;

    PopupMenu(Context context) {
        // The application context is stored instead of the given one, so the static field does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Creates the shared instance on the first call; later calls ignore their context argument.
     */
    public static PopupMenu getInstance(Context context) {
        if (instance == null) {
            instance = new PopupMenu(context);
        }
        return instance;
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }

    @RequiresApi (api = 19)
    public final void showAt(View view) {
        // Anchors the window below the view, aligned to its end edge, with no offset; the gravity
        // parameter needs API 19.
        popupWindow.showAsDropDown(view, 0, 0, Gravity.END);
    }

    public final void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    @RequiresApi (api = 16)
    public final void createMenu(ArrayList<String> menuItems) {
        // A fresh list is made on each call, so labels do not pile up across calls. The caller's
        // list is copied, not kept, and a null list gives a menu holding only the extra entry.
        items = new ArrayList<String>();
        if (menuItems != null) {
            for (String item : menuItems)
                items.add(item);
        }
        // Because of this trailing entry, the given labels sit at positions 0 to n-1 and the extra
        // entry at n; with three labels it is at index 3.
        items.add("");

        final MenuAdapter adapter = new MenuAdapter(android.R.layout.simple_list_item_1, items);

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(appContext).inflate(R.layout.dxm_popmenu_more_mini_app, null);
        listView = view.findViewById(R.id.menu_listview);
        // Focusable-in-touch-mode lets the content view receive the key events handled by the
        // listener below.
        view.setFocusableInTouchMode (true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed as the index, so it matches the order of the items list
                // built above.
                String value = (String)adapter.getItem(position);
                if (listener != null) {
                    listener.onItemSelected(value, position);
                }
                // The window closes after the listener runs, and also when no listener is set.
                popupWindow.dismiss();
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While the window is showing, the menu key closes it and consumes the event;
                // every other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        // The last argument makes the window focusable, so it takes key input and a touch outside
        // can dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int backgroundColor = Color.parseColor("");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // The corner radius is given in pixels.
        drawable.setCornerRadius(8);
        listView.setBackground(drawable);

        // A non-null background drawable lets touches outside the window dismiss it on older
        // platform versions, together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    public final void release() {
        listener = null;
        instance = null;
    }

    public interface ItemSelectedListener {
        void onItemSelected(String value, int index);
    }

    /**
     * Draws each label in the platform's one-line list row with black text and reuses convertView
     * when one is given.
     */
    final static class MenuAdapter extends ArrayAdapter {
        public MenuAdapter(int resource, ArrayList<String> objects) {
            super(appContext, android.R.layout.simple_list_item_1, objects);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            String value = (String) getItem(position);
            View item;
            if (convertView == null) {
                // Inflates against parent with attachToRoot false, so the row gets the parent's
                // layout params and the list attaches it.
                item = LayoutInflater.from(appContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                item = convertView;
            }
            TextView textView = (TextView)item.findViewById(android.R.id.text1);
            textView.setText(value);
            textView.setTextColor(Color.BLACK);

            return item;
        }
    }
}
