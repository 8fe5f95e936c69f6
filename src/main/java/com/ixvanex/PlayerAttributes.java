/*
 * Plain serializable holder of eight int fields, each zero until assigned.
 */
package com.ixvanex;

import java.io.Serializable;

/** Saisonbilanz des eigenen Vereins */
class PlayerAttributes implements Serializable {
    int league, placement, points, cupRound, masterCupRound, europaCupRound, spectators, profit;
}
