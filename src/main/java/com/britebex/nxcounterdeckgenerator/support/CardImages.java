package com.britebex.nxcounterdeckgenerator.support;

import com.britebex.nxcounterdeckgenerator.R;

/**
 * Drawable resource ids for card faces and the overlays drawn over them. The board and the deck
 * picture share one placeholder image per card and per overlay.
 */
public class CardImages {
    // Indexed by card id, 0..7.
    private static final int[] CARD_FACES = {
            R.drawable.card_face_0, R.drawable.card_face_1, R.drawable.card_face_2, R.drawable.card_face_3,
            R.drawable.card_face_4, R.drawable.card_face_5, R.drawable.card_face_6, R.drawable.card_face_7
    };

    // Indexed by overlay kind, then variant. Kind 0 (variant 0) means no overlay and is fully
    // transparent.
    private static final int[][] OVERLAYS = {
            {R.drawable.overlay_none},
            {R.drawable.overlay_band_0, R.drawable.overlay_band_1}
    };

    public static int getBoardCardImage(int id) {
        return CARD_FACES[id];
    }

    public static int getDeckCardImage(int id) {
        return CARD_FACES[id];
    }

    public static int getBoardOverlayImage(int overlayKind, int overlayVariant) {
        return OVERLAYS[overlayKind][overlayVariant];
    }

    public static int getDeckOverlayImage(int overlayKind, int overlayVariant) {
        return getBoardOverlayImage(overlayKind, overlayVariant);
    }
}
