/*
 * Serializable record that pairs one team slot with its points, goal difference, goals scored and
 * goals conceded.
 */
package com.ixvanex;

import java.io.Serializable;

class CupSlot implements Serializable
{
    SaveSlot team         = new SaveSlot();
    int      points       = 0;
    int      goalDiff     = 0;
    int      goalsFor     = 0;
    int      goalsAgainst = 0;
}
