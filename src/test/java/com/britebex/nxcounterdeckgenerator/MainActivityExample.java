/*
 * Renders a sample board and deck to a PNG for viewing and asserts nothing. It starts MainActivity
 * through MainActivityTest's helpers and draws the laid-out column into a bitmap, which the NATIVE
 * graphics mode fills with real pixels.
 */
package com.britebex.nxcounterdeckgenerator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.britebex.nxcounterdeckgenerator.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app with a sample board and deck, as the launcher would, and saves what the screen
 * shows as target/main-activity.png. Run it with: mvn -B test -Dtest=MainActivityExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityExample {

    @Test
    public void showBoardAndDeck() throws Exception {
        Card[] top = new Card[8];
        Card[] bottom = new Card[8];
        Card[] deck = new Card[8];
        for (int i = 0; i < 8; i++) {
            // Top cards 1, 4 and 7 get a band; bottom ids run 7 down to 0 with variant-1 bands at
            // indexes 2 and 6; deck cards 1 and 3 get variant 0, and 5 and 7 get variant 1.
            top[i] = new Card(i, i % 3 == 1 ? 1 : 0, 0);
            bottom[i] = new Card(7 - i, i % 4 == 2 ? 1 : 0, i % 4 == 2 ? 1 : 0);
            deck[i] = new Card(i, i % 2, (i % 2) * (i / 4));
        }
        // Link arrays are read as consecutive pairs, which gives four links and three faint ones.
        Intent intent = MainActivityTest.intent()
                .putExtra("topCards", top)
                .putExtra("bottomCards", bottom)
                .putExtra("links", new int[]{1, 10, 4, 12, 11, 6, 16, 8})
                .putExtra("faintLinks", new int[]{2, 9, 6, 15, 13, 3})
                .putExtra("deck", deck);
        View column = MainActivityTest.start(intent);
        // start has already laid out the column, so its width and height are non-zero here.
        Bitmap picture = Bitmap.createBitmap(column.getWidth(), column.getHeight(), Bitmap.Config.ARGB_8888);
        column.draw(new Canvas(picture));

        File file = new File("target/main-activity.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen as " + file.getAbsolutePath());
    }
}
