/*
 * Starts MainActivity through Robolectric, takes the LinearLayout inside its ScrollView and
 * replays a view's draw onto a RecordingCanvas, which turns each bitmap and line into a formatted
 * string. Each test then compares one ordered list with the expected one, so any change in draw
 * order, target rectangle, sampled colour, paint colour or stroke width fails it. The mdpi
 * qualifier keeps one dp at one pixel.
 */
package com.britebex.nxcounterdeckgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.britebex.nxcounterdeckgenerator.customviews.DeckBackgroundView;
import com.britebex.nxcounterdeckgenerator.customviews.PredictorBoardView;
import com.britebex.nxcounterdeckgenerator.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as the launcher would, on a screen 996 pixels wide, so the board is drawn
 * at its 996 x 610 reference size and the deck picture at 996 x 796.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w996dp-h2000dp-mdpi")
public class MainActivityTest {
    // The placeholder art's colours: card faces by id, overlay bands by variant.
    static final int[] FACES = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF00897B, 0xFF1E88E5, 0xFF8E24AA, 0xFF6D4C41};
    /**
     * Overlays are expected to be clear at the centre and band-coloured only along the bottom row.
     */
    static final int[] BANDS = {0xFFFF00FF, 0xFF00FFFF};
    static final int BACKGROUND = 0xFF263238;
    static final int PLATE = 0xFFA1887F;

    /**
     * Keeps each bitmap drawn into a Rect as its target and the colours at its centre and at the
     * middle of its bottom row, and each line as its ends with the paint's colour and width.
     */
    static class RecordingCanvas extends Canvas {
        final List<String> bitmaps = new ArrayList<>();
        final List<String> lines = new ArrayList<>();

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            // Records instead of drawing, since super is never called; src and paint are ignored.
            int x = bitmap.getWidth() / 2;
            bitmaps.add(drawn(dst, bitmap.getPixel(x, bitmap.getHeight() / 2), bitmap.getPixel(x, bitmap.getHeight() - 1)));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(line((int) startX, (int) startY, (int) stopX, (int) stopY, paint.getColor(), (int) paint.getStrokeWidth()));
        }
    }

    static String drawn(Rect dst, int centre, int bottom) {
        // toShortString gives [left,top][right,bottom], and colours print as eight hex digits with
        // alpha first.
        return String.format("%s %08X %08X", dst.toShortString(), centre, bottom);
    }

    static String line(int startX, int startY, int stopX, int stopY, int colour, int width) {
        return String.format("%d,%d %d,%d %08X %d", startX, startY, stopX, stopY, colour, width);
    }

    /**
     * Ids run firstId + step * i, and only index bandAt gets overlay kind 1, so -1 means no band;
     * for example cards(7, -1, 5, 1) gives ids 7 down to 0 with a variant-1 band on id 2.
     */
    static Card[] cards(int firstId, int step, int bandAt, int bandVariant) {
        Card[] cards = new Card[8];
        for (int i = 0; i < 8; i++) {
            cards[i] = i == bandAt ? new Card(firstId + step * i, 1, bandVariant) : new Card(firstId + step * i, 0, 0);
        }
        return cards;
    }

    static LinearLayout start(Intent intent) {
        // setup takes the activity to a visible, laid-out state so that measured sizes are set;
        // the casts assume the content is a ScrollView around one LinearLayout.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
    }

    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    static RecordingCanvas draw(View view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void predictorBoardDrawsEachCardAndLink() {
        Card[] top = cards(0, 1, 2, 0);
        Card[] bottom = cards(7, -1, 5, 1);
        Intent intent = intent()
                .putExtra("topCards", top)
                .putExtra("bottomCards", bottom)
                .putExtra("links", new int[]{1, 9, 12, 3})
                .putExtra("faintLinks", new int[]{8, 13, 10, 1});
        LinearLayout column = start(intent);
        assertEquals(1, column.getChildCount());
        PredictorBoardView board = (PredictorBoardView) column.getChildAt(0);
        assertEquals(996, board.getMeasuredWidth());
        // screenWidth * 610 / 996 is exactly 610 at this width.
        assertEquals(610, board.getMeasuredHeight());

        RecordingCanvas canvas = draw(board);

        // Card n's centre is at x 106 + 112n; links meet the top row at y 184 and the bottom row
        // at 426, positive ones 11 left of the centre and negative ones 11 right of it.
        List<String> lines = List.of(
                line(879, 184, 543, 426, 0x44FF6969, 3),
                line(117, 184, 229, 426, 0x4469ACFF, 3),
                line(95, 184, 95, 426, 0xFFFF6969, 5),
                line(341, 184, 453, 426, 0xFF69ACFF, 5));
        // Faint lines come first, with alpha 0x44 and width 3, then the full ones, opaque and
        // width 5. Ids 1..8 name top cards and 9..16 bottom ones. A pair starting at a top card
        // uses 0xFF6969 and is offset left, so 8,13 runs from 879 to 543. One starting at a bottom
        // card uses 0x69ACFF and is offset right, so 12,3 runs from 341 to 453.
        assertEquals(lines, canvas.lines);

        List<String> bitmaps = new ArrayList<>();
        for (Card[] row : new Card[][]{top, bottom}) {
            // Cards are 112 x 140 from x 50, so the top row spans y 52..192 and the bottom row
            // 418..558.
            int rowTop = row == top ? 52 : 418;
            for (int i = 0; i < 8; i++) {
                Rect rect = new Rect(50 + 112 * i, rowTop, 162 + 112 * i, rowTop + 140);
                int face = FACES[row[i].id];
                int band = row[i].overlayKind == 1 ? BANDS[row[i].overlayVariant] : 0;
                // Each card expects its one-colour face first, then its overlay in the same
                // rectangle.
                bitmaps.add(drawn(rect, face, face));
                bitmaps.add(drawn(rect, 0, band));
            }
        }
        assertEquals(bitmaps, canvas.bitmaps);
    }

    @Test
    public void deckPictureDrawsBackgroundPlateAndCards() {
        Card[] deck = cards(0, 1, 6, 1);
        LinearLayout column = start(intent().putExtra("deck", deck));
        assertEquals(1, column.getChildCount());
        DeckBackgroundView picture = (DeckBackgroundView) column.getChildAt(0);
        // 996 * 4 / 5 is 796.8, which integer division truncates to 796.
        assertEquals(796, picture.getMeasuredHeight());

        RecordingCanvas canvas = draw(picture);

        Rect whole = new Rect(0, 0, 996, 796);
        List<String> bitmaps = new ArrayList<>();
        bitmaps.add(drawn(whole, BACKGROUND, BACKGROUND));
        bitmaps.add(drawn(whole, PLATE, 0));
        // Two rows of four 189 x 236 slots from y 71, centred on x 498 with 4-pixel gaps.
        int[] lefts = {114, 307, 500, 693};
        // Four 189-wide slots and three gaps span 768, so the first left is 498 - 384 = 114; the
        // second row starts at 71 + 236 = 307.
        for (int i = 0; i < 8; i++) {
            Rect slot = new Rect(lefts[i % 4], 71 + 236 * (i / 4), lefts[i % 4] + 189, 307 + 236 * (i / 4));
            bitmaps.add(drawn(slot, FACES[i], FACES[i]));
            bitmaps.add(drawn(slot, 0, i == 6 ? BANDS[1] : 0));
        }
        assertEquals(bitmaps, canvas.bitmaps);
    }

    @Test
    public void boardWithoutLinksDrawsNoLine() {
        // faintLinks is absent and links is empty, and both give an empty list, so only the 16
        // cards' face and overlay bitmaps are drawn, 32 in all.
        Intent intent = intent()
                .putExtra("topCards", cards(0, 1, -1, 0))
                .putExtra("bottomCards", cards(0, 1, -1, 0))
                .putExtra("links", new int[0]);
        RecordingCanvas canvas = draw(start(intent).getChildAt(0));
        assertTrue(canvas.lines.isEmpty());
        assertEquals(32, canvas.bitmaps.size());
    }

    @Test
    public void startWithNoExtrasShowsNoView() {
        // Without card extras neither view is added, but the column still exists.
        assertEquals(0, start(intent()).getChildCount());
    }
}
