package com.ixvanex;

import java.io.Serializable;

/** Teamdaten */
class TeamInfo implements Serializable {
    /**
     * Each name stays null until set and is serialized with the team.
     */
    String champion;
    String stadiumName;
    String coachName;
    String teamColors;
}
