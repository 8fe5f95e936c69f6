package com.ixvanex;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing fields can break reading existing
 * serialized data.
 */
class CupSlot implements Serializable
{
    SaveSlot player = new SaveSlot();
    int      wins   = 0;
    int      draws  = 0;
    int      losses = 0;
    int      goals  = 0;
}
