package com.ixvanex;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing fields can break reading existing
 * serialized data.
 */
class Fixture implements Serializable
{
    SaveSlot primary   = new SaveSlot();
    SaveSlot secondary = new SaveSlot();
    int      points    = 0;
    int      rank      = 0;
    String   label     = "";
}
