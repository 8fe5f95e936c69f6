/*
 * Serializable pairing of a home and an away team slot with each side's goal count and a text
 * suffix.
 */
package com.ixvanex;

import java.io.Serializable;

class Fixture implements Serializable
{
    SaveSlot home      = new SaveSlot();
    SaveSlot away      = new SaveSlot();
    int      homeGoals = 0;
    int      awayGoals = 0;
    String   suffix    = "";
}
