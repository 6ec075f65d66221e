package com.normetec.prismandroid.service.ressources;

public class RessourcesControleur {
    /**
     * repertoire temporaire de l'app (Android y met le cache de l'app)
     */
    public String getCheminRepertoireTemporaire() {
        return System.getProperty("java.io.tmpdir");
    }
}
