package com.normetec.prismandroid.update;

/**
 * suivi de l'avancement d'une tâche
 **/
public interface IProgressTracker {
    void onProgress(int progress);

    void onComplete();
}
