package com.brarara.feedback;

import static com.brarara.localserver.ServerTestSupport.draw;
import static com.brarara.localserver.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarara.TestSupport;
import com.brarara.library.util.AppUtils;
import com.brarara.localserver.LocalServer;
import com.brarara.localserver.ServerTestSupport;

import app.resource.ResourceIds;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback and FAQ against the local server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private LocalServer server;
	private Context app;
	private File store;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = ServerTestSupport.startServer();
		store = new File(server.getDataDir(), "feedback/" + URLEncoder.encode(AppUtils.getDefaultUserId(app), "UTF-8") + ".json");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String stored() throws Exception {
		return store.exists() ? new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test
	public void sendsFeedbackAndRefusesEmptyText() throws Exception {
		FeedbackNewActivity screen = Robolectric.buildActivity(FeedbackNewActivity.class,
				new Intent(app, FeedbackNewActivity.class)).setup().get();
		EditText content = (EditText) screen.findViewById(ResourceIds.ViewIds.fb_feedback_content);
		content.setText("   ");
		screen.findViewById(ResourceIds.ViewIds.fb_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		assertFalse(store.exists());

		content.setText("The lips look great");
		screen.findViewById(ResourceIds.ViewIds.fb_send).performClick();
		String sent = screen.getString(ResourceIds.StringIds.fb_send_successed);
		assertTrue(idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(stored().contains("The lips look great"));
		draw(screen, "feedback_new");
	}

	@Test
	public void conversationListsMessagesOldestFirstWithReplies() throws Exception {
		store.getParentFile().mkdirs();
		Files.write(store.toPath(), ("[{\"content\":\"Newer\",\"sendTime\":\"2026-12-02 10:00:00\",\"replyList\":"
				+ "[{\"replyContent\":\"Thanks, fixed\",\"replyTime\":\"2026-12-02 11:00:00\"}]},"
				+ "{\"content\":\"Older\",\"sendTime\":\"2026-12-01 10:00:00\"}]").getBytes(StandardCharsets.UTF_8));
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
				new Intent(app, FeedbackActivity.class)).setup().get();
		ListView list = (ListView) screen.findViewById(ResourceIds.ViewIds.feedback_list);
		assertTrue(idleUntil(() -> list.getChildCount() == 2));
		assertEquals("Older", text(list.getChildAt(0), ResourceIds.ViewIds.feedback_client_text));
		assertEquals("Newer", text(list.getChildAt(1), ResourceIds.ViewIds.feedback_client_text));
		assertEquals("Thanks, fixed", text(list.getChildAt(1), ResourceIds.ViewIds.feedback_server_text));

		((EditText) screen.findViewById(ResourceIds.ViewIds.feedback_edittext)).setText("One more thing");
		screen.findViewById(ResourceIds.ViewIds.feedback_send).performClick();
		assertTrue(idleUntil(() -> list.getChildCount() == 3));
		assertNull(list.getChildAt(2).findViewById(ResourceIds.ViewIds.feedback_server_text));
		assertTrue(idleUntil(() -> {
			try {
				return stored().contains("One more thing");
			} catch (Exception e) {
				return false;
			}
		}));
		draw(screen, "feedback_conversation");

		// With the server stopped the screen shows what it cached.
		server.stop();
		FeedbackActivity offline = Robolectric.buildActivity(FeedbackActivity.class,
				new Intent(app, FeedbackActivity.class)).setup().get();
		ListView cached = (ListView) offline.findViewById(ResourceIds.ViewIds.feedback_list);
		assertTrue(idleUntil(() -> cached.getChildCount() == 3));
	}

	@Test
	public void unansweredMessageFromServerShowsWithoutReply() throws Exception {
		// A service that leaves "replyList" out of a message nobody has answered yet.
		server.route("api.service.example/GetFeedbackList", exchange -> {
			exchange.getRequestBody().readAllBytes();
			byte[] body = ("{\"statusCode\":\"100\",\"message\":\"success\",\"data\":"
					+ "[{\"content\":\"Is there a dark mode?\",\"sendTime\":\"2026-12-01 10:00:00\"}]}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
				new Intent(app, FeedbackActivity.class)).setup().get();
		ListView list = (ListView) screen.findViewById(ResourceIds.ViewIds.feedback_list);
		assertTrue(idleUntil(() -> list.getChildCount() == 1));
		assertEquals("Is there a dark mode?", text(list.getChildAt(0), ResourceIds.ViewIds.feedback_client_text));
		assertNull(list.getChildAt(0).findViewById(ResourceIds.ViewIds.feedback_server_text));
	}

	@Test
	public void faqListsQuestionsAndExpandsAnAnswer() throws Exception {
		FaqActivity screen = Robolectric.buildActivity(FaqActivity.class, new Intent(app, FaqActivity.class)).setup().get();
		ExpandableListView list = (ExpandableListView) screen.findViewById(ResourceIds.ViewIds.faq_listview);
		assertTrue(idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 3));
		list.expandGroup(0);
		assertTrue(idleUntil(() -> list.getChildCount() == 4));
		assertEquals("Why is no face found?", text(list.getChildAt(0), ResourceIds.ViewIds.faq_parent_textview));
		assertTrue(text(list.getChildAt(1), ResourceIds.ViewIds.faq_child_textview).startsWith("Use a photo"));
		draw(screen, "faq");

		server.stop();
		FaqActivity offline = Robolectric.buildActivity(FaqActivity.class, new Intent(app, FaqActivity.class)).setup().get();
		ExpandableListView cached = (ExpandableListView) offline.findViewById(ResourceIds.ViewIds.faq_listview);
		assertTrue(idleUntil(() -> cached.getExpandableListAdapter().getGroupCount() == 3));
	}

	@Test
	public void withoutNetworkFeedbackAndFaqOpenAndSaySo() throws Exception {
		TestSupport.networkOff(app);
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
				new Intent(app, FeedbackActivity.class)).setup().get();
		String message = screen.getString(ResourceIds.StringIds.gybusiness_download_network_error);
		assertEquals(message, text(TestSupport.toastWindows(screen).get(0), ResourceIds.ViewIds.gyl_toast_custom_message));
		draw(screen, "feedback_no_network");

		screen.findViewById(ResourceIds.ViewIds.feedback_faq).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		// The FAQ slides in from the right.
		AnimationUtils.loadAnimation(screen, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
		FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, open).setup().get();
		assertEquals(message, text(TestSupport.toastWindows(faq).get(0), ResourceIds.ViewIds.gyl_toast_custom_message));
		draw(faq, "faq_no_network");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
