/*
 * Tests UpdateTask under Robolectric against a local MockWebServer. Each test queues one response,
 * hands the server URL to the task, and checks either the written file or the text the activity
 * shows. Background work runs inline and the main looper is drained, so results are in place
 * before any assertion.
 */
package com.normetec.prismandroid.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.normetec.prismandroid.vue.util.PrismUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UpdateTaskTest {
    private final MockWebServer server = new MockWebServer();

    /**
     * Queues the response and returns the URL for /app.apk on the same server.
     */
    private String serve(MockResponse response) {
        server.enqueue(response);
        return server.url("/app.apk").toString();
    }

    private String startActivity(MockResponse response) {
        // Runs AsyncTask background work synchronously, so the download ends inside execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class,
                new Intent(Intent.ACTION_MAIN, Uri.parse(serve(response)))).setup().get();
        // Drains posted main-thread callbacks such as progress and completion, so the view holds
        // its final text.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) shadowOf(activity).getContentView()).getText().toString();
    }

    @Test
    public void activityShowsDownloadedFile() throws Exception {
        String path = startActivity(new MockResponse().setBody("apk"));
        assertEquals("apk", Files.readString(new File(path).toPath()));
    }

    @Test
    public void activityShowsHttpError() {
        assertEquals("Erreur lors de la maj", startActivity(new MockResponse().setResponseCode(404)));
    }

    @Test
    public void lateTrackerHearsLastProgressAndEnd() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Passing null as the first argument still lets the download run.
        UpdateTask task = new UpdateTask(null, serve(new MockResponse().setBody("apk")), true, true, "app");
        task.execute();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder heard = new StringBuilder();
        // The tracker is attached only after completion, yet it must hear the last progress, 100,
        // and then completion, giving "100 end".
        task.setProgressTracker(new IProgressTracker() {
            public void onProgress(int progress) { heard.append(progress); }
            public void onComplete() { heard.append(" end"); }
        });
        assertEquals("100 end", heard.toString());
    }

    @Test
    public void downloadsToSystemStorage() throws Exception {
        // Calling doInBackground directly skips the executor. With false as the fourth argument,
        // the file is written to the Downloads folder as prism-update.apk.
        File file = new UpdateTask(null, serve(new MockResponse().setBody("v2")), true, false, "app").doInBackground();
        assertEquals(new File(PrismUtils.getCheminStockageSystem(), "prism-update.apk"), file);
        assertEquals("v2", Files.readString(file.toPath()));
    }

    @Test
    public void emptyBodyGivesNoFile() {
        // A 200 response with an empty body makes the task return null instead of a file.
        assertNull(new UpdateTask(null, serve(new MockResponse()), true, false, "app").doInBackground());
    }
}
