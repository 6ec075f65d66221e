/*
 * Downloads an update package over HTTP in the background, writes it to a local file and reports
 * percent progress to an optional tracker. doInBackground sends the request, gets the target file
 * from createFile and copies the body in chunks while publishing progress. onProgressUpdate and
 * onPostExecute then pass progress and completion to the tracker. The last percent and the result
 * file are kept in fields, so a tracker attached later through setProgressTracker catches up at
 * once.
 */
package com.normetec.prismandroid.update;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.normetec.prismandroid.service.HttpClientBuilder;
import com.normetec.prismandroid.service.ressources.RessourcesControleurFactory;
import com.normetec.prismandroid.stacktraces.DefaultExceptionHandler;
import com.normetec.prismandroid.vue.util.PrismUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * téléchargement de la nouvelle version de l'app
 **/
public class UpdateTask extends AsyncTask<Void, Integer, File> {

    private boolean useTemp;
    protected IProgressTracker mProgressTracker;
    /**
     * Stays null until onPostExecute runs, and stays null after a failed download because
     * doInBackground then returns null.
     */
    protected File mResult;
    protected final String mUrl;
    protected int mProgress;
    protected String libelle;
    private Context context;
    protected boolean initialiser = false;

    protected UpdateTask() {
        this.mUrl = "";
    }

    /**
     * creer la tache
     *
     * @param context    context de l'applicatif
     * @param url        url de téléchargement de la maj
     * @param initialize indicateur d'initialisation de la tâche
     * @param useTemp    determine ou va etre stocker le fichier de maj temporaire
     *                   si true le fichier est stocker dans le repertoire temporaire de l'app
     *                   sinon le fichier est stocker dans le chemin de stockage systeme
     * @param lib        libelle du type de fichier à téléchargée
     */
    public UpdateTask(Context context, String url, boolean initialize, boolean useTemp, String lib) {
        this.mUrl = url;
        this.mProgress = 0;
        this.libelle = lib;
        this.useTemp = useTemp;
        this.context = context;
        this.initialiser = initialize;
    }


    public File getResult() {
        return mResult;
    }

    public void setProgressTracker(IProgressTracker progressTracker) {
        mProgressTracker = progressTracker;
        if (progressTracker != null) {
            // A tracker attached after progress or completion gets the last percent at once, and
            // also gets onComplete if a result file is already stored.
            mProgressTracker.onProgress(mProgress);
            if (mResult != null) {
                mProgressTracker.onComplete();
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Dropping the tracker stops any further progress or completion callbacks after
        // cancellation.
        mProgressTracker = null;
    }

    protected void onProgressUpdate(Integer... values) {
        mProgress = values[0];
        if (mProgressTracker != null)
            mProgressTracker.onProgress(mProgress);
    }


    protected void onPostExecute(File result) {
        mResult = result;
        if (mProgressTracker != null) {
            mProgressTracker.onComplete();
        }
        // Clearing the tracker after notifying it means completion reaches it only once; a tracker
        // set later learns of completion through the mResult check in setProgressTracker.
        mProgressTracker = null;
    }


    @Override
    protected File doInBackground(Void... voids) {
        // The response is closed on every path. Any failure is logged below and becomes a null
        // result, including a non-success status or an empty body.
        try (final Response response = HttpClientBuilder.build().newCall(new Request.Builder().url(mUrl).get().build()).execute()) {
            File file;
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);
            ResponseBody responseBody = response.body();
            if (responseBody.contentLength() == 0) {
                throw new IOException("Response body is empty");
            }
            long max = responseBody.contentLength();
            file = createFile(useTemp);
            try (InputStream is = responseBody.byteStream();
                 OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[16000];
                int count;
                long copy = 0;
                // Copying stops at the end of the stream or as soon as the task is cancelled.
                while (((count = is.read(buffer)) != -1) && (!isCancelled())) {
                    os.write(buffer, 0, count);
                    copy += count;
                    // Progress is published only when the body length is known and positive.
                    // Multiplying before dividing keeps precision: 8000 of 16000 bytes gives
                    // 100*8000/16000 = 50, whereas 8000/16000 alone would give 0.
                    if (max > 0)
                        publishProgress((int) (100L * copy / max));
                }
            }
            return file;
        } catch (Exception e) {
            Log.e("UpdateTask", "Erreur http lors de la maj", e);
            DefaultExceptionHandler.logException(e);
        }
        return null;
    }

    protected File createFile(boolean useTemp) throws Exception {
        File localFile;
        if (useTemp) {
            String cheminRepertoireTemporaire = RessourcesControleurFactory.getInstance().getCheminRepertoireTemporaire();
            localFile = File.createTempFile("prism-update", ".apk", new File(cheminRepertoireTemporaire));
        } else {
            // A null storage path throws here, and doInBackground catches it and returns null.
            String cheminStockage = Objects.requireNonNull(PrismUtils.getCheminStockageSystem());
            File dirDownloadPath = new File(cheminStockage);
            dirDownloadPath.mkdirs();
            localFile = new File(dirDownloadPath, "prism-update.apk");
        }
        // Deletes a leftover file from an earlier download, and also the empty file that
        // createTempFile has just made; FileOutputStream creates it again when writing starts.
        if (localFile.exists())
            localFile.delete();
        return localFile;
    }

    public boolean isInitialiser() {
        return initialiser;
    }

    public void setInitialiser(boolean initialiser) {
        this.initialiser = initialiser;
    }


    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
}
