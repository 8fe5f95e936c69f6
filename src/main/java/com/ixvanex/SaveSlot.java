package com.ixvanex;

import java.io.Serializable;

/** Verein in den internationalen Auslosungen */
class SaveSlot implements Serializable {
    /**
     * A new slot has three zeroed budgets, but deserialization restores the saved array instead.
     */
    String managerName; String clubName; int season; double[] budgets = new double[3];
}
