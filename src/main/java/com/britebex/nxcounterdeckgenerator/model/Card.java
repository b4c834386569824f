package com.britebex.nxcounterdeckgenerator.model;

import java.io.Serializable;

/**
 * One card as the views draw it: its face, and the overlay drawn over that face. Serializable so
 * that MainActivity can receive cards in the Intent that starts it.
 */
public class Card implements Serializable {
    public int id;
    public int overlayKind;
    public int overlayVariant;

    public Card(int id, int overlayKind, int overlayVariant) {
        this.id = id;
        this.overlayKind = overlayKind;
        this.overlayVariant = overlayVariant;
    }
}
