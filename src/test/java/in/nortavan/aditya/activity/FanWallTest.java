/*
 * Tests the fan wall, all against the test server loaded through MusicHost in setUp: the topic
 * list, a topic's paged posts, posting after sign-in, and the raw tasks for login, posting and
 * deleting. tapTopic and openTopic carry a topic from the list into a PostListActivity built from
 * the started intent. signInAndSend walks the sign-in dialog and feeds back a made-up sign-in
 * result. Answer records what a task reports so a test can poll for it. Messages and account ids
 * get a System.nanoTime suffix, so posts that earlier tests or runs left on the server never
 * match.
 */
package in.nortavan.aditya.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.R;
import in.nortavan.aditya.asynctask.DeletePostAsynctask;
import in.nortavan.aditya.asynctask.GoogleSignInAsynctask;
import in.nortavan.aditya.asynctask.PostOnWallAsynctask;
import in.nortavan.aditya.dto.FanWallPost;
import in.nortavan.aditya.dto.FanWallTopic;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.rest.CommonResponse;
import in.nortavan.utils.NortavanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FanWallTest {

    @Before
    public void setUp() throws Exception {
        MusicHost.start();
    }

    /** Taps a topic's row, or only its picture. */
    private Intent tapTopic(int position, boolean picture) throws Exception {
        // A fresh topic screen is set up on each call, and the poll waits for the two topics the
        // server returns.
        ForumListActivity topics = Robolectric.setupActivity(ForumListActivity.class);
        ListView list = topics.findViewById(R.id.listview);
        MainLooperPoll.until(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(position, null, list);
        // A picture tap clicks only the thumbnail. A row tap goes through the list's item click
        // with the adapter's id.
        if (picture)
            row.findViewById(R.id.thumbRL).performClick();
        else
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return shadowOf(topics).getNextStartedActivity();
    }

    private PostListActivity openTopic(int position) throws Exception {
        PostListActivity posts = Robolectric.buildActivity(PostListActivity.class, tapTopic(position, false)).setup().get();
        // Posts arrive asynchronously, so this waits until the first page is in the adapter.
        MainLooperPoll.until(() -> posts.forumAdapter.getCount() > 0);
        return posts;
    }

    /** Keeps what a task hands back. */
    private static class Answer implements ResultCallback {
        Object result;
        Object error;

        /**
         * Results that come with an id are ignored. Only the one-argument form is recorded.
         */
        public void onResultListener(Object result, int id) {
        }

        /**
         * Only the last result is kept. Callers poll for a non-null value, so a null result never
         * ends a wait.
         */
        public void onResultListener(Object result) {
            this.result = result;
        }

        public void onErrorListener(Object error) {
            this.error = error;
        }
    }

    private FanWallPost last(PostListActivity posts) {
        // Posts are listed oldest first, so the last item is the newest, which is where a
        // just-sent post should appear.
        return posts.forumAdapter.getItem(posts.forumAdapter.getCount() - 1);
    }

    /** Sends as a user without credentials: sign-in dialog, the sign-in's answer, login, post. */
    private String signInAndSend(PostListActivity posts, String text) throws Exception {
        // The time suffix makes the message unique, so the poll below matches only this post.
        String message = text + " " + System.nanoTime();
        ((EditText) posts.findViewById(R.id.postMsgET)).setText(message);
        posts.findViewById(R.id.sendBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(posts).getNextStartedActivityForResult().intent;
        // Answers the started sign-in activity with OK, a fresh account id and a token. The screen
        // then logs in and sends the post.
        shadowOf(posts).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("account_id", "g" + System.nanoTime()).putExtra("id_token", "token"));
        // Finished when the newest post carries this message.
        MainLooperPoll.until(() -> message.equals(last(posts).getMessage()));
        return message;
    }

    @Test
    public void topicsComeFromTheServerAndATapOpensItsPosts() throws Exception {
        FanWallTopic topic = (FanWallTopic) tapTopic(0, false).getSerializableExtra("DATA");
        assertEquals("Music talk", topic.getName());
        // The first topic has id 91. The second, id 92, is opened by tapping its picture.
        assertEquals(Long.valueOf(91), topic.getId());
        assertEquals(Long.valueOf(92), ((FanWallTopic) tapTopic(1, true).getSerializableExtra("DATA")).getId());
    }

    @Test
    public void postsComeInPagesOldestFirstAndLoadMoreAddsTheOlderOnes() throws Exception {
        PostListActivity posts = openTopic(0);
        // The first page holds PAGE_SIZE posts, shows the load-more header, and begins with post
        // 1005.
        assertEquals(Constants.PAGE_SIZE, posts.forumAdapter.getCount());
        assertEquals(View.VISIBLE, posts.headerView.getVisibility());
        assertEquals(Long.valueOf(1005), posts.forumAdapter.getItem(0).getId());
        posts.headerView.performClick();
        // After load more the adapter holds 14 posts with strictly rising ids, so older posts were
        // added in front. With nothing left to load, the header is hidden.
        MainLooperPoll.until(() -> posts.forumAdapter.getCount() == 14);
        for (int i = 1; i < 14; i++) {
            assertTrue(posts.forumAdapter.getItem(i - 1).getId() < posts.forumAdapter.getItem(i).getId());
        }
        assertEquals(View.GONE, posts.headerView.getVisibility());
    }

    @Test
    public void sendingWithoutCredentialsSignsInAndThePostShowsAsYou() throws Exception {
        PostListActivity posts = openTopic(1);
        signInAndSend(posts, "First show for sure");
        View row = posts.forumAdapter.getView(posts.forumAdapter.getCount() - 1, null, (ListView) posts.findViewById(R.id.listview));
        // The newest row is labelled You, and the input field was cleared after sending.
        assertEquals("You", ((TextView) row.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("", ((EditText) posts.findViewById(R.id.postMsgET)).getText().toString());
    }

    @Test
    public void failedRequestsShowTheirError() throws Exception {
        // Topic 999 does not exist on the server, so loading its posts ends in the generic error
        // toast.
        FanWallTopic gone = new FanWallTopic();
        gone.setId(999L);
        Robolectric.buildActivity(PostListActivity.class, new Intent().putExtra("DATA", gone)).setup();
        MainLooperPoll.until(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));

        PostListActivity posts = openTopic(1);
        ((EditText) posts.findViewById(R.id.postMsgET)).setText("Hello");
        posts.findViewById(R.id.sendBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_button).performClick();
        // This sign-in result has no id_token, so login fails with a toast asking for the access
        // token.
        shadowOf(posts).receiveResult(shadowOf(posts).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("account_id", "g" + System.nanoTime()));
        MainLooperPoll.until(() -> "a Google access token is needed to log in".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyMessageOnlyAsksToTypeSomething() throws Exception {
        PostListActivity posts = openTopic(1);
        // With stored credentials, no sign-in is needed. An empty input then only shows a toast
        // and opens no new dialog, which assertSame on the latest dialog shows.
        NortavanUtils.getInstance().saveToSharedPreference(posts, "USERNAME", "fan");
        NortavanUtils.getInstance().saveToSharedPreference(posts, "PASSWORD", "secret");
        Dialog shown = ShadowDialog.getLatestDialog();
        posts.findViewById(R.id.sendBtn).performClick();
        assertEquals("type something", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anErrorAnswersMessageGoesToTheErrorListener() throws Exception {
        PostListActivity posts = openTopic(1);
        Answer login = new Answer();
        // Logs in directly first, so the post request is made as a signed-in user and its only
        // error comes from the missing topic.
        new GoogleSignInAsynctask(posts, login, "g" + System.nanoTime(), "token").execute();
        MainLooperPoll.until(() -> login.result != null);
        FanWallPost post = new FanWallPost();
        post.setTopicId(999L);
        post.setMessage("To a topic that is gone");
        Answer answer = new Answer();
        new PostOnWallAsynctask(posts, answer, post).execute();
        MainLooperPoll.until(() -> answer.error != null);
        // The server's message text reaches onErrorListener unchanged, and no result is set.
        assertEquals("no fan-wall topic 999", answer.error);
        assertNull(answer.result);
    }

    @Test
    public void deletePostRemovesThePostOnTheServer() throws Exception {
        PostListActivity posts = openTopic(1);
        String message = signInAndSend(posts, "Delete me");
        Answer answer = new Answer();
        // Deletes the post just sent, using the id of the newest item.
        new DeletePostAsynctask(posts, answer, last(posts).getId()).execute();
        MainLooperPoll.until(() -> answer.result != null);
        // The task hands back a CommonResponse whose code must be 2000.
        assertEquals(2000, ((CommonResponse) answer.result).getCode());
        // Reads page 1 of topic 92, ten posts per page, straight from the server. The \A delimiter
        // makes Scanner return the whole body as one token, which must no longer contain the
        // message.
        String page = new Scanner(new URL(Constants.BASE_URL + "get/fan/wall/posts/10/92?page=1&pageSize=10").openStream()).useDelimiter("\\A").next();
        assertFalse(page.contains(message));
    }
}
