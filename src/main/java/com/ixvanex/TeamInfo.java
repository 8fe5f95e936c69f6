package com.ixvanex;

import java.io.Serializable;

/** Titelträger einer Saison */
class TeamInfo implements Serializable {
    /**
     * Each name stays null until set and is serialized with the game.
     */
    String champion;
    String stadiumName;
    String coachName;
    String teamColors;
}
