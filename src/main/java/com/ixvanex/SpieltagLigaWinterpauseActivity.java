/*
 * Runs the winter break without matches and without advancing phase: it calls updateMorale,
 * updateStadium, payWeeklyCosts and recruitTwice, applies the same per-round deduction as
 * matchdays, advances roundIndex and closes at once.
 */
package com.ixvanex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SpieltagLigaWinterpauseActivity extends AppCompatActivity {
    SeasonManager game = MainActivity.seasonManager;

    private void runWinterBreak() {
        // Moral
        game.updateMorale(false);

        game.roundIndex++;
        game.resetStats();

        // Gehalt, Stadionbaukosten
        game.updateStadium(this);
        game.payWeeklyCosts(this);

        game.matchCounter = game.totalValue / (game.positionCodes.length - 1);
        game.bonusCounter += game.matchCounter;
        game.cash -= game.matchCounter;

        game.recruitTwice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spieltag_liga_winterpause);

        if (game == null) {
            finish();
        } else {
            runWinterBreak();
            finish();
        }
    }
}
