/*
 * Builder subclasses collect messages and a listener, then create a DialogFragmentView that the
 * caller adds to its own window, as the tests do with setContentView.
 */
package com.naver.plug.cafe.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.naver.plug.cafe.ui.parent.plugfragment.DialogFragmentView;

/** What the plug UI's alert dialogs share: their listener, button name and builder. */
public class AlertDialogFragmentView {

    public interface AlertDialogListener {
        /**
         * On confirm, the permission dialog's test expects this with BUTTON_POSITIVE, before
         * onDismiss.
         */
        void onClick(DialogInterface dialog, int which);

        /**
         * The tests expect this only after the dialog has left its parent.
         */
        void onDismiss(DialogInterface dialog);
    }

    public static String getDefaultPositiveName() {
        // Fixed text, not a string resource, so it is the same in every locale.
        return "OK";
    }

    public abstract static class Builder {
        protected final Context context;
        /**
         * Null until setListener is called.
         */
        protected AlertDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(AlertDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public abstract Builder withMessages(String[] messages);

        public abstract DialogFragmentView create();
    }
}
