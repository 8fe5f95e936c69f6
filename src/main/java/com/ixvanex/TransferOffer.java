/*
 * Serializable holder of two strings and three ints; strings stay null until set.
 */
package com.ixvanex;

import java.io.Serializable;

/** Zuschauer eines Heimspiels */
class TransferOffer implements Serializable {
    String buyingClub; int fee; int contractYears; int playerAge; String playerName;
}
