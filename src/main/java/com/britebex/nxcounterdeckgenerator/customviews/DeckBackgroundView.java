/*
 * Builds a fixed-size image of an eight-card deck: a full-size background and plate, then two rows
 * of four cards, each card a face bitmap with an overlay bitmap drawn over it. The constructor
 * does all the work up front. It computes the slot rectangles from the width and height it is
 * given, then decodes every bitmap through the CardImages lookups and scales it to its slot size.
 * onDraw only paints the prepared bitmaps in layered order, and onMeasure reports the
 * constructor's size. Nothing is recomputed after construction, so a new size or new cards needs a
 * new view.
 */
package com.britebex.nxcounterdeckgenerator.customviews;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.britebex.nxcounterdeckgenerator.MainActivity;
import com.britebex.nxcounterdeckgenerator.R;
import com.britebex.nxcounterdeckgenerator.model.Card;
import com.britebex.nxcounterdeckgenerator.support.CardImages;

public class DeckBackgroundView extends View {
    MainActivity activity;
    Card[] cards;
    /**
     * Fixed pixel size taken from the constructor; onMeasure reports it, and every rectangle and
     * scaled bitmap is derived from it.
     */
    int viewWidth = 0;
    int viewHeight = 0;
    int topMargin = 0;
    int cardWidth = 0;
    int cardHeight = 0;

    /**
     * slot0 to slot3 form the upper row from left to right and slot4 to slot7 the row below; slotN
     * shows cards[N]. Each slot is exactly cardWidth by cardHeight, the size the bitmaps are
     * scaled to.
     */
    public Rect slot0;
    public Rect slot1;
    public Rect slot2;
    public Rect slot3;
    public Rect slot4;
    public Rect slot5;
    public Rect slot6;
    public Rect slot7;

    public Rect fullRect;

    /**
     * Face bitmaps for cards[0] to cards[7], already scaled to the slot size, so drawing one into
     * its slot needs no further resizing.
     */
    public Bitmap cardFace0;
    public Bitmap cardFace1;
    public Bitmap cardFace2;
    public Bitmap cardFace3;
    public Bitmap cardFace4;
    public Bitmap cardFace5;
    public Bitmap cardFace6;
    public Bitmap cardFace7;

    /**
     * Overlay for the same index, drawn over the face in the same slot.
     */
    public Bitmap cardOverlay0;
    public Bitmap cardOverlay1;
    public Bitmap cardOverlay2;
    public Bitmap cardOverlay3;
    public Bitmap cardOverlay4;
    public Bitmap cardOverlay5;
    public Bitmap cardOverlay6;
    public Bitmap cardOverlay7;

    public Bitmap backgroundBitmap;
    public Bitmap plateBitmap;

    /**
     * Needs an Activity that is a MainActivity, or the cast throws ClassCastException. The cards
     * array needs at least eight entries, since indexes 0 to 7 are read. All sixteen card images
     * and both full-size images are decoded here, on the calling thread.
     */
    public DeckBackgroundView(Activity context, int width, int height, Card[] cards) {
        super(context);

        this.activity = (MainActivity) context;
        this.cards = cards;
        this.viewWidth = width;
        this.viewHeight = height;

        // Example for 1000 by 800: topMargin = 72, cardWidth = 190, and cardHeight = 950 / 4 = 237
        // after integer division, keeping each card close to 4:5.
        topMargin = (int)(viewHeight * 0.09);
        cardWidth = (int)(viewWidth * 0.19);
        cardHeight = (cardWidth * 5) / 4;

        //Define rectangles for the cards
        slot0 = new Rect((viewWidth / 2) - 6 - (cardWidth * 2), topMargin, (viewWidth / 2) - 6 - (cardWidth), topMargin + cardHeight);
        // Columns sit symmetrically around viewWidth / 2, with a fixed 4 px gap between neighbours
        // that does not scale with the view. For width 1000 and cardWidth 190, slot0 spans x 114
        // to 304, slot1 308 to 498, slot2 502 to 692 and slot3 696 to 886.
        slot1 = new Rect((viewWidth / 2) - 2 - (cardWidth), topMargin, (viewWidth / 2) - 2, topMargin + cardHeight);
        slot2 = new Rect((viewWidth / 2) + 2, topMargin, (viewWidth / 2) + 2 + cardWidth, topMargin + cardHeight);
        slot3 = new Rect((viewWidth / 2) + 6 + cardWidth, topMargin, (viewWidth / 2) + 6 + (cardWidth * 2), topMargin + cardHeight);

        // The lower row starts at topMargin + cardHeight, exactly where the upper row ends, so the
        // two rows touch with no vertical gap.
        slot4 = new Rect((viewWidth / 2) - 6 - (cardWidth * 2), topMargin + cardHeight, (viewWidth / 2) - 6 - (cardWidth), topMargin + (cardHeight * 2));
        slot5 = new Rect((viewWidth / 2) - 2 - (cardWidth), topMargin + cardHeight, (viewWidth / 2) - 2, topMargin + (cardHeight * 2));
        slot6 = new Rect((viewWidth / 2) + 2, topMargin + cardHeight, (viewWidth / 2) + 2 + cardWidth, topMargin + (cardHeight * 2));
        slot7 = new Rect((viewWidth / 2) + 6 + cardWidth, topMargin + cardHeight, (viewWidth / 2) + 6 + (cardWidth * 2), topMargin + (cardHeight * 2));

        // Destination for the background and the plate, which are both stretched over the whole
        // view.
        fullRect = new Rect(0, 0, viewWidth, viewHeight);

        //Get card images and scale them to the card size
        Resources res = context.getResources();

        // Each face is decoded at its resource size from the id that CardImages.getDeckCardImage
        // gives for cards[i].id. The field is then reassigned to a filtered copy scaled to the
        // card size.
        cardFace0 = BitmapFactory.decodeResource(res, CardImages.getDeckCardImage(cards[0].id));
        cardFace0 = Bitmap.createScaledBitmap(cardFace0, cardWidth, cardHeight, true);

        cardFace1 = BitmapFactory.decodeResource(res, CardImages.getDeckCardImage(cards[1].id));
        cardFace1 = Bitmap.createScaledBitmap(cardFace1, cardWidth, cardHeight, true);

        cardFace2 = BitmapFactory.decodeResource(res, CardImages.getDeckCardImage(cards[2].id));
        cardFace2 = Bitmap.createScaledBitmap(cardFace2, cardWidth, cardHeight, true);

        cardFace3 = BitmapFactory.decodeResource(res, CardImages.getDeckCardImage(cards[3].id));
        cardFace3 = Bitmap.createScaledBitmap(cardFace3, cardWidth, cardHeight, true);

        cardFace4 = BitmapFactory.decodeResource(res, CardImages.getDeckCardImage(cards[4].id));
        cardFace4 = Bitmap.createScaledBitmap(cardFace4, cardWidth, cardHeight, true);

        cardFace5 = BitmapFactory.decodeResource(res, CardImages.getDeckCardImage(cards[5].id));
        cardFace5 = Bitmap.createScaledBitmap(cardFace5, cardWidth, cardHeight, true);

        cardFace6 = BitmapFactory.decodeResource(res, CardImages.getDeckCardImage(cards[6].id));
        cardFace6 = Bitmap.createScaledBitmap(cardFace6, cardWidth, cardHeight, true);

        cardFace7 = BitmapFactory.decodeResource(res, CardImages.getDeckCardImage(cards[7].id));
        cardFace7 = Bitmap.createScaledBitmap(cardFace7, cardWidth, cardHeight, true);

        // Overlays are chosen from each card's overlayKind and overlayVariant and scaled to the
        // same size as the faces, so the two line up exactly in one slot.
        cardOverlay0 = BitmapFactory.decodeResource(res, CardImages.getDeckOverlayImage(cards[0].overlayKind, cards[0].overlayVariant));
        cardOverlay0 = Bitmap.createScaledBitmap(cardOverlay0, cardWidth, cardHeight, true);

        cardOverlay1 = BitmapFactory.decodeResource(res, CardImages.getDeckOverlayImage(cards[1].overlayKind, cards[1].overlayVariant));
        cardOverlay1 = Bitmap.createScaledBitmap(cardOverlay1, cardWidth, cardHeight, true);

        cardOverlay2 = BitmapFactory.decodeResource(res, CardImages.getDeckOverlayImage(cards[2].overlayKind, cards[2].overlayVariant));
        cardOverlay2 = Bitmap.createScaledBitmap(cardOverlay2, cardWidth, cardHeight, true);

        cardOverlay3 = BitmapFactory.decodeResource(res, CardImages.getDeckOverlayImage(cards[3].overlayKind, cards[3].overlayVariant));
        cardOverlay3 = Bitmap.createScaledBitmap(cardOverlay3, cardWidth, cardHeight, true);

        cardOverlay4 = BitmapFactory.decodeResource(res, CardImages.getDeckOverlayImage(cards[4].overlayKind, cards[4].overlayVariant));
        cardOverlay4 = Bitmap.createScaledBitmap(cardOverlay4, cardWidth, cardHeight, true);

        cardOverlay5 = BitmapFactory.decodeResource(res, CardImages.getDeckOverlayImage(cards[5].overlayKind, cards[5].overlayVariant));
        cardOverlay5 = Bitmap.createScaledBitmap(cardOverlay5, cardWidth, cardHeight, true);

        cardOverlay6 = BitmapFactory.decodeResource(res, CardImages.getDeckOverlayImage(cards[6].overlayKind, cards[6].overlayVariant));
        cardOverlay6 = Bitmap.createScaledBitmap(cardOverlay6, cardWidth, cardHeight, true);

        cardOverlay7 = BitmapFactory.decodeResource(res, CardImages.getDeckOverlayImage(cards[7].overlayKind, cards[7].overlayVariant));
        cardOverlay7 = Bitmap.createScaledBitmap(cardOverlay7, cardWidth, cardHeight, true);

        // Background and plate are scaled to the full view size, not the card size, so both fill
        // fullRect.
        backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.share_deck_background);
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, viewWidth, viewHeight, true);

        plateBitmap = BitmapFactory.decodeResource(res, R.drawable.predictor_wooden_plate);
        plateBitmap = Bitmap.createScaledBitmap(plateBitmap, viewWidth, viewHeight, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Call order sets the layering: the background first, the plate over it, then the cards,
        // each later call covering the earlier ones.
        canvas.drawBitmap(backgroundBitmap, null, fullRect, null);
        canvas.drawBitmap(plateBitmap, null, fullRect, null);

        // Each slot gets its face first and its overlay second, so the overlay shows on top;
        // swapping the pair would hide the overlay under the face.
        canvas.drawBitmap(cardFace0, null, slot0, null);
        canvas.drawBitmap(cardOverlay0, null, slot0, null);

        canvas.drawBitmap(cardFace1, null, slot1, null);
        canvas.drawBitmap(cardOverlay1, null, slot1, null);

        canvas.drawBitmap(cardFace2, null, slot2, null);
        canvas.drawBitmap(cardOverlay2, null, slot2, null);

        canvas.drawBitmap(cardFace3, null, slot3, null);
        canvas.drawBitmap(cardOverlay3, null, slot3, null);

        canvas.drawBitmap(cardFace4, null, slot4, null);
        canvas.drawBitmap(cardOverlay4, null, slot4, null);

        canvas.drawBitmap(cardFace5, null, slot5, null);
        canvas.drawBitmap(cardOverlay5, null, slot5, null);

        canvas.drawBitmap(cardFace6, null, slot6, null);
        canvas.drawBitmap(cardOverlay6, null, slot6, null);

        canvas.drawBitmap(cardFace7, null, slot7, null);
        canvas.drawBitmap(cardOverlay7, null, slot7, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the fixed size given to the constructor
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // Whatever size the parent's measure specs allow is discarded: super.onMeasure runs first,
        // and its result is overwritten here by the constructor's width and height.
        setMeasuredDimension(viewWidth,viewHeight);
    }
}
