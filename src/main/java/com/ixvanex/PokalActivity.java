/*
 * Plays the current cup round held in shirtNumbers[daysLeft], stores each score and draws the next
 * round's pairings from the winners. It then books the user's cup income and the per-round costs
 * through SeasonManager. It advances daysLeft and roundIndex and sets fitnessFlag to whether the
 * user's team is still in the cup. onCreate runs this once, opens the finance and cup result
 * screens, saves and closes at once.
 */
package com.ixvanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PokalActivity extends AppCompatActivity {
    SeasonManager game = MainActivity.seasonManager;

    private void drawPokalRound() {
        int homeTeam, awayTeam;
        List<Integer> lowerTeams = new ArrayList<>();
        List<Integer> upperTeams = new ArrayList<>();
        int team1, team2;
        int[] result;
        boolean userWon = false;

        // Round n has 32 / 2^(n-1) pairings, from 32 in round 1 down to 1 in round 6; slots [1]
        // and [2] hold the teams, and [3] to [5] the result.
        for (int i = 1; i <= 32.0 / Math.pow(2.0, game.daysLeft - 1); i++) {
            team1 = game.shirtNumbers[game.daysLeft][i][1];
            team2 = game.shirtNumbers[game.daysLeft][i][2];
            // Mode 1 is used for cup matches and 0 for league matches; result[0] and result[1] are
            // the scores, and result[2] is stored for the extra time or penalties label.
            result = game.simulateMatch(team1, team2, 1);
            game.shirtNumbers[game.daysLeft][i][3] = result[0];
            game.shirtNumbers[game.daysLeft][i][4] = result[1];
            game.shirtNumbers[game.daysLeft][i][5] = result[2];

            // Equal scores send team2 through.
            if (result[0] > result[1]) {
                // Winners numbered below 36 go to lowerTeams and the rest to upperTeams; the split
                // only shapes the draw after round 1.
                if (team1 < 36) {
                    lowerTeams.add(team1);
                } else {
                    upperTeams.add(team1);
                }
                if (game.userTeamIndex == team1) {
                    userWon = true;
                }
            } else {
                if (team2 < 36) {
                    lowerTeams.add(team2);
                } else {
                    upperTeams.add(team2);
                }
                if (game.userTeamIndex == team2) {
                    userWon = true;
                }
            }
        }

        // After round 1 both groups are shuffled and joined with upperTeams first. Pairing i then
        // takes list[i-1] against list[32-i], e.g. list[0] vs list[31] and list[15] vs list[16],
        // so the front of the list meets the back. This needs exactly 32 winners.
        if (game.daysLeft + 1 == 2) {
            Collections.shuffle(upperTeams);
            Collections.shuffle(lowerTeams);
            while (lowerTeams.size() > 0) {
                upperTeams.add(lowerTeams.get(0));
                lowerTeams.remove(0);
            }

            for (int i = 1; i <= 16; i++) {
                game.shirtNumbers[2][i][1] = upperTeams.get(i - 1);
                game.shirtNumbers[2][i][2] = upperTeams.get(32 - i);
            }
        } else {
            // Later rounds mix all winners and pair neighbours, giving 32 / 2^daysLeft pairings,
            // e.g. 8 for round 3; after the final the bound is 0.5, so nothing is drawn.
            upperTeams.addAll(lowerTeams);
            Collections.shuffle(upperTeams);

            for (int i = 1; i <= 32.0 / Math.pow(2.0, game.daysLeft); i++) {
                game.shirtNumbers[game.daysLeft + 1][i][1] = upperTeams.get(i * 2 - 2);
                game.shirtNumbers[game.daysLeft + 1][i][2] = upperTeams.get(i * 2 - 1);

                // If only the second team is numbered 32 or above, the two swap so that team takes
                // slot [1], which the attendance code below treats as the home side.
                if (game.shirtNumbers[game.daysLeft + 1][i][2] >= 32 && game.shirtNumbers[game.daysLeft + 1][i][1] < 32) {
                    game.shirtNumbers[game.daysLeft + 1][i][1] = upperTeams.get(i * 2 - 1);
                    game.shirtNumbers[game.daysLeft + 1][i][2] = upperTeams.get(i * 2 - 2);
                }
            }
        }

        // Pokalsieger bestimmen
        boolean pokalSieg = false;
        // One winner remains only after the single pairing of the final.
        if (upperTeams.size() == 1 && upperTeams.get(0).equals(game.userTeamIndex)) {
            pokalSieg = true;
        }

        game.resetStats();

        // Same deduction as on league matchdays and in the winter break: totalValue over
        // positionCodes.length - 1, with integer division.
        game.matchCounter = game.totalValue / (game.positionCodes.length - 1);
        game.bonusCounter += game.matchCounter;
        game.cash -= game.matchCounter;

        // Verein noch im Wettbewerb
        if (game.fitnessFlag) {
            homeTeam = 0;
            awayTeam = 0;
            int userSlot = 0;

            // If the user has no pairing, userSlot stays 0.
            for (int i = 1; i <= 32.0 / Math.pow(2.0, (game.daysLeft - 1)); i++) {
                if (game.shirtNumbers[game.daysLeft][i][1] == game.userTeamIndex || game.shirtNumbers[game.daysLeft][i][2] == game.userTeamIndex) {
                    homeTeam = game.shirtNumbers[game.daysLeft][i][1];
                    awayTeam = game.shirtNumbers[game.daysLeft][i][2];
                    userSlot = i;
                }
            }

            // Divisions span 18 team numbers each, capped at 3: team 20 gives 20/18+1 = 2, and
            // team 55 gives 4, which is capped to 3.
            int homeDiv = homeTeam / 18 + 1;
            if (homeDiv > 3) {
                homeDiv = 3;
            }

            int awayDiv = awayTeam / 18 + 1;
            if (awayDiv > 3) {
                awayDiv = 3;
            }

            // Zuschauer
            int attn = 0;
            // Combinations without a branch, such as awayDiv 3 with homeDiv 1, leave attendance at
            // 0.
            if (homeDiv == 1 && awayDiv == 1) {
                attn = game.calcAttendance(1, 1, 1);
            } else if (homeDiv == 1 && awayDiv == 2) {
                attn = game.calcAttendance(1, 18, 18);
            } else if (homeDiv == 2 && awayDiv == 1) {
                attn = game.calcAttendance(1, 1, 1);
            } else if (homeDiv == 2 && awayDiv == 2) {
                attn = game.calcAttendance(2, 1, 1);
            } else if (homeDiv == 3 && awayDiv == 1) {
                attn = game.calcAttendance(1, 18, 1);
            } else if (homeDiv == 3 && awayDiv == 2) {
                attn = game.calcAttendance(2, 1, 1);
            } else if (homeDiv == 3 && awayDiv == 3) {
                attn = game.calcAttendance(3, 1, 1);
            }

            // The capacity cap and the sell-out in round 5 apply only when the user's team holds
            // slot [1]; the final always uses baseAttendance.
            if (attn > game.stadiumCapacity && game.shirtNumbers[game.daysLeft][userSlot][1] == game.userTeamIndex) {
                attn = game.stadiumCapacity;
            }
            if (game.daysLeft == 5 && game.shirtNumbers[game.daysLeft][userSlot][1] == game.userTeamIndex) {
                attn = game.stadiumCapacity;
            }
            if (game.daysLeft == 6) {
                attn = game.baseAttendance;
            }

            // Only home games before the final get a transaction, labelled 1 to 3 by number, 4 as
            // quarter-final and 5 as semi-final.
            if (game.daysLeft < 6 && game.shirtNumbers[game.daysLeft][userSlot][1] == game.userTeamIndex) {
                String roundLabel = "";
                if (game.daysLeft <= 3) {
                    roundLabel = game.daysLeft + ". Pokalrunde";
                } else if (game.daysLeft == 4) {
                    roundLabel = "Pokal-VF";
                } else if (game.daysLeft == 5) {
                    roundLabel = "Pokal-HF";
                }

                game.addTransaction(roundLabel, attn, game.teamNames[awayTeam] + " (" + awayDiv + "L)");
            }

            // Kartenverkauf
            game.trainingCount = attn;
            // Ticket income is attendance times trainingCostTable[1], halved with integer
            // division, and is credited home or away.
            game.cupWins = game.trainingCount * game.trainingCostTable[1] / 2;
            game.leagueWins += game.cupWins;
            game.cash += game.cupWins;
        }

        // Spielereinnahmen
        if (game.fitnessFlag) {
            // Each round played adds salaryTable[daysLeft]; the cup win adds salaryTable[7] as
            // well.
            game.suspensionCount = game.salaryTable[game.daysLeft];
            game.transferCount += game.salaryTable[game.daysLeft];
            game.cash += game.salaryTable[game.daysLeft];
        }

        // Pokalsieg
        if (pokalSieg) {
            game.suspensionCount += game.salaryTable[7];
            game.transferCount += game.salaryTable[7];
            game.cash += game.salaryTable[7];
        }

        // Gehalt, Stadionbaukosten
        game.updateStadium(this);
        game.payWeeklyCosts(this);

        // Moral
        game.updateMorale(true);

        // Verletzungen
        game.injurePlayers();

        game.updateTeamRatings();
        game.recruitTwice();

        // These checks must run before daysLeft advances and fitnessFlag is overwritten. For
        // example, if the user was in but lost, morale takes the number of the round just played;
        // winning the final sets it to 7.
        if (userWon != game.fitnessFlag) {
            game.morale = game.daysLeft;
        }

        if (game.daysLeft == 6 && userWon) {
            game.morale = 7;
        }

        // Nächste Runde
        game.daysLeft++;
        game.roundIndex++;
        // This round's outcome decides whether the next round books cup income.
        game.fitnessFlag = userWon;

        // Pokalsieg Nachricht
        if (pokalSieg) {
            NachrichtActivity.start(this, "Pokalsieg!", "Dein Verein konnte den Pokal gewinnen. Glückwunsch!",
                    "wir", "fahren", "nach", R.mipmap.nachricht_pokal);
        }
    }

    public void buttonFertigOnClick(View v) {
        finish();
    }

    // OVERRIDE METHODEN

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pokal);

        if (game == null) {
            finish();
        } else {
            setTitle("Pokal");

            // Pokalrunde austragen und nächste Runde auslosen
            drawPokalRound();

            // Started last, PokalErgebnisseActivity shows above the finance screen; saving follows
            // the counter updates.
            startActivity(new Intent(getApplicationContext(), FinanzenActivity.class));
            startActivity(new Intent(getApplicationContext(), PokalErgebnisseActivity.class));
            NumberFormatter.saveGame(this, game);

            finish();
        }
    }
}
