package com.britebex.nxcounterdeckgenerator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.britebex.nxcounterdeckgenerator.customviews.DeckBackgroundView;
import com.britebex.nxcounterdeckgenerator.customviews.PredictorBoardView;
import com.britebex.nxcounterdeckgenerator.model.Card;

import java.util.ArrayList;

/**
 * Shows the predictor board and the deck picture for the cards given in the starting Intent:
 * "topCards", "bottomCards" and "deck" (Card[] of eight), "links" and "faintLinks" (int[] of
 * first, second pairs). A picture whose cards are missing is left out.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);

        Card[] topCards = (Card[]) intent.getSerializableExtra("topCards");
        Card[] bottomCards = (Card[]) intent.getSerializableExtra("bottomCards");
        if (topCards != null && bottomCards != null) {
            // The board's reference size is 996 x 610.
            column.addView(new PredictorBoardView(this, screenWidth, screenWidth * 610 / 996, topCards, bottomCards,
                    readLinks(intent, "links"), readLinks(intent, "faintLinks")));
        }

        Card[] deck = (Card[]) intent.getSerializableExtra("deck");
        if (deck != null) {
            // The deck picture's reference size is 1000 x 800.
            column.addView(new DeckBackgroundView(this, screenWidth, screenWidth * 4 / 5, deck));
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(column);
        setContentView(scrollView);
    }

    private static ArrayList<Pair<Integer, Integer>> readLinks(Intent intent, String name) {
        ArrayList<Pair<Integer, Integer>> links = new ArrayList<>();
        int[] values = intent.getIntArrayExtra(name);
        if (values != null) {
            for (int i = 0; i < values.length; i += 2) {
                links.add(new Pair<>(values[i], values[i + 1]));
            }
        }
        return links;
    }
}
