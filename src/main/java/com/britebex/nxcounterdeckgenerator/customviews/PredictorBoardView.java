/*
 * Renders a board of two rows of eight cards, with straight connector lines between cards of the
 * upper and lower rows. The constructor computes every layout value in proportion to the given
 * size, builds the card rectangles and the line end points, and decodes and scales all thirty-two
 * face and overlay bitmaps through the CardImages board lookups. onDraw reads the faintLinks and
 * links lists and turns each pair of 1-based card numbers into a top and a bottom end point. It
 * draws those lines first, then paints the cards over them. The lists are kept as the references
 * passed in and read on every draw, while onMeasure reports the constructor's fixed size.
 */
package com.britebex.nxcounterdeckgenerator.customviews;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import com.britebex.nxcounterdeckgenerator.MainActivity;
import com.britebex.nxcounterdeckgenerator.model.Card;
import com.britebex.nxcounterdeckgenerator.support.CardImages;

import java.util.ArrayList;

public class PredictorBoardView extends View {
    MainActivity activity;
    int boardWidth = 0;
    int boardHeight = 0;
    /**
     * Eight cards per row: topCards[i] is drawn in topRectI and bottomCards[i] in bottomRectI.
     */
    Card[] topCards;
    Card[] bottomCards;
    /**
     * Each pair holds two 1-based card numbers, 1 to 8 for the top row from left to right and 9 to
     * 16 for the bottom row. A pair starting on the top row is drawn as a positive link and one
     * starting on the bottom row as a negative link. These lines are opaque and wide.
     */
    ArrayList<Pair<Integer, Integer>> links;
    /**
     * Same encoding as links, but drawn first, thinner and translucent, so the full links stay
     * visible where both join the same cards.
     */
    ArrayList<Pair<Integer, Integer>> faintLinks;

    /**
     * A single Paint shared by every line; onDraw sets its colour and width before each line it
     * draws.
     */
    private Paint linePaint;

    /**
     * Line end points indexed by column 0 to 7. Inner points sit innerPadding left of each card's
     * centre and outer points the same distance right, so a positive and a negative link between
     * the same two cards run side by side instead of overlapping. Top-row points lie outerPadding
     * above the card's bottom edge and bottom-row points outerPadding below its top edge, inside
     * the card, so the cards drawn afterwards cover the line ends.
     */
    public Point[] topInnerPoints = new Point[8];
    public Point[] bottomInnerPoints = new Point[8];
    public Point[] topOuterPoints = new Point[8];
    public Point[] bottomOuterPoints = new Point[8];

    /**
     * Within a row the rectangles are adjacent with no gap. Each is cardWidth by cardHeight,
     * matching the scaled bitmaps.
     */
    public Rect topRect0;
    public Rect topRect1;
    public Rect topRect2;
    public Rect topRect3;
    public Rect topRect4;
    public Rect topRect5;
    public Rect topRect6;
    public Rect topRect7;

    public Rect bottomRect0;
    public Rect bottomRect1;
    public Rect bottomRect2;
    public Rect bottomRect3;
    public Rect bottomRect4;
    public Rect bottomRect5;
    public Rect bottomRect6;
    public Rect bottomRect7;

    /**
     * Face and overlay bitmaps for each row and column, scaled in the constructor to the rectangle
     * size.
     */
    public Bitmap topFace0;
    public Bitmap topFace1;
    public Bitmap topFace2;
    public Bitmap topFace3;
    public Bitmap topFace4;
    public Bitmap topFace5;
    public Bitmap topFace6;
    public Bitmap topFace7;

    public Bitmap bottomFace0;
    public Bitmap bottomFace1;
    public Bitmap bottomFace2;
    public Bitmap bottomFace3;
    public Bitmap bottomFace4;
    public Bitmap bottomFace5;
    public Bitmap bottomFace6;
    public Bitmap bottomFace7;

    public Bitmap topOverlay0;
    public Bitmap topOverlay1;
    public Bitmap topOverlay2;
    public Bitmap topOverlay3;
    public Bitmap topOverlay4;
    public Bitmap topOverlay5;
    public Bitmap topOverlay6;
    public Bitmap topOverlay7;

    public Bitmap bottomOverlay0;
    public Bitmap bottomOverlay1;
    public Bitmap bottomOverlay2;
    public Bitmap bottomOverlay3;
    public Bitmap bottomOverlay4;
    public Bitmap bottomOverlay5;
    public Bitmap bottomOverlay6;
    public Bitmap bottomOverlay7;

    /**
     * Requires a MainActivity, or the cast throws ClassCastException, and both card arrays with at
     * least eight entries. Both link lists must be non-null, since onDraw calls size() on them.
     * All layout and all bitmap decoding happen here, so a later change of size is not picked up.
     */
    public PredictorBoardView(Activity context, int viewWidth, int viewHeight, Card[] topCards, Card[] bottomCards, ArrayList<Pair<Integer, Integer>> links, ArrayList<Pair<Integer, Integer>> faintLinks) {
        super(context);

        this.activity = (MainActivity) context;
        this.boardWidth = viewWidth;
        this.boardHeight = viewHeight;
        this.topCards = topCards;
        this.bottomCards = bottomCards;
        this.links = links;
        this.faintLinks = faintLinks;

        // Margins scale with the board: at 996 by 610 they come out at exactly 52 and 50, giving
        // cardWidth (996 - 100) / 8 = 112 and cardHeight 140.
        int topMargin = (int)(52f * boardHeight / 610f);
        int leftMargin = (int)(50f * boardWidth / 996f);
        // Integer division can leave up to 7 px unused, and that remainder ends up on the right,
        // so the right margin is never smaller than leftMargin.
        int cardWidth = (boardWidth - leftMargin - leftMargin) / 8;
        int cardHeight = (int)(1.25 * cardWidth);

        // At 996 by 610, outerPadding = (int) 8.4 = 8 and innerPadding = (int) 11.2 = 11. Both
        // scale with the card, so the line ends keep the same relative position on any board size.
        int outerPadding = (int)(cardHeight * 0.06);
        int innerPadding = (int)(cardWidth * 0.1);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        // Width grows by one pixel per 200 px of board width; the + 1 keeps it from being zero on
        // boards under 200 px wide. At width 996 it is 996 / 200 + 1 = 5.
        linePaint.setStrokeWidth((boardWidth / 200) + 1);
        linePaint.setColor(Color.WHITE);

        //Define the top card connector points so we can draw lines connecting them properly
        topInnerPoints[0] = new Point(((cardWidth * 1/2) + leftMargin) - innerPadding, (topMargin + cardHeight) - outerPadding);
        // Each x is the column centre, evaluated left to right as (cardWidth * (2i + 1)) / 2 in
        // integers, plus leftMargin, minus innerPadding. At 996 by 610, index 0 is (56 + 50 - 11,
        // 192 - 8) = (95, 184).
        topInnerPoints[1] = new Point(((cardWidth * 3/2) + leftMargin) - innerPadding, (topMargin + cardHeight) - outerPadding);
        topInnerPoints[2] = new Point(((cardWidth * 5/2) + leftMargin) - innerPadding, (topMargin + cardHeight) - outerPadding);
        topInnerPoints[3] = new Point(((cardWidth * 7/2) + leftMargin) - innerPadding, (topMargin + cardHeight) - outerPadding);
        topInnerPoints[4] = new Point(((cardWidth * 9/2) + leftMargin) - innerPadding, (topMargin + cardHeight) - outerPadding);
        topInnerPoints[5] = new Point(((cardWidth * 11/2) + leftMargin) - innerPadding, (topMargin + cardHeight) - outerPadding);
        topInnerPoints[6] = new Point(((cardWidth * 13/2) + leftMargin) - innerPadding, (topMargin + cardHeight) - outerPadding);
        topInnerPoints[7] = new Point(((cardWidth * 15/2) + leftMargin) - innerPadding, (topMargin + cardHeight) - outerPadding);

        //Define the bottom card connector points so we can draw lines connecting them properly
        bottomInnerPoints[0] = new Point(((cardWidth * 1/2) + leftMargin) - innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        // Bottom-row y is the bottom cards' top edge, viewHeight - topMargin - cardHeight, moved
        // down by outerPadding: 610 - 52 - 140 + 8 = 426 at 996 by 610. Here viewHeight equals
        // boardHeight.
        bottomInnerPoints[1] = new Point(((cardWidth * 3/2) + leftMargin) - innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomInnerPoints[2] = new Point(((cardWidth * 5/2) + leftMargin) - innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomInnerPoints[3] = new Point(((cardWidth * 7/2) + leftMargin) - innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomInnerPoints[4] = new Point(((cardWidth * 9/2) + leftMargin) - innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomInnerPoints[5] = new Point(((cardWidth * 11/2) + leftMargin) - innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomInnerPoints[6] = new Point(((cardWidth * 13/2) + leftMargin) - innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomInnerPoints[7] = new Point(((cardWidth * 15/2) + leftMargin) - innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);

        // Outer x is the column centre plus innerPadding, which puts it 22 px right of the
        // matching inner point at width 996: index 0 is (117, 184).
        topOuterPoints[0] = new Point(((cardWidth * 1/2) + leftMargin) + innerPadding, (topMargin + cardHeight) - outerPadding);
        topOuterPoints[1] = new Point(((cardWidth * 3/2) + leftMargin) + innerPadding, (topMargin + cardHeight) - outerPadding);
        topOuterPoints[2] = new Point(((cardWidth * 5/2) + leftMargin) + innerPadding, (topMargin + cardHeight) - outerPadding);
        topOuterPoints[3] = new Point(((cardWidth * 7/2) + leftMargin) + innerPadding, (topMargin + cardHeight) - outerPadding);
        topOuterPoints[4] = new Point(((cardWidth * 9/2) + leftMargin) + innerPadding, (topMargin + cardHeight) - outerPadding);
        topOuterPoints[5] = new Point(((cardWidth * 11/2) + leftMargin) + innerPadding, (topMargin + cardHeight) - outerPadding);
        topOuterPoints[6] = new Point(((cardWidth * 13/2) + leftMargin) + innerPadding, (topMargin + cardHeight) - outerPadding);
        topOuterPoints[7] = new Point(((cardWidth * 15/2) + leftMargin) + innerPadding, (topMargin + cardHeight) - outerPadding);

        // Same x values as the top outer points, at the bottom-row y.
        bottomOuterPoints[0] = new Point(((cardWidth * 1/2) + leftMargin) + innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomOuterPoints[1] = new Point(((cardWidth * 3/2) + leftMargin) + innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomOuterPoints[2] = new Point(((cardWidth * 5/2) + leftMargin) + innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomOuterPoints[3] = new Point(((cardWidth * 7/2) + leftMargin) + innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomOuterPoints[4] = new Point(((cardWidth * 9/2) + leftMargin) + innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomOuterPoints[5] = new Point(((cardWidth * 11/2) + leftMargin) + innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomOuterPoints[6] = new Point(((cardWidth * 13/2) + leftMargin) + innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);
        bottomOuterPoints[7] = new Point(((cardWidth * 15/2) + leftMargin) + innerPadding, (viewHeight - topMargin - cardHeight) + outerPadding);

        //Define rectangles for the cards
        topRect0 = new Rect((cardWidth * 0) + leftMargin, topMargin, (cardWidth * 1) + leftMargin, topMargin + cardHeight);
        // At 996 by 610 the top row spans x 50 to 946 and y 52 to 192.
        topRect1 = new Rect((cardWidth * 1) + leftMargin, topMargin, (cardWidth * 2) + leftMargin, topMargin + cardHeight);
        topRect2 = new Rect((cardWidth * 2) + leftMargin, topMargin, (cardWidth * 3) + leftMargin, topMargin + cardHeight);
        topRect3 = new Rect((cardWidth * 3) + leftMargin, topMargin, (cardWidth * 4) + leftMargin, topMargin + cardHeight);
        topRect4 = new Rect((cardWidth * 4) + leftMargin, topMargin, (cardWidth * 5) + leftMargin, topMargin + cardHeight);
        topRect5 = new Rect((cardWidth * 5) + leftMargin, topMargin, (cardWidth * 6) + leftMargin, topMargin + cardHeight);
        topRect6 = new Rect((cardWidth * 6) + leftMargin, topMargin, (cardWidth * 7) + leftMargin, topMargin + cardHeight);
        topRect7 = new Rect((cardWidth * 7) + leftMargin, topMargin, (cardWidth * 8) + leftMargin, topMargin + cardHeight);

        // The bottom row mirrors the top one vertically, with its lower edge topMargin above the
        // board bottom. At 996 by 610 it spans y 418 to 558, leaving 226 px between the rows for
        // the lines.
        bottomRect0 = new Rect((cardWidth * 0) + leftMargin, boardHeight - topMargin - cardHeight, (cardWidth * 1) + leftMargin, boardHeight - topMargin);
        bottomRect1 = new Rect((cardWidth * 1) + leftMargin, boardHeight - topMargin - cardHeight, (cardWidth * 2) + leftMargin, boardHeight - topMargin);
        bottomRect2 = new Rect((cardWidth * 2) + leftMargin, boardHeight - topMargin - cardHeight, (cardWidth * 3) + leftMargin, boardHeight - topMargin);
        bottomRect3 = new Rect((cardWidth * 3) + leftMargin, boardHeight - topMargin - cardHeight, (cardWidth * 4) + leftMargin, boardHeight - topMargin);
        bottomRect4 = new Rect((cardWidth * 4) + leftMargin, boardHeight - topMargin - cardHeight, (cardWidth * 5) + leftMargin, boardHeight - topMargin);
        bottomRect5 = new Rect((cardWidth * 5) + leftMargin, boardHeight - topMargin - cardHeight, (cardWidth * 6) + leftMargin, boardHeight - topMargin);
        bottomRect6 = new Rect((cardWidth * 6) + leftMargin, boardHeight - topMargin - cardHeight, (cardWidth * 7) + leftMargin, boardHeight - topMargin);
        bottomRect7 = new Rect((cardWidth * 7) + leftMargin, boardHeight - topMargin - cardHeight, (cardWidth * 8) + leftMargin, boardHeight - topMargin);

        //Get card images and scale them to the card size
        Resources res = context.getResources();

        // Each face is decoded from the id via CardImages.getBoardCardImage, then the field is
        // reassigned to a filtered copy scaled to the card size.
        topFace0 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(topCards[0].id));
        topFace0 = Bitmap.createScaledBitmap(topFace0, cardWidth, cardHeight, true);

        topFace1 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(topCards[1].id));
        topFace1 = Bitmap.createScaledBitmap(topFace1, cardWidth, cardHeight, true);

        topFace2 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(topCards[2].id));
        topFace2 = Bitmap.createScaledBitmap(topFace2, cardWidth, cardHeight, true);

        topFace3 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(topCards[3].id));
        topFace3 = Bitmap.createScaledBitmap(topFace3, cardWidth, cardHeight, true);

        topFace4 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(topCards[4].id));
        topFace4 = Bitmap.createScaledBitmap(topFace4, cardWidth, cardHeight, true);

        topFace5 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(topCards[5].id));
        topFace5 = Bitmap.createScaledBitmap(topFace5, cardWidth, cardHeight, true);

        topFace6 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(topCards[6].id));
        topFace6 = Bitmap.createScaledBitmap(topFace6, cardWidth, cardHeight, true);

        topFace7 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(topCards[7].id));
        topFace7 = Bitmap.createScaledBitmap(topFace7, cardWidth, cardHeight, true);

        // Bottom faces follow the same pattern, reading bottomCards.
        bottomFace0 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(bottomCards[0].id));
        bottomFace0 = Bitmap.createScaledBitmap(bottomFace0, cardWidth, cardHeight, true);

        bottomFace1 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(bottomCards[1].id));
        bottomFace1 = Bitmap.createScaledBitmap(bottomFace1, cardWidth, cardHeight, true);

        bottomFace2 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(bottomCards[2].id));
        bottomFace2 = Bitmap.createScaledBitmap(bottomFace2, cardWidth, cardHeight, true);

        bottomFace3 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(bottomCards[3].id));
        bottomFace3 = Bitmap.createScaledBitmap(bottomFace3, cardWidth, cardHeight, true);

        bottomFace4 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(bottomCards[4].id));
        bottomFace4 = Bitmap.createScaledBitmap(bottomFace4, cardWidth, cardHeight, true);

        bottomFace5 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(bottomCards[5].id));
        bottomFace5 = Bitmap.createScaledBitmap(bottomFace5, cardWidth, cardHeight, true);

        bottomFace6 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(bottomCards[6].id));
        bottomFace6 = Bitmap.createScaledBitmap(bottomFace6, cardWidth, cardHeight, true);

        bottomFace7 = BitmapFactory.decodeResource(res, CardImages.getBoardCardImage(bottomCards[7].id));
        bottomFace7 = Bitmap.createScaledBitmap(bottomFace7, cardWidth, cardHeight, true);

        // Overlays are picked by overlayKind and overlayVariant and scaled to the same size as the
        // faces, so the two line up in one rectangle.
        topOverlay0 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(topCards[0].overlayKind, topCards[0].overlayVariant));
        topOverlay0 = Bitmap.createScaledBitmap(topOverlay0, cardWidth, cardHeight, true);

        topOverlay1 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(topCards[1].overlayKind, topCards[1].overlayVariant));
        topOverlay1 = Bitmap.createScaledBitmap(topOverlay1, cardWidth, cardHeight, true);

        topOverlay2 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(topCards[2].overlayKind, topCards[2].overlayVariant));
        topOverlay2 = Bitmap.createScaledBitmap(topOverlay2, cardWidth, cardHeight, true);

        topOverlay3 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(topCards[3].overlayKind, topCards[3].overlayVariant));
        topOverlay3 = Bitmap.createScaledBitmap(topOverlay3, cardWidth, cardHeight, true);

        topOverlay4 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(topCards[4].overlayKind, topCards[4].overlayVariant));
        topOverlay4 = Bitmap.createScaledBitmap(topOverlay4, cardWidth, cardHeight, true);

        topOverlay5 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(topCards[5].overlayKind, topCards[5].overlayVariant));
        topOverlay5 = Bitmap.createScaledBitmap(topOverlay5, cardWidth, cardHeight, true);

        topOverlay6 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(topCards[6].overlayKind, topCards[6].overlayVariant));
        topOverlay6 = Bitmap.createScaledBitmap(topOverlay6, cardWidth, cardHeight, true);

        topOverlay7 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(topCards[7].overlayKind, topCards[7].overlayVariant));
        topOverlay7 = Bitmap.createScaledBitmap(topOverlay7, cardWidth, cardHeight, true);

        bottomOverlay0 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(bottomCards[0].overlayKind, bottomCards[0].overlayVariant));
        bottomOverlay0 = Bitmap.createScaledBitmap(bottomOverlay0, cardWidth, cardHeight, true);

        bottomOverlay1 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(bottomCards[1].overlayKind, bottomCards[1].overlayVariant));
        bottomOverlay1 = Bitmap.createScaledBitmap(bottomOverlay1, cardWidth, cardHeight, true);

        bottomOverlay2 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(bottomCards[2].overlayKind, bottomCards[2].overlayVariant));
        bottomOverlay2 = Bitmap.createScaledBitmap(bottomOverlay2, cardWidth, cardHeight, true);

        bottomOverlay3 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(bottomCards[3].overlayKind, bottomCards[3].overlayVariant));
        bottomOverlay3 = Bitmap.createScaledBitmap(bottomOverlay3, cardWidth, cardHeight, true);

        bottomOverlay4 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(bottomCards[4].overlayKind, bottomCards[4].overlayVariant));
        bottomOverlay4 = Bitmap.createScaledBitmap(bottomOverlay4, cardWidth, cardHeight, true);

        bottomOverlay5 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(bottomCards[5].overlayKind, bottomCards[5].overlayVariant));
        bottomOverlay5 = Bitmap.createScaledBitmap(bottomOverlay5, cardWidth, cardHeight, true);

        bottomOverlay6 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(bottomCards[6].overlayKind, bottomCards[6].overlayVariant));
        bottomOverlay6 = Bitmap.createScaledBitmap(bottomOverlay6, cardWidth, cardHeight, true);

        bottomOverlay7 = BitmapFactory.decodeResource(res, CardImages.getBoardOverlayImage(bottomCards[7].overlayKind, bottomCards[7].overlayVariant));
        bottomOverlay7 = Bitmap.createScaledBitmap(bottomOverlay7, cardWidth, cardHeight, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Make sure to draw the lines before the bitmaps so they don't go over the top of the cards

        //Draw the faint connector lines if they have been set
        for(int i=0; i<faintLinks.size(); i++) {
            // Faint links go first, then full links, then the cards, each layer painting over the
            // one before. An empty list draws no lines.
            Pair<Integer, Integer> linkPair = faintLinks.get(i);
            // Converting to 0-based turns 1 to 8 into top columns 0 to 7, and 9 to 16 into 8 to
            // 15, from which subtracting 8 gives the bottom column. Example: pair (3, 12) gives
            // firstIndex 2 and secondIndex 11, linking topInnerPoints[2] to bottomInnerPoints[3].
            // A pair with both values on one row, or any value outside 1 to 16, indexes past an
            // array and throws ArrayIndexOutOfBoundsException.
            int firstIndex = linkPair.first - 1;
            int secondIndex = linkPair.second - 1;

            Point topPoint;
            Point bottomPoint;

            //Check which row the link starts from to determine color and points
            if (firstIndex < 8) { // positive link
                // A first value on the top row means the second is on the bottom row, hence
                // secondIndex - 8. These links attach at the inner points. Alpha 0x44 (68 of
                // 255, about 27%) makes faint links translucent. The width is half the full-link
                // divisor: 996 / 400 + 1 = 3 at the reference size.
                linePaint.setColor(0x44FF6969);
                linePaint.setStrokeWidth((boardWidth / 400) + 1);
                topPoint = topInnerPoints[firstIndex];
                bottomPoint = bottomInnerPoints[secondIndex - 8];
            } else { // negative link
                // A first value on the bottom row swaps the roles: firstIndex - 8 picks the bottom
                // column, secondIndex picks the top one, and the outer points are used. Pair (12,
                // 3) therefore runs from bottomOuterPoints[3] to topOuterPoints[2], beside the
                // line for (3, 12).
                linePaint.setColor(0x4469ACFF);
                linePaint.setStrokeWidth((boardWidth / 400) + 1);
                bottomPoint = bottomOuterPoints[firstIndex - 8];
                topPoint = topOuterPoints[secondIndex];
            }

            //Draw the connector lines
            canvas.drawLine(topPoint.x, topPoint.y, bottomPoint.x, bottomPoint.y, linePaint);
        }

        //Draw the connector lines if they have been set
        for(int i=0; i<links.size(); i++) {
            // Full links are drawn after the faint ones, so they lie on top where both join the
            // same cards. Each branch sets colour and width again, because the shared Paint still
            // holds the last faint link's style.
            Pair<Integer, Integer> linkPair = links.get(i);
            int firstIndex = linkPair.first - 1;
            int secondIndex = linkPair.second - 1;

            Point topPoint;
            Point bottomPoint;

            //Check which row the link starts from to determine color and points
            if (firstIndex < 8) { // positive link
                // Same colour values as the faint links but with alpha 0xFF, fully opaque. The
                // width uses divisor 200 instead of 400: 996 / 200 + 1 = 5.
                linePaint.setColor(0xFFFF6969);
                linePaint.setStrokeWidth((boardWidth / 200) + 1);
                topPoint = topInnerPoints[firstIndex];
                bottomPoint = bottomInnerPoints[secondIndex - 8];
            } else { // negative link
                // Negative full links use the outer points and the same index arithmetic as the
                // faint branch.
                linePaint.setColor(0xFF69ACFF);
                linePaint.setStrokeWidth((boardWidth / 200) + 1);
                bottomPoint = bottomOuterPoints[firstIndex - 8];
                topPoint = topOuterPoints[secondIndex];
            }

            //Draw the connector lines
            canvas.drawLine(topPoint.x, topPoint.y, bottomPoint.x, bottomPoint.y, linePaint);
        }

        //Draw the top cards
        canvas.drawBitmap(topFace0, null, topRect0, null);
        // Face first, then overlay into the same rectangle, so the overlay shows over the face.
        // Because the cards come after all lines, they cover the line ends that lie outerPadding
        // inside each card.
        canvas.drawBitmap(topOverlay0, null, topRect0, null);

        canvas.drawBitmap(topFace1, null, topRect1, null);
        canvas.drawBitmap(topOverlay1, null, topRect1, null);

        canvas.drawBitmap(topFace2, null, topRect2, null);
        canvas.drawBitmap(topOverlay2, null, topRect2, null);

        canvas.drawBitmap(topFace3, null, topRect3, null);
        canvas.drawBitmap(topOverlay3, null, topRect3, null);

        canvas.drawBitmap(topFace4, null, topRect4, null);
        canvas.drawBitmap(topOverlay4, null, topRect4, null);

        canvas.drawBitmap(topFace5, null, topRect5, null);
        canvas.drawBitmap(topOverlay5, null, topRect5, null);

        canvas.drawBitmap(topFace6, null, topRect6, null);
        canvas.drawBitmap(topOverlay6, null, topRect6, null);

        canvas.drawBitmap(topFace7, null, topRect7, null);
        canvas.drawBitmap(topOverlay7, null, topRect7, null);

        //Draw the bottom cards
        canvas.drawBitmap(bottomFace0, null, bottomRect0, null);
        // The bottom row repeats the face-then-overlay order with the bottom bitmaps and
        // rectangles.
        canvas.drawBitmap(bottomOverlay0, null, bottomRect0, null);

        canvas.drawBitmap(bottomFace1, null, bottomRect1, null);
        canvas.drawBitmap(bottomOverlay1, null, bottomRect1, null);

        canvas.drawBitmap(bottomFace2, null, bottomRect2, null);
        canvas.drawBitmap(bottomOverlay2, null, bottomRect2, null);

        canvas.drawBitmap(bottomFace3, null, bottomRect3, null);
        canvas.drawBitmap(bottomOverlay3, null, bottomRect3, null);

        canvas.drawBitmap(bottomFace4, null, bottomRect4, null);
        canvas.drawBitmap(bottomOverlay4, null, bottomRect4, null);

        canvas.drawBitmap(bottomFace5, null, bottomRect5, null);
        canvas.drawBitmap(bottomOverlay5, null, bottomRect5, null);

        canvas.drawBitmap(bottomFace6, null, bottomRect6, null);
        canvas.drawBitmap(bottomOverlay6, null, bottomRect6, null);

        canvas.drawBitmap(bottomFace7, null, bottomRect7, null);
        canvas.drawBitmap(bottomOverlay7, null, bottomRect7, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the fixed size given to the constructor
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // The parent's measure specs are ignored: super.onMeasure's result is replaced by the
        // constructor's width and height.
        setMeasuredDimension(boardWidth,boardHeight);
    }
}
