/*
 * Shows the international cups of the running season, titled MeisterCup and EuropaCup, from the
 * shared season manager. Each cup is shown either as a group's standings and fixtures or as a
 * knockout round's ties with both legs. init picks the cup, group and round to open from
 * manager.lastRoundType and from where the user's manager plays. ShowInhalt then redraws the
 * headers and content from aktuellerPokal, aktuelleGruppe, runde1 and runde2, and every navigation
 * button changes one of those fields and calls ShowInhalt again. Whether a leg is played, and who
 * won a tie, both come from comparing lastRoundType with fixed slot numbers in RundeGespielt. Cup
 * 1 reads meisterCupGroups, meisterCupFixtures and europaFixtures, and cup 2 reads
 * europaCupGroups, europaCupFixtures and leagueFixtures.
 */
package com.ixvanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import static android.graphics.Typeface.DEFAULT_BOLD;
import static android.view.Gravity.END;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static java.lang.Math.pow;

/**
 * The public handlers below each take one View, the signature Android requires for methods named
 * in android:onClick layout attributes. The layout ids used throughout come from
 * R.layout.activity_international_ergebnis, which onCreate sets.
 */
public class InternationalErgebnisActivity extends AppCompatActivity {

    /**
     * aktuellerPokal selects the cup (1 MeisterCup, 2 EuropaCup). runde1 and runde2 hold the
     * browsed round of each cup, where 1 is the group stage. aktuelleGruppe is 1-based and shared
     * by both cups.
     */
    int aktuellerPokal, rundenTyp, runde1, runde2, aktuelleGruppe;
    /**
     * Read once, when the activity instance is constructed, so a later change to
     * MainActivity.seasonManager is not seen here. When it is null, onCreate finishes without
     * calling init or ShowInhalt.
     */
    SeasonManager manager = MainActivity.seasonManager;

    // Whether leg spiel of round runde in cup pokal (1 = MeisterCup, 2 = EuropaCup) has already
    // been played.
    private boolean RundeGespielt(int pokal, int runde, int spiel) {
        // Starts as played and turns false when the leg's slot is at or beyond lastRoundType. A
        // leg therefore counts as played only when lastRoundType is strictly greater than its
        // slot.
        boolean gespielt = true;
        // MeisterCup round 2 has its own slots, 7 and 9, so lastRoundType 8 shows the first leg
        // played and the second not. Rounds 3 to 5 use runde*2+4+spiel: round 3 gives 11 and 12,
        // and round 5 leg 1 gives 15.
        if (pokal == 1) {
            if (runde == 2) {
                // (spiel - 1) * 2 + 7 yields 7 for leg 1 and 9 for leg 2, so a round-2 leg never
                // falls on slot 8.
                if ((spiel - 1) * 2 + 7 >= manager.lastRoundType) {
                    gespielt = false;
                }
            } else {
                // Round 4 falls on slots 13 and 14. With lastRoundType 13, round 3 leg 2 (slot 12)
                // counts as played and round 4 leg 1 (slot 13) does not.
                if (runde * 2 + 5 + spiel - 1 >= manager.lastRoundType) {
                    gespielt = false;
                }
            }
        } else {
            // EuropaCup uses runde*2+2+spiel, so round 2 legs sit at 7 and 8, round 3 at 9 and 10,
            // and the single-leg final (round 6) at 15.
            if (spiel + runde * 2 + 3 - 1 >= manager.lastRoundType) {
                gespielt = false;
            }
        }
        return gespielt;
    }

    /**
     * Draws EuropaCup knockout round runde (2 to 6) into tableLayoutPaarungen, one row per tie,
     * from leagueFixtures[runde - 1][leg][tie], where leg is 1 or 2 and tie counts from 1. Each
     * row holds the home name, the away name, the leg-1 score with its suffix, a spacer, and then
     * the leg-2 score with its suffix.
     */
    private void EuropaCup(final int runde) {
        TableLayout tl = findViewById(R.id.tableLayoutPaarungen);
        // The table is reused by every view, so it is emptied first. Without this, rows from an
        // earlier round or group would stay above the new ones.
        tl.removeAllViews();
        // 2^(6 - runde) ties: round 2 has 16, round 3 has 8, and the final has 1. pow returns a
        // double, so i is widened for the comparison.
        for (int i = 1; i <= pow(2, 6 - runde); i++) {
            // The whole row takes the highlight color when the user's manager plays home or away
            // in leg 1. Teams are matched by comparing managerName with userTeamName.
            int ausgewaehlt = R.color.colorText;
            if (manager.leagueFixtures[runde - 1][1][i].home.managerName.equals(manager.userTeamName) || manager.leagueFixtures[runde - 1][1][i].away.managerName.equals(manager.userTeamName)) {
                ausgewaehlt = R.color.colorTabelleSelbst;
            }
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            TextView textView = new TextView(this);
            textView.setText(manager.leagueFixtures[runde - 1][1][i].home.managerName + " (" + manager.leagueFixtures[runde - 1][1][i].home.clubName + ")");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            // getEuropaWinner takes the zero-based round index, hence runde - 1, and is called
            // again for the away cell. A result of 1 bolds the home name, 2 bolds the away name,
            // and 0 leaves both plain.
            if (getEuropaWinner(runde - 1, i) == 1) {
                textView.setTypeface(DEFAULT_BOLD);
            }
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(" - ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(manager.leagueFixtures[runde - 1][1][i].away.managerName + " (" + manager.leagueFixtures[runde - 1][1][i].away.clubName + ")     ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            if (getEuropaWinner(runde - 1, i) == 2) {
                textView.setTypeface(DEFAULT_BOLD);
            }
            tr.addView(textView);

            // Goal digits are added only once leg 1 has been played. The " : " cell below is added
            // either way, so an unplayed leg shows just " : ".
            if (RundeGespielt(2, runde, 1)) {
                textView = new TextView(this);
                textView.setText(String.valueOf(manager.leagueFixtures[runde - 1][1][i].homeGoals));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);
            }

            textView = new TextView(this);
            textView.setText(" : ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            if (RundeGespielt(2, runde, 1)) {
                textView = new TextView(this);
                textView.setText(String.valueOf(manager.leagueFixtures[runde - 1][1][i].awayGoals));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);

                textView = new TextView(this);
                // The leg's suffix is printed right after its away goals, in its own cell.
                textView.setText(String.valueOf(manager.leagueFixtures[runde - 1][1][i].suffix));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);
            }

            textView = new TextView(this);
            // Five spaces of padding separate the leg-1 score group from the leg-2 group.
            textView.setText("     ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            // The leg-2 columns are left out when runde2 is 6, the single-leg final. ShowInhalt
            // passes runde2 in as runde, so this field and the parameter hold the same round here.
            if (runde2 < 6) {
                if (RundeGespielt(2, runde, 2)) {
                    textView = new TextView(this);
                    // Leg 2 is stored with the sides swapped, so awayGoals comes first to keep the
                    // leg-1 home team's goals in the left column.
                    textView.setText(String.valueOf(manager.leagueFixtures[runde - 1][2][i].awayGoals));
                    textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                    textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                    textView.setGravity(END);
                    tr.addView(textView);
                }

                textView = new TextView(this);
                textView.setText(" : ");
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);

                if (RundeGespielt(2, runde, 2)) {
                    textView = new TextView(this);
                    // Leg-2 homeGoals belong to the leg-1 away team, so they fill the right column
                    // of the leg-2 score.
                    textView.setText(String.valueOf(manager.leagueFixtures[runde - 1][2][i].homeGoals));
                    textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                    textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                    textView.setGravity(END);
                    tr.addView(textView);

                    textView = new TextView(this);
                    textView.setText(String.valueOf(manager.leagueFixtures[runde - 1][2][i].suffix));
                    textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                    textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                    textView.setGravity(END);
                    tr.addView(textView);
                }
            }

            tl.addView(tr);
        }
    }

    /**
     * Switches to knockout view: it hides the group arrows, the group label and the standings
     * table and empties that table. It then draws the ties of the chosen cup and round into
     * tableLayoutPaarungen. GruppenModusSchalten makes the same views visible again.
     */
    private void PokalModusSchalten(int pokal, int runde) {
        ImageButton gruppeLinks = findViewById(R.id.imageButtonGruppeLinks);
        gruppeLinks.setVisibility(View.GONE);
        ImageButton gruppeRechts = findViewById(R.id.imageButtonGruppeRechts);
        gruppeRechts.setVisibility(View.GONE);
        TextView text = findViewById(R.id.textViewGruppe);
        text.setVisibility(View.GONE);
        TableLayout tl = findViewById(R.id.tableLayoutTabelle);
        tl.setVisibility(View.GONE);
        tl = findViewById(R.id.tableLayoutTabelle);
        tl.removeAllViews();
        // pokal 1 draws MeisterCup, and any other value draws EuropaCup.
        if (pokal == 1)
            MeisterCup(runde);
        else
            EuropaCup(runde);
    }

    // 1 if the first team went through, 2 if the second one did, 0 if the tie is not decided yet.
    private int getEuropaWinner(int runde, int paarung) {
        // runde is the zero-based array index. Indices 1 to 4 are the two-legged rounds 2 to 5,
        // and index 5 is the final, so RundeGespielt receives runde + 1 to get back the one-based
        // round. The winner stays 0 until the second leg is played, even if leg 1 was lopsided.
        int winner;
        if (runde <= 4) {
            // The legs swap home sides, so team 1's total is leg-1 homeGoals plus leg-2 awayGoals.
            // Example: 2:1 then 1:1 is 3:2 for team 1.
            if (RundeGespielt(2, runde + 1, 2))
                if (manager.leagueFixtures[runde][1][paarung].homeGoals + manager.leagueFixtures[runde][2][paarung].awayGoals > manager.leagueFixtures[runde][1][paarung].awayGoals + manager.leagueFixtures[runde][2][paarung].homeGoals) {
                    winner = 1;
                } else {
                    if (manager.leagueFixtures[runde][1][paarung].homeGoals + manager.leagueFixtures[runde][2][paarung].awayGoals < manager.leagueFixtures[runde][1][paarung].awayGoals + manager.leagueFixtures[runde][2][paarung].homeGoals) {
                        winner = 2;
                    } else {
                        // With equal totals, leg-1 homeGoals >= leg-2 homeGoals means team 2 scored
                        // at least as many away goals as team 1, so even away goals also go to
                        // team 2. Example: 2:1 then 1:0 is 2:2 and goes to team 2 on its away
                        // goal.
                        if (manager.leagueFixtures[runde][1][paarung].homeGoals >= manager.leagueFixtures[runde][2][paarung].homeGoals) {
                            winner = 2;
                        } else {
                            winner = 1;
                        }
                    }
                }
            else
                winner = 0;

        } else {
            // The final is a single leg stored at leagueFixtures[5][1][1]. Its winner is known as
            // soon as slot 15 is passed.
            if (RundeGespielt(2, 6, 1)) {
                // Only a strictly greater homeGoals gives 1, so a level final score returns 2.
                // suffix is not read here.
                if (manager.leagueFixtures[5][1][1].homeGoals > manager.leagueFixtures[5][1][1].awayGoals) {
                    winner = 1;
                } else {
                    winner = 2;
                }
            } else {
                winner = 0;
            }
        }
        return winner;
    }

    /**
     * Fills tableLayoutTabelle with the four rows of MeisterCup group gruppe, taken from
     * meisterCupGroups[gruppe][1..4]. The rank shown is the array position, so rows appear in the
     * order the manager stores them, with no sorting here.
     */
    private void MeisterCupTabelleAnzeigen(int gruppe) {
        TableLayout tl = findViewById(R.id.tableLayoutTabelle);
        tl.removeAllViews();
        for (int i = 1; i <= 4; i++) {
            int ausgewaehlt = R.color.colorText;
            if (manager.meisterCupGroups[gruppe][i].team.managerName.equals(manager.userTeamName)) {
                ausgewaehlt = R.color.colorTabelleSelbst;
            }
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            TextView textView = new TextView(this);
            // Rank text runs from "1. " to "4. ", right-aligned so the dots line up.
            textView.setText(String.valueOf(i) + ". ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            // The club name goes in parentheses after the manager name, and the trailing spaces
            // pad the column before the goals.
            textView.setText(manager.meisterCupGroups[gruppe][i].team.managerName + " (" + manager.meisterCupGroups[gruppe][i].team.clubName + ")   ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(String.valueOf(manager.meisterCupGroups[gruppe][i].goalsFor));
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(":");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            // Trailing spaces after goalsAgainst, the goal difference and similar cells widen the
            // gaps between columns, because the rows set no margins.
            textView.setText(String.valueOf(manager.meisterCupGroups[gruppe][i].goalsAgainst) + "     ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            String text = String.valueOf(manager.meisterCupGroups[gruppe][i].goalDiff) + "     ";
            // Only positive differences get a "+". Zero prints as "0", and negatives already carry
            // their minus from String.valueOf. Example: 3 gives "+3     " and -2 gives "-2     ".
            if (manager.meisterCupGroups[gruppe][i].goalDiff > 0) {
                text = "+" + text;

            }
            textView.setText(text);
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(String.valueOf(manager.meisterCupGroups[gruppe][i].points));
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            // The points cell is the only bold cell in a standings row.
            textView.setTypeface(DEFAULT_BOLD);
            tr.addView(textView);

            tl.addView(tr);
            // Divider lines follow rows 2 and 3, splitting the four places into 1–2, 3 and 4.
            // EuropaCupTabelleAnzeigen draws only the one after row 2.
            if (i == 2 || i == 3) {
                View view = new View(this);
                // A full-width View 2 pixels tall, filled with the text color, serves as the line.
                // It is added straight to the TableLayout between rows.
                view.setLayoutParams(new TableRow.LayoutParams(MATCH_PARENT, 2));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
                tl.addView(view);
            }
        }
    }

    /**
     * Same columns and highlighting as MeisterCupTabelleAnzeigen, but the rows come from
     * europaCupGroups.
     */
    private void EuropaCupTabelleAnzeigen(int gruppe) {
        TableLayout tl = findViewById(R.id.tableLayoutTabelle);
        tl.removeAllViews();
        for (int i = 1; i <= 4; i++) {
            int ausgewaehlt = R.color.colorText;
            if (manager.europaCupGroups[gruppe][i].team.managerName.equals(manager.userTeamName)) {
                ausgewaehlt = R.color.colorTabelleSelbst;
            }
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            TextView textView = new TextView(this);
            textView.setText(String.valueOf(i) + ". ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(manager.europaCupGroups[gruppe][i].team.managerName + " (" + manager.europaCupGroups[gruppe][i].team.clubName + ")   ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(String.valueOf(manager.europaCupGroups[gruppe][i].goalsFor));
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(":");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(String.valueOf(manager.europaCupGroups[gruppe][i].goalsAgainst) + "     ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            String text = String.valueOf(manager.europaCupGroups[gruppe][i].goalDiff) + "     ";
            if (manager.europaCupGroups[gruppe][i].goalDiff > 0) {
                text = "+" + text;

            }
            textView.setText(text);
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(String.valueOf(manager.europaCupGroups[gruppe][i].points));
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            textView.setTypeface(DEFAULT_BOLD);
            tr.addView(textView);

            tl.addView(tr);
            // A single divider after row 2 splits this table into places 1–2 and 3–4.
            if (i == 2) {
                View view = new View(this);
                view.setLayoutParams(new TableRow.LayoutParams(MATCH_PARENT, 2));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
                tl.addView(view);
            }
        }
    }

    // 1 if the first team went through, 2 if the second one did, 0 if the tie is not decided yet.
    private int getMeisterWinner(int runde, int paarung) {
        // runde is the zero-based index into europaFixtures: 1 to 3 are the two-legged rounds 2 to
        // 4, and 4 is the final. The aggregate and away-goal rule matches getEuropaWinner.
        // Example: leg 1 at 1:2 and leg 2 stored as 2:3 give team 1 a total of 1 + 3 = 4 and team
        // 2 a total of 2 + 2 = 4. Since 1 < 2 on home goals, team 1 goes through on its three away
        // goals.
        int winner;
        if (runde <= 3) {
            if (RundeGespielt(1, runde + 1, 2))
                if (manager.europaFixtures[runde][1][paarung].homeGoals + manager.europaFixtures[runde][2][paarung].awayGoals > manager.europaFixtures[runde][1][paarung].awayGoals + manager.europaFixtures[runde][2][paarung].homeGoals) {
                    winner = 1;
                } else {
                    if (manager.europaFixtures[runde][1][paarung].homeGoals + manager.europaFixtures[runde][2][paarung].awayGoals < manager.europaFixtures[runde][1][paarung].awayGoals + manager.europaFixtures[runde][2][paarung].homeGoals) {
                        winner = 2;
                    } else {
                        if (manager.europaFixtures[runde][1][paarung].homeGoals >= manager.europaFixtures[runde][2][paarung].homeGoals) {
                            winner = 2;
                        } else {
                            winner = 1;
                        }
                    }
                }
            else
                winner = 0;

        } else {
            // The MeisterCup final is europaFixtures[4][1][1], played once lastRoundType passes
            // slot 15 (5 * 2 + 5).
            if (RundeGespielt(1, 5, 1)) {
                // As in the EuropaCup final, a level score falls to the second team.
                if (manager.europaFixtures[4][1][1].homeGoals > manager.europaFixtures[4][1][1].awayGoals) {
                    winner = 1;
                } else {
                    winner = 2;
                }
            } else {
                winner = 0;
            }
        }
        return winner;
    }

    /**
     * Draws MeisterCup knockout round runde (2 to 5) from europaFixtures[runde - 1][leg][tie]. The
     * layout and highlighting match EuropaCup, with 2^(5 - runde) ties: 8 in round 2, then 4 and
     * 2, and 1 in the final.
     */
    private void MeisterCup(int runde) {
        TableLayout tl = findViewById(R.id.tableLayoutPaarungen);
        tl.removeAllViews();
        for (int i = 1; i <= pow(2, 5 - runde); i++) {
            int ausgewaehlt = R.color.colorText;
            if (manager.europaFixtures[runde - 1][1][i].home.managerName.equals(manager.userTeamName) || manager.europaFixtures[runde - 1][1][i].away.managerName.equals(manager.userTeamName)) {
                ausgewaehlt = R.color.colorTabelleSelbst;
            }
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            TextView textView = new TextView(this);
            textView.setText(manager.europaFixtures[runde - 1][1][i].home.managerName + " (" + manager.europaFixtures[runde - 1][1][i].home.clubName + ")");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            // getMeisterWinner also takes the zero-based round index. It is evaluated twice per
            // row, once for each name cell.
            if (getMeisterWinner(runde - 1, i) == 1) {
                textView.setTypeface(DEFAULT_BOLD);
            }
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(" - ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(manager.europaFixtures[runde - 1][1][i].away.managerName + " (" + manager.europaFixtures[runde - 1][1][i].away.clubName + ")     ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            if (getMeisterWinner(runde - 1, i) == 2) {
                textView.setTypeface(DEFAULT_BOLD);
            }
            tr.addView(textView);

            // The same played check guards both goal cells and the suffix of leg 1. Unplayed ties
            // keep their bare " : " separator.
            if (RundeGespielt(1, runde, 1)) {
                textView = new TextView(this);
                textView.setText(String.valueOf(manager.europaFixtures[runde - 1][1][i].homeGoals));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);
            }

            textView = new TextView(this);
            textView.setText(" : ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            if (RundeGespielt(1, runde, 1)) {
                textView = new TextView(this);
                textView.setText(String.valueOf(manager.europaFixtures[runde - 1][1][i].awayGoals));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);

                textView = new TextView(this);
                textView.setText(String.valueOf(manager.europaFixtures[runde - 1][1][i].suffix));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);
            }

            textView = new TextView(this);
            textView.setText("     ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            // The leg-2 block is omitted when runde1 is 5, the MeisterCup final, which has a
            // single leg.
            if (runde1 < 5) {
                if (RundeGespielt(1, runde, 2)) {
                    textView = new TextView(this);
                    // The sides are swapped as in EuropaCup: leg-2 awayGoals belong to the leg-1
                    // home team and go on the left.
                    textView.setText(String.valueOf(manager.europaFixtures[runde - 1][2][i].awayGoals));
                    textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                    textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                    textView.setGravity(END);
                    tr.addView(textView);
                }

                textView = new TextView(this);
                textView.setText(" : ");
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);

                if (RundeGespielt(1, runde, 2)) {
                    textView = new TextView(this);
                    textView.setText(String.valueOf(manager.europaFixtures[runde - 1][2][i].homeGoals));
                    textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                    textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                    textView.setGravity(END);
                    tr.addView(textView);

                    textView = new TextView(this);
                    textView.setText(manager.europaFixtures[runde - 1][2][i].suffix);
                    textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                    textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                    textView.setGravity(END);
                    tr.addView(textView);
                }
            }

            tl.addView(tr);
        }
    }

    /**
     * This is the highest round the user can browse to in cup pokal, and it can run ahead of
     * getAnzahlRunde. At lastRoundType 7 it gives 2 where getAnzahlRunde gives 1, so next round's
     * pairings open before any of its legs has a score.
     */
    private int getRundenzahl(int pokal) {
        int rundenzahl;
        if (pokal == 1) {
            // MeisterCup bands: up to 6 gives 1, 7–9 gives 2, 10–12 gives 3, 13–14 gives 4, and
            // higher gives 5. At 10, round 2 leg 2 (slot 9) is already played and round 3 can be
            // opened.
            if (manager.lastRoundType <= 6) {
                rundenzahl = 1;
            } else if (manager.lastRoundType <= 9) {
                rundenzahl = 2;
            } else if (manager.lastRoundType <= 12) {
                rundenzahl = 3;
            } else if (manager.lastRoundType <= 14) {
                rundenzahl = 4;
            } else {
                rundenzahl = 5;
            }
        } else {
            // EuropaCup bands step by two: 7–8 gives 2, 9–10 gives 3, 11–12 gives 4, 13–14 gives
            // 5, and above 14 gives 6. At 9 the user can browse to round 3 while getAnzahlRunde
            // still returns 2.
            if (manager.lastRoundType <= 6) {
                rundenzahl = 1;
            } else if (manager.lastRoundType <= 8) {
                rundenzahl = 2;
            } else if (manager.lastRoundType <= 10) {
                rundenzahl = 3;
            } else if (manager.lastRoundType <= 12) {
                rundenzahl = 4;
            } else if (manager.lastRoundType <= 14) {
                rundenzahl = 5;
            } else {
                rundenzahl = 6;
            }
        }
        return rundenzahl;

    }

    /**
     * Lists the 12 group fixtures of EuropaCup group gruppe from europaCupFixtures[gruppe][1..12],
     * with manager names only and no club names.
     */
    private void showEuropaCupGruppe(int gruppe) {
        TableLayout tl = findViewById(R.id.tableLayoutPaarungen);
        tl.removeAllViews();
        for (int i = 1; i <= 12; i++) {
            int ausgewaehlt = R.color.colorText;
            // The highlight color applies to a fixture row when the user's manager is either side.
            if (manager.europaCupFixtures[gruppe][i].home.managerName.equals(manager.userTeamName) || manager.europaCupFixtures[gruppe][i].away.managerName.equals(manager.userTeamName)) {
                ausgewaehlt = R.color.colorTabelleSelbst;
            }
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            TextView textView = new TextView(this);
            textView.setText(manager.europaCupFixtures[gruppe][i].home.managerName);
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(" - ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(manager.europaCupFixtures[gruppe][i].away.managerName + "     ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            tr.addView(textView);

            // Each matchday holds two fixtures, so (lastRoundType - 1) * 2 fixtures carry scores.
            // lastRoundType 1 shows none, 4 shows the first 6, and 7 shows all 12. Unplayed
            // fixtures show the names only, without a " : ".
            if (i <= (manager.lastRoundType - 1) * 2) {
                textView = new TextView(this);
                textView.setText(String.valueOf(manager.europaCupFixtures[gruppe][i].homeGoals));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);

                textView = new TextView(this);
                textView.setText(" : ");
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);

                textView = new TextView(this);
                textView.setText(String.valueOf(manager.europaCupFixtures[gruppe][i].awayGoals));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);
            }
            tl.addView(tr);
            // A divider follows every second fixture except the twelfth, so each matchday pair
            // sits between two lines.
            if (i % 2 == 0 && i < 12) {
                View view = new View(this);
                view.setLayoutParams(new TableRow.LayoutParams(MATCH_PARENT, 2));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
                tl.addView(view);
            }
        }
    }

    /**
     * Switches to group view: it makes the arrows, the group label and the standings table
     * visible. It then draws the standings first and the fixture list second, and each of these
     * clears its own layout before filling it.
     */
    private void GruppenModusSchalten(int pokal, int gruppe) {
        ImageButton gruppeLinks = findViewById(R.id.imageButtonGruppeLinks);
        gruppeLinks.setVisibility(View.VISIBLE);
        ImageButton gruppeRechts = findViewById(R.id.imageButtonGruppeRechts);
        gruppeRechts.setVisibility(View.VISIBLE);
        TextView text = findViewById(R.id.textViewGruppe);
        text.setVisibility(View.VISIBLE);
        TableLayout tl = findViewById(R.id.tableLayoutTabelle);
        tl.setVisibility(View.VISIBLE);
        if (pokal == 1) {
            MeisterCupTabelleAnzeigen(gruppe);
            MeisterCupGruppe(gruppe);
        } else {
            EuropaCupTabelleAnzeigen(gruppe);
            showEuropaCupGruppe(gruppe);
        }
    }

    /**
     * The MeisterCup counterpart of showEuropaCupGruppe, reading meisterCupFixtures and applying
     * the same score and divider rules.
     */
    private void MeisterCupGruppe(int gruppe) {
        TableLayout tl = findViewById(R.id.tableLayoutPaarungen);
        tl.removeAllViews();
        for (int i = 1; i <= 12; i++) {
            int ausgewaehlt = R.color.colorText;
            if (manager.meisterCupFixtures[gruppe][i].home.managerName.equals(manager.userTeamName) || manager.meisterCupFixtures[gruppe][i].away.managerName.equals(manager.userTeamName)) {
                ausgewaehlt = R.color.colorTabelleSelbst;
            }
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            TextView textView = new TextView(this);
            textView.setText(manager.meisterCupFixtures[gruppe][i].home.managerName);
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(" - ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            textView.setGravity(END);
            tr.addView(textView);

            textView = new TextView(this);
            textView.setText(manager.meisterCupFixtures[gruppe][i].away.managerName + "     ");
            textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
            tr.addView(textView);

            // The same matchday rule as the EuropaCup list: fixture i has a score once
            // (lastRoundType - 1) * 2 reaches i.
            if (i <= (manager.lastRoundType - 1) * 2) {
                textView = new TextView(this);
                textView.setText(String.valueOf(manager.meisterCupFixtures[gruppe][i].homeGoals));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);

                textView = new TextView(this);
                textView.setText(" : ");
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);

                textView = new TextView(this);
                textView.setText(String.valueOf(manager.meisterCupFixtures[gruppe][i].awayGoals));
                textView.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(this, ausgewaehlt));
                textView.setGravity(END);
                tr.addView(textView);
            }
            tl.addView(tr);
            if (i % 2 == 0 && i < 12) {
                View view = new View(this);
                view.setLayoutParams(new TableRow.LayoutParams(MATCH_PARENT, 2));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
                tl.addView(view);
            }
        }
    }

    /**
     * gruppe is 1-based: 1 gives "A" and 12 gives "L". Values outside 1 to 12 make substring
     * throw StringIndexOutOfBoundsException.
     */
    private String getGruppenname(int gruppe) {
        return "ABCDEFGHIJKL".substring(gruppe - 1, gruppe);
    }

    /**
     * Refreshes all three headers, then the content of the active cup. A browsed round of 1 draws
     * the group view for aktuelleGruppe, and any other round draws the knockout view.
     * updateGruppenname runs even in knockout view, where its label is hidden, so aktuelleGruppe
     * must stay within 1 to 12 on every call.
     */
    private void ShowInhalt() {
        updatePokalname();
        updateRundenname();
        updateGruppenname();
        if (aktuellerPokal == 1) {
            if (runde1 == 1)
                GruppenModusSchalten(1, aktuelleGruppe);
            else
                PokalModusSchalten(1, runde1);
        } else {
            if (runde2 == 1)
                GruppenModusSchalten(2, aktuelleGruppe);
            else
                PokalModusSchalten(2, runde2);
        }
    }

    /**
     * Round captions: MeisterCup has five rounds, and EuropaCup has six, with Zwischenrunde as its
     * round 2. A round outside these values leaves the caption empty.
     */
    private void updateRundenname() {
        TextView tv = findViewById(R.id.textViewRunde);
        String rundenname = "";
        if (aktuellerPokal == 1) {
            switch (runde1) {
                case 1:
                    rundenname = "Gruppenrunde";
                break;

                case 2:
                    rundenname = "Achtelfinale";
                break;

                case 3:
                    rundenname = "Viertelfinale";
                break;

                case 4:
                    rundenname = "Halbfinale";
                break;

                case 5:
                    rundenname = "Finale";
            }
        } else {
            switch (runde2) {
                case 1:
                    rundenname = "Gruppenrunde";
                break;

                case 2:
                    rundenname = "Zwischenrunde";
                break;

                case 3:
                    rundenname = "Achtelfinale";
                break;

                case 4:
                    rundenname = "Viertelfinale";
                break;

                case 5:
                    rundenname = "Halbfinale";
                break;

                case 6:
                    rundenname = "Finale";
            }
        }
        tv.setText(rundenname);
    }

    /**
     * aktuellerPokal 1 is MeisterCup; any other value shows EuropaCup.
     */
    private void updatePokalname() {
        TextView tv = findViewById(R.id.textViewPokal);
        String pokalname = "EuropaCup";
        if (aktuellerPokal == 1)
            pokalname = "MeisterCup";
        tv.setText(pokalname);
    }

    /**
     * Produces captions such as "Gruppe A" from the 1-based aktuelleGruppe. It throws for 0, which
     * the pokal buttons guard against.
     */
    private void updateGruppenname() {
        TextView tv = findViewById(R.id.textViewGruppe);
        tv.setText("Gruppe " + getGruppenname(aktuelleGruppe));
    }

    /**
     * Sets the cup, group and rounds to open with and runs once, from onCreate, before the first
     * ShowInhalt. The defaults are MeisterCup, group 1 and each cup's current round from
     * getAnzahlRunde.
     */
    private void init() {
        aktuellerPokal = 1;
        aktuelleGruppe = 1;
        // rundenTyp keeps the value seen at start-up. The other methods read manager.lastRoundType
        // directly.
        rundenTyp = manager.lastRoundType;
        runde1 = getAnzahlRunde(1, rundenTyp);
        runde2 = getAnzahlRunde(2, rundenTyp);
        // Group phase (up to 7, the same cutoff as getAnzahlRunde). A positive getUserCupRank is
        // checked last, so it overrides getUserGroupIndex and opens EuropaCup.
        if (rundenTyp <= 7) {
            int meisterGruppe = manager.getUserGroupIndex();
            int europaGruppe = manager.getUserCupRank();
            // A result of 0 or below means no group was found for that cup, and the defaults stay
            // in place.
            if (meisterGruppe > 0) {
                aktuelleGruppe = meisterGruppe;
                aktuellerPokal = 1;
            }
            if (europaGruppe > 0) {
                aktuelleGruppe = europaGruppe;
                aktuellerPokal = 2;
            }
        } else {
            // r1 and r2 are the zero-based indices of the current knockout round, the same as
            // runde1 - 1 and runde2 - 1.
            int r1 = getAnzahlRunde(1, manager.lastRoundType) - 1;
            int r2 = getAnzahlRunde(2, manager.lastRoundType) - 1;
            // 2^(4 - r1) equals the 2^(5 - runde) tie count of MeisterCup. For example, r1 = 1
            // scans the 8 round-2 ties of leg 1.
            for (int i = 1; i <= pow(2, 4 - r1); i++) {
                if (manager.europaFixtures[r1][1][i].home.managerName.equals(manager.userTeamName) || manager.europaFixtures[r1][1][i].away.managerName.equals(manager.userTeamName)) {
                    aktuellerPokal = 1;
                }
            }
            // The EuropaCup scan runs second, so a user found in both cups opens EuropaCup. A user
            // found in neither keeps the MeisterCup default, and the group stays 1.
            for (int i = 1; i <= pow(2, 5 - r2); i++) {
                if (manager.leagueFixtures[r2][1][i].home.managerName.equals(manager.userTeamName) || manager.leagueFixtures[r2][1][i].away.managerName.equals(manager.userTeamName)) {
                    aktuellerPokal = 2;
                }
            }
        }
    }

    // Current round of cup pokal (1 = MeisterCup, 2 = EuropaCup) for the given round type; 1 is the group stage.
    int getAnzahlRunde(int pokal, int typ) {
        if (typ <= 7) {
            return 1;
        } else if (pokal == 1) {
            if (typ <= 11) {
                return 2;
            } else if (typ <= 13) {
                return 3;
            } else if (typ <= 15) {
                return 4;
            } else {
                return 5;
            }
        } else {
            if (typ <= 9) {
                return 2;
            } else if (typ <= 11) {
                return 3;
            } else if (typ <= 13) {
                return 4;
            } else if (typ <= 15) {
                return 5;
            } else {
                return 6;
            }
        }
    }

    /**
     * Closes the screen, the same as the back key.
     */
    public void buttonFertigOnClick(View view) {
        finish();
    }

    public void buttonGruppeLinksOnClick(View view) {
        // Groups stop at 1, so pressing left at group A does nothing.
        if (aktuelleGruppe > 1) {
            aktuelleGruppe--;
            ShowInhalt();
        }
    }

    public void buttonGruppeRechtsOnClick(View view) {
        // MeisterCup allows groups 1 to 8 and EuropaCup 1 to 12, the twelve letters getGruppenname
        // accepts. The button is hidden in knockout view, where the group does not matter.
        if ((aktuelleGruppe < 8 && aktuellerPokal == 1) || (aktuelleGruppe < 12 && aktuellerPokal == 2)) {
            aktuelleGruppe++;
            ShowInhalt();
        }
    }

    public void buttonPokalLinksOnClick(View view) {
        // Stepping left from MeisterCup leaves this screen: it opens PokalErgebnisseActivity and
        // finishes this one. Stepping left from EuropaCup returns to MeisterCup and jumps to the
        // user's MeisterCup group.
        aktuellerPokal--;
        if (aktuellerPokal == 0) {
            startActivity(new Intent(getApplicationContext(), PokalErgebnisseActivity.class));
            finish();
        } else {
            aktuelleGruppe = manager.getUserGroupIndex();
            // A 0 from getUserGroupIndex becomes 1 so getGruppenname receives a valid index.
            if (aktuelleGruppe == 0) {
                aktuelleGruppe = 1;

            }
            ShowInhalt();
        }
    }

    public void buttonPokalRechtsOnClick(View view) {
        // aktuellerPokal stops at 2. aktuelleGruppe is shared by both cups, so it is reset on
        // every switch.
        if (aktuellerPokal < 2) {
            aktuellerPokal++;
            aktuelleGruppe = manager.getUserCupRank();
            // A 0 from getUserCupRank becomes 1 for the same reason.
            if (aktuelleGruppe == 0) {
                aktuelleGruppe = 1;

            }
            ShowInhalt();
        }
    }

    public void buttonRundeLinksOnClick(View view) {
        // Round 1, the group stage, is the floor for either cup.
        if (aktuellerPokal == 1 && runde1 > 1) {
            runde1--;
            ShowInhalt();
        } else if (aktuellerPokal == 2 && runde2 > 1) {
            runde2--;
            ShowInhalt();
        }
    }

    public void buttonRundeRechtsOnClick(View view) {
        // The upper limit comes from getRundenzahl and is recomputed on each click from the
        // current lastRoundType. The else branch checks the cup again, so a MeisterCup already at
        // its limit never advances runde2.
        if (runde1 < getRundenzahl(1) && aktuellerPokal == 1) {
            runde1++;
            ShowInhalt();
        } else if (runde2 < getRundenzahl(2) && aktuellerPokal == 2) {
            runde2++;
            ShowInhalt();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the null check, so findViewById lookups later in this method
        // and in init's callers resolve against it.
        setContentView(R.layout.activity_international_ergebnis);
        if (manager == null) {
            finish();
        } else {
            // The action bar gets an up button and the cup icon only when one exists. The title
            // text starts with a space.
            setTitle(" Internationale Pokale");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_pokale);
            }
            // init must come before ShowInhalt. Until it runs, the int fields are 0, and
            // getGruppenname(0) would throw.
            init();
            ShowInhalt();
        }
    }
}
