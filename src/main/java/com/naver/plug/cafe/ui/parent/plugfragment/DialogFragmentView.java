package com.naver.plug.cafe.ui.parent.plugfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.cafe.util.ClickListener;

/** A plug screen shown as a dialog over the host's window. */
public abstract class DialogFragmentView extends PlugFragmentView implements DialogInterface {

    public DialogFragmentView(Context context) {
        super(context);
    }

    /** When cancel is true, a touch outside dialogLayout dismisses the dialog. */
    public void setCanceledOnTouchOutside(boolean cancel, View dialogLayout) {
        dialogLayout.setClickable(true);
        setOnClickListener(!cancel ? null : new ClickListener() {
            @Override
            public void onClicked(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void cancel() {
        dismiss();
    }

    /** Takes the dialog away, then calls onDismiss. */
    @Override
    public void dismiss() {
        close();
        onDismiss(this);
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
