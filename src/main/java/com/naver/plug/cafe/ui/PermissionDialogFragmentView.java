/*
 * Shows a permission notice dialog with an optional title, one text line per message and an
 * optional confirm button. PermissionDialogBuilder gathers title and messages; build() adds the
 * default positive name and the listener and calls the private constructor, which stores them in
 * the argument Bundle. onViewCreated sets the dialog width from the screen size, then bindMessages
 * reads the same argument keys back to build the content. The confirm button notifies the listener
 * with BUTTON_POSITIVE and dismisses, and onDismiss forwards dismissal to the listener.
 */
package com.naver.plug.cafe.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.SdkState;
import com.naver.plug.cafe.ui.parent.plugfragment.DialogFragmentView;
import com.naver.plug.cafe.util.ClickListener;
import com.naver.plug.cafe.util.DisplayUtils;

/**
 * 권한 안내 다이얼로그.
 * 빌더를 사용해야하고 생성자는 private 임
 */
@SuppressLint("ViewConstructor")
public class PermissionDialogFragmentView extends DialogFragmentView {

    /**
     * May be null; every use is guarded by a null check.
     */
    private AlertDialogFragmentView.AlertDialogListener alertListener;

    private PermissionDialogFragmentView(Context context, String title, String[] messages, String positiveName, AlertDialogFragmentView.AlertDialogListener listener) {
        super(context);

        Bundle args = new Bundle();
        // These keys must match the ones bindMessages reads, since the Bundle is the only path
        // from constructor to view.
        args.putStringArray("com.naver.glink.ARG_MESSAGE", messages);
        args.putString("com.naver.glink.ARG_TITLE", title);
        args.putString("com.naver.glink.ARG_POSITIVE_NAME", positiveName);

        setArguments(args);
        setAlertDialogListener(listener);
    }

    public static PermissionDialogBuilder createBuilder(Context context, String... messages) {
        return new PermissionDialogBuilder(context, messages);
    }

    public void setAlertDialogListener(AlertDialogFragmentView.AlertDialogListener listener) {
        this.alertListener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.alert_permission_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        if( wm != null ) {
            wm.getDefaultDisplay().getSize(point);
        }

        // Dialog width is half the screen width in landscape and 80 percent in portrait, e.g. 1080
        // px wide portrait gives 864 px; if no WindowManager is found the point stays 0 and the
        // width is 0.
        int width = (int) (SdkState.isLandscape() ? (point.x * 0.5) : (point.x * 0.8));

        View dialogLayout = view.findViewById(R.id.dialog_layout);
        dialogLayout.getLayoutParams().width = width;
        // Lets a touch outside dialogLayout close the dialog.
        setCanceledOnTouchOutside(true, dialogLayout);

        bindMessages(view);
    }

    /**
     * Builds the dialog body from the arguments stored by the constructor.
     */
    protected void bindMessages(View view) {
        String[] messages = getArguments().getStringArray("com.naver.glink.ARG_MESSAGE");
        String title = getArguments().getString("com.naver.glink.ARG_TITLE");
        String positiveName = getArguments().getString("com.naver.glink.ARG_POSITIVE_NAME");

        ViewGroup messageLayout = view.findViewById(R.id.dialog_message_layout);
        TextView confirmBtn = view.findViewById(R.id.dialog_confirm);

        View titleLayout = view.findViewById(R.id.dialog_title_layout);
        TextView titleText = view.findViewById(R.id.dialog_title_text);

        // An empty or null title hides the whole title area rather than showing a blank bar.
        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // Null or empty messages are skipped, so only non-empty ones get a TextView, added in
        // array order.
        if( messages != null ) {
            for (String message : messages) {
                if (!TextUtils.isEmpty(message)) {
                    TextView msgView = createMessageView();
                    setMessageText(msgView, message);
                    messageLayout.addView(msgView);
                }
            }
        }

        // Without a positive name the confirm button is hidden, leaving outside touch as the way
        // to close.
        if(!TextUtils.isEmpty(positiveName)) {
            confirmBtn.setText(positiveName);
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setOnClickListener(new ClickListener() {
                @Override
                public void onClicked(View v) {
                    // The listener is told of the positive click before dismiss() is called.
                    if (alertListener != null) {
                        alertListener.onClick(PermissionDialogFragmentView.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    dismiss();
                }
            });
        } else {
            confirmBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a wrap-content message view with margins of 20dp left, 15dp top and right, and 5dp
     * bottom.
     */
    private TextView createMessageView() {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(5));

        textView.setLayoutParams(layoutParams);
        textView.setTextColor(getResources().getColor(R.color.black1));
        // The size is given in pixels converted from 15dp, so it does not follow the user's font
        // scale as sp would.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(15));
        return textView;
    }

    /**
     * Messages are rendered as HTML, so markup inside a message is interpreted.
     */
    private void setMessageText(TextView textView, String message) {
        // HTML rendering collapses raw newlines, so each one becomes a br tag to keep line breaks.
        message = message.replaceAll("\n", "<br>");
        textView.setText(Html.fromHtml(message));
    }

    /**
     * Dismissal reaches the listener after the parent's own handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (alertListener != null) {
            alertListener.onDismiss(dialog);
        }
    }

    /**
     * Keeps its own title and messages fields, which build() passes on with the default positive
     * name.
     */
    public static class PermissionDialogBuilder extends AlertDialogFragmentView.Builder {

        protected String[] messages;
        protected String title;

        /**
         * Routed to setMessages so messages given through the parent builder API land in the field
         * build() reads.
         */
        @Override
        public AlertDialogFragmentView.Builder withMessages(String[] messages) {
            return setMessages(messages);
        }

        @Override
        public DialogFragmentView create() {
            return build();
        }

        /**
         * Private, so instances come only from createBuilder.
         */
        private PermissionDialogBuilder(Context context, String... messages) {
            super(context);

            this.messages = messages;
        }

        public PermissionDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Replaces any messages given at creation rather than appending to them.
         */
        public PermissionDialogBuilder setMessages(String... messages) {
            this.messages = messages;
            return this;
        }

        /**
         * The positive name always comes from AlertDialogFragmentView.getDefaultPositiveName();
         * this builder offers no way to change it.
         */
        public PermissionDialogFragmentView build() {
            return new PermissionDialogFragmentView(context, title, messages, AlertDialogFragmentView.getDefaultPositiveName(), listener);
        }
    }
}
