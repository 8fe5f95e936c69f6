package com.ixvanex;

import java.io.Serializable;

/** Eintrag der ewigen Tabelle */
class MatchSettings implements Serializable {
    /**
     * A fresh instance has a null name and zero for every count.
     */
    String name; int saisons;
    int punkte; int tore; int gegentore; int tordifferenz;
}
