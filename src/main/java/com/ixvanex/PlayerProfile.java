/*
 * Serializable data holder of text and number fields; strings start null, numbers zero.
 */
package com.ixvanex;

import java.io.Serializable;

/** Individuelles Spielerprofil */
class PlayerProfile implements Serializable {
    String playerName; int age; int skill; int stamina;
    double morale; String nationality; double salary; int shirtNumber;
}
