/*
 * Writes a throwable's stack trace to a new file in the temporary directory, named after the
 * current time in milliseconds with a .stacktrace suffix. Any IOException while writing is
 * swallowed, so logging never throws to the caller.
 */
package com.normetec.prismandroid.stacktraces;

import com.normetec.prismandroid.service.ressources.RessourcesControleurFactory;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class DefaultExceptionHandler {
    /**
     * enregistre la pile de l'exception dans le repertoire temporaire
     */
    public static void logException(Throwable e) {
        File file = new File(RessourcesControleurFactory.getInstance().getCheminRepertoireTemporaire(), System.currentTimeMillis() + ".stacktrace");
        // Try-with-resources closes the writer, flushing the trace to disk even if printing fails.
        try (PrintWriter writer = new PrintWriter(file)) {
            e.printStackTrace(writer);
        } catch (IOException ignored) {
        }
    }
}
