/*
 * Holds an event, its nature and its parameter description together as one value with public
 * fields, all set by the constructor.
 */
package com.normetec.prismandroid.model.evenements;

import com.normetec.prismandroid.MapDescription;

public class EvenementEtNature {
    public Evenement evenement;
    public Nature nature;
    public MapDescription parametres;

    public EvenementEtNature(Evenement evenement, Nature nature, MapDescription parametres) {
        this.evenement=evenement;
        this.nature=nature;
        this.parametres=parametres;
    }
}
