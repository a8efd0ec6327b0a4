/*
 * Robolectric tests of the cafe info screen against the stub cafe API server, which listens on the
 * port of the app's base URL resource. Each test serves a data folder, shows the screen in a real
 * activity and polls until it has bound data or shown an error toast, then checks texts and row
 * visibility. tearDown stops the server and turns plug mode off, since both would otherwise
 * outlive a test.
 */
package com.naver.plug.cafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.SdkState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import cafeapi.CafeApiServer;

@RunWith(RobolectricTestRunner.class)
public class CafeInfoFragmentViewTest {

    /**
     * Resolved against the working directory, so tests must run from the folder that holds stubs.
     */
    private static final Path DATA = Paths.get("stubs/cafe-api/data");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private HttpServer server;
    private CafeInfoFragmentView view;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Plug mode is static in SdkState, so leaving it on would change later tests.
        SdkState.setPlugMode(false);
    }

    private void serve(Path data) throws Exception {
        // Uses the base URL's own port so that CafeRequest reaches this server.
        server = CafeApiServer.start(Uri.parse(activity.getString(R.string.cafe_api_base_url)).getPort(), data);
    }

    /** Shows the screen in the activity and waits until it has bound the cafe or shown an error. */
    private void show() throws Exception {
        // Clears the last toast so that an earlier error doesn't end the wait at once.
        ShadowToast.reset();
        view = CafeInfoFragmentView.newInstance(activity);
        activity.setContentView(view);
        // Up to 500 rounds of 20 ms, about 10 seconds; each round idles the main looper so that
        // the request's posted result can run.
        for (int i = 0; i < 500 && text(R.id.cafe_name).isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void bindsTheCafeThenOpensItsLinkAndCloses() throws Exception {
        serve(DATA);
        show();

        assertEquals(View.VISIBLE, visibility(R.id.scroll_view));
        assertEquals("Universe Pilots", text(R.id.cafe_name));
        // member_name is expected to join the nickname Nova with cafe_manager_count formatted for
        // 2 managers.
        assertEquals("Nova" + activity.getString(R.string.cafe_manager_count, 2), text(R.id.member_name));
        assertEquals(activity.getString(R.string.count_format, 12345), text(R.id.cafe_member_count));
        assertEquals(activity.getString(R.string.count_format, 678), text(R.id.today_visit_count));
        assertEquals(activity.getString(R.string.count_format, 9012), text(R.id.total_article_count));
        assertEquals("Pilots of the universe trade routes and tips here.", text(R.id.cafe_info));
        // With countHidden absent from the cafe record, the no-count title stays hidden.
        assertEquals(View.GONE, visibility(R.id.cafe_info_no_count_title));

        // Expected to be the cafe's link; clicking it must start an activity whose data is exactly
        // that text.
        assertEquals("http://127.0.0.1:8765/cafes/30127", text(R.id.menu_link_text));
        view.findViewById(R.id.menu_link_text).performClick();
        assertEquals(text(R.id.menu_link_text), shadowOf(activity).getNextStartedActivity().getDataString());
        view.findViewById(R.id.close).performClick();
        // Close takes the screen off the activity's content.
        assertNull(view.getParent());
    }

    @Test
    public void hiddenCountsAndPlugModeDropTheirRows() throws Exception {
        // The folder is named after the cafe_id resource, so the requested /cafes/{id} finds it.
        Path cafe = Files.createDirectories(temp.getRoot().toPath().resolve(activity.getString(R.string.cafe_id)));
        // Reuses the shared info.json but writes a new cafe.json, so the cafe endpoint reports
        // hidden counts.
        Files.copy(DATA.resolve(cafe.getFileName()).resolve("info.json"), cafe.resolve("info.json"));
        Files.write(cafe.resolve("cafe.json"), "{\"countHidden\": true}".getBytes(StandardCharsets.UTF_8));
        serve(temp.getRoot().toPath());
        // Plug mode is expected to drop the today-visit row and its divider.
        SdkState.setPlugMode(true);
        show();

        assertEquals(View.VISIBLE, visibility(R.id.scroll_view));
        assertEquals(View.GONE, visibility(R.id.cafe_count_layout));
        assertEquals(View.GONE, visibility(R.id.cafe_info_count_line));
        assertEquals(View.VISIBLE, visibility(R.id.cafe_info_no_count_title));
        assertEquals(View.GONE, visibility(R.id.today_visit_layout));
        assertEquals(View.GONE, visibility(R.id.today_visit_divider));
    }

    @Test
    public void anUnknownCafeOrADownServerShowsTheError() throws Exception {
        // An empty folder holds no cafe, so the stub answers 404 and CafeRequest's error text ends
        // up in a toast.
        serve(temp.getRoot().toPath());
        show();
        assertEquals("The cafe server answered HTTP 404.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.scroll_view));

        // With the server stopped, the connection fails with an IOException, whose message follows
        // the fixed prefix.
        server.stop(0);
        server = null;
        show();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The cafe server can't be reached"));
        assertEquals(View.GONE, visibility(R.id.scroll_view));
    }
}
