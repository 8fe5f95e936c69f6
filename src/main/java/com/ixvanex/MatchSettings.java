package com.ixvanex;

import java.io.Serializable;

/** Persistente Match-Einstellungen */
class MatchSettings implements Serializable {
    /**
     * A fresh instance has a null tactic and zero for every count.
     */
    String tactic; int trainingIntensity;
    int ticketPrice; int squadSize; int substitutions; int halfLength;
}
