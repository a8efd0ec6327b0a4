/*
 * Robolectric tests of the permission dialog made through AlertDialogFragmentView's builder: its
 * title and message rows, what it tells the listener on confirm and on an outside touch, and its
 * width in each orientation. show sets a listener that records each call. A record notes whether
 * the listener got this dialog and whether the dialog had already left its parent. show then makes
 * the dialog an activity's content.
 */
package com.naver.plug.cafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.ui.parent.plugfragment.DialogFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogFragmentViewTest {

    private final List<String> calls = new ArrayList<>();
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private DialogFragmentView dialog;

    /** Shows the dialog over the activity's window, with a listener that notes its calls. */
    private View show(AlertDialogFragmentView.Builder builder) {
        builder.setListener(new AlertDialogFragmentView.AlertDialogListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Records whether the listener got the dialog itself rather than some other
                // DialogInterface.
                calls.add("click " + which + " " + (d == dialog));
            }

            @Override
            public void onDismiss(DialogInterface d) {
                // The second flag checks that the dialog had already been removed when onDismiss
                // ran.
                calls.add("dismiss " + (d == dialog) + " " + (dialog.getParent() == null));
            }
        });
        dialog = builder.create();
        activity.setContentView(dialog);
        // Runs pending main-looper work, such as layout, before the views and sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(R.id.dialog_layout);
    }

    private void touch(float x, float y) {
        // A down and an up at the same point form the click that the dialog's root listener reacts
        // to.
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheTitleAndEachMessageInOrder() {
        PermissionDialogFragmentView.PermissionDialogBuilder builder =
                PermissionDialogFragmentView.createBuilder(activity, "first\nline", "", "<b>second</b>");
        show(builder.setTitle("Storage"));

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_title_layout).getVisibility());
        assertEquals("Storage", text(dialog.findViewById(R.id.dialog_title_text)));
        ViewGroup messages = dialog.findViewById(R.id.dialog_message_layout);
        assertEquals(2, messages.getChildCount());
        assertEquals("first\nline", text(messages.getChildAt(0)));
        assertEquals("second", text(messages.getChildAt(1)));

        // Reuses the builder; an empty title is expected to hide the title row.
        show(builder.setTitle("").withMessages(new String[] {"message"}));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title_layout).getVisibility());
    }

    @Test
    public void confirmTellsTheListenerThenDismisses() {
        show(PermissionDialogFragmentView.createBuilder(activity, "message"));
        View confirm = dialog.findViewById(R.id.dialog_confirm);
        assertEquals(AlertDialogFragmentView.getDefaultPositiveName(), text(confirm));

        confirm.performClick();
        // The positive click comes first, then the dismiss, both with this dialog, which is
        // already off its parent when dismissed.
        assertEquals(Arrays.asList("click " + DialogInterface.BUTTON_POSITIVE + " true", "dismiss true true"), calls);
    }

    @Test
    public void aTouchOutsideTheDialogDismissesIt() {
        View dialogLayout = show(PermissionDialogFragmentView.createBuilder(activity, "message"));

        // The dialog layout is clickable, so a touch inside it is taken there and doesn't reach
        // the outside handler.
        touch(dialogLayout.getLeft() + 5, dialogLayout.getTop() + 5);
        assertNotNull(dialog.getParent());
        // The top-left corner lies outside the dialog layout, so the root's handler dismisses it,
        // and no onClick is recorded.
        touch(1, 1);
        assertEquals(Arrays.asList("dismiss true true"), calls);
    }

    @Test
    public void isFourFifthsOfAPortraitScreenWideAndHalfALandscapeOne() {
        View dialogLayout = show(PermissionDialogFragmentView.createBuilder(activity));
        // In portrait the layout is 80% of the screen width, truncated: 1080 px gives 864.
        assertEquals((int) (dialog.getResources().getDisplayMetrics().widthPixels * 0.8), dialogLayout.getWidth());

        // The new qualifiers apply only to activities built after this call, so a new activity is
        // made.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialogLayout = show(PermissionDialogFragmentView.createBuilder(activity));
        // In landscape it is half the width, with integer division: 1921 px gives 960.
        assertEquals(dialog.getResources().getDisplayMetrics().widthPixels / 2, dialogLayout.getWidth());
    }
}
