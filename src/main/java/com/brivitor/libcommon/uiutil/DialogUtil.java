/*
 * Clears the Message objects a Dialog keeps for its show, dismiss and cancel listeners. It reads
 * the framework's private fields by reflection and recycles each one that is not null. The
 * AlertDialog overload first goes through its internal controller to reach the inner dialog, and
 * the DialogFragment overload uses getDialog; both end in the Dialog overload. Every reflection or
 * runtime failure is printed and swallowed.
 */
package com.brivitor.libcommon.uiutil;

import android.app.Dialog;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;

import java.lang.reflect.Field;

public class DialogUtil {
    public static void preventDialogMemLeak(final AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            final Field fa = AlertDialog.class.getDeclaredField("mAlert");
            fa.setAccessible(true);
            final Object alert = fa.get(dialog);
            final Field fd = alert.getClass().getDeclaredField("mDialog");
            fd.setAccessible(true);
            // The cast to AppCompatDialog makes overload resolution pick the Dialog version, since
            // an AppCompatDialog is not an AlertDialog.
            preventDialogMemLeak((AppCompatDialog) fd.get(alert));
        } catch (final NoSuchFieldException | IllegalAccessException | NoSuchFieldError e) {
            e.printStackTrace();
        } catch (final Exception | Error e) {
            e.printStackTrace();
        }
    }
    public static void preventDialogMemLeak(final DialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        preventDialogMemLeak(dialog.getDialog());
    }
    public static void preventDialogMemLeak(final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            final Field f1 = Dialog.class.getDeclaredField("mShowMessage");
            f1.setAccessible(true);
            final Message m1 = (Message) f1.get(dialog);
            if (m1 != null) {
                // A null field only means no listener message is stored. Each of the three fields
                // is handled whether or not the others are null.
                m1.recycle();
            }
            final Field f2 = Dialog.class.getDeclaredField("mDismissMessage");
            f2.setAccessible(true);
            final Message m2 = (Message) f2.get(dialog);
            if (m2 != null) {
                m2.recycle();
            }
            final Field f3 = Dialog.class.getDeclaredField("mCancelMessage");
            f3.setAccessible(true);
            final Message m3 = (Message) f3.get(dialog);
            if (m3 != null) {
                m3.recycle();
            }
        } catch (final NoSuchFieldException | IllegalAccessException | NoSuchFieldError e) {
            e.printStackTrace();
        } catch (final Exception | Error e) {
            e.printStackTrace();
        }
    }

}
