/*
 * Serializable holder of two int counts and one double, all starting at zero.
 */
package com.ixvanex;

import java.io.Serializable;

/** Kredit */
class SeasonRecord implements Serializable {
    int games; int goals; double rating;
}
