/*
 * Holds one RessourcesControleur, created when the class loads, and returns that same instance to
 * every caller.
 */
package com.normetec.prismandroid.service.ressources;

public class RessourcesControleurFactory {
    private static final RessourcesControleur instance = new RessourcesControleur();

    public static RessourcesControleur getInstance() {
        return instance;
    }
}
