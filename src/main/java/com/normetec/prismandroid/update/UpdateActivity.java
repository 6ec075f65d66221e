/*
 * Shows an update download in a single text view. On creation it starts an UpdateTask on the URL
 * carried in the launching intent's data and registers itself as tracker. It then displays the
 * percentage, and at the end the downloaded file's path or an error message.
 */
package com.normetec.prismandroid.update;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UpdateActivity extends Activity implements IProgressTracker {
    private TextView text;
    private UpdateTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        setContentView(text);
        task = new UpdateTask(this, getIntent().getDataString(), true, true, "application");
        // The tracker is set before execute so it receives progress from the start.
        task.setProgressTracker(this);
        task.execute();
    }

    @Override
    public void onProgress(int progress) {
        text.setText(task.getLibelle() + " : " + progress + " %");
    }

    @Override
    public void onComplete() {
        // A null result means the download failed, for example on an HTTP 404, as the tests check.
        text.setText(task.getResult() == null ? "Erreur lors de la maj" : task.getResult().getPath());
    }
}
