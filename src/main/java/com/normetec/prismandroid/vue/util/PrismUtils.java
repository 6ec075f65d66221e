/*
 * Gives the path of the public Downloads folder on external storage.
 */
package com.normetec.prismandroid.vue.util;

import android.os.Environment;

public class PrismUtils {
    /**
     * repertoire de téléchargement du stockage systeme
     */
    public static String getCheminStockageSystem() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
