/*
 * Plays one league matchday for all three leagues, keeps the standings tables in squadIndex up to
 * date, and books the user's matchday income and costs through SeasonManager. onCreate runs
 * simulateMatchday once, then opens the finance, table and result screens. It shows a title
 * message when the user's team tops league 1 after the last matchday, then saves and closes.
 * Within simulateMatchday the order is: matches, table updates, costs, home income, TV money,
 * weekly costs, sort, and finally advancing phase and roundIndex.
 */
package com.ixvanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SpieltagLigaActivity extends AppCompatActivity {
    SeasonManager game = MainActivity.seasonManager;

    // HANDLUNG

    private void swapTableRows(int league, int row) {
        // Swaps the row arrays themselves, so all columns of a team move together.
        int[] help = game.squadIndex[league][row];
        game.squadIndex[league][row] = game.squadIndex[league][row + 1];
        game.squadIndex[league][row + 1] = help;
    }

    private void simulateMatchday() {
        int homeTeam, awayTeam, homeGoals, awayGoals;
        int[] result;
        int homeRow, awayRow;
        int attendance;

        // Spiele aller Ligen austragen
        for (int league = 1; league <= 3; league++) {
            // Each league has 9 matches per matchday for its 18 teams; pairings come from
            // leagueSchedule and the goals go to the same slots in cupSchedule.
            for (int i = 1; i <= 9; i++) {
                // Mannschaftsnummern
                homeTeam = game.leagueSchedule[league][game.phase][i][1];
                awayTeam = game.leagueSchedule[league][game.phase][i][2];

                // Spiel simulieren
                result = game.simulateMatch(homeTeam, awayTeam, 0);
                homeGoals = result[0];
                awayGoals = result[1];

                // Ergebnis speichern
                game.cupSchedule[league][game.phase][i][1] = homeGoals;
                game.cupSchedule[league][game.phase][i][2] = awayGoals;

                // Nummern finden
                homeRow = 0;
                awayRow = 0;

                for (int row = 1; row <= 18; row++) {
                    if (homeTeam == game.squadIndex[league][row][0]) {
                        homeRow = row;
                    }
                    if (awayTeam == game.squadIndex[league][row][0]) {
                        awayRow = row;
                    }
                }

                // Ergebnis
                game.squadIndex[league][homeRow][4] += homeGoals;
                game.squadIndex[league][awayRow][4] += awayGoals;
                game.squadIndex[league][homeRow][5] += awayGoals;
                game.squadIndex[league][awayRow][5] += homeGoals;

                if (homeGoals > awayGoals) {
                    game.squadIndex[league][homeRow][1]++;
                    game.squadIndex[league][awayRow][3]++;
                    game.squadIndex[league][homeRow][7] += 3; // Punkte
                }

                if (homeGoals < awayGoals) {
                    game.squadIndex[league][homeRow][3]++;
                    game.squadIndex[league][awayRow][1]++;
                    game.squadIndex[league][awayRow][7] += 3;
                }

                if (homeGoals == awayGoals) {
                    game.squadIndex[league][homeRow][2]++;
                    game.squadIndex[league][awayRow][2]++;
                    game.squadIndex[league][homeRow][7]++;
                    game.squadIndex[league][awayRow][7]++;
                }

                // Goal difference is recomputed from the running totals, e.g. 30 for and 22
                // against give 8.
                game.squadIndex[league][homeRow][6] = game.squadIndex[league][homeRow][4] - game.squadIndex[league][homeRow][5];
                game.squadIndex[league][awayRow][6] = game.squadIndex[league][awayRow][4] - game.squadIndex[league][awayRow][5];
            }
        } // Ende Schleife

        game.resetStats();

        game.matchCounter = game.totalValue / (game.positionCodes.length - 1);
        game.bonusCounter += game.matchCounter;
        game.cash -= game.matchCounter;

        // Heimspiel
        if (isPlayerHome()) {
            game.trainingLevel++;
            int opponent = 0;

            // Gegner ermitteln
            for (int i = 1; i <= 9; i++) {
                if (game.leagueSchedule[game.difficulty][game.phase][i][1] == game.userTeamIndex) {
                    opponent = game.leagueSchedule[game.difficulty][game.phase][i][2];
                }
            }

            // Spieler-Position
            homeRow = game.findIndex(game.difficulty, game.userTeamIndex);

            // Gegner-Position
            awayRow = game.findIndex(game.difficulty, opponent);

            // Zuschauerzahl ermitteln
            int userPlace = homeRow;
            // On matchdays 1 and 2 the user counts as first in the table; later, the position from
            // findIndex is used.
            if (game.phase <= 2) {
                userPlace = 1;
            }

            attendance = game.calcAttendance(game.difficulty, userPlace, awayRow);

            // Attendance is capped at stadium capacity, and the last matchday, 34, always sells
            // out.
            if (attendance > game.stadiumCapacity) {
                attendance = game.stadiumCapacity;
            }

            if (game.phase == 34) {
                attendance = game.stadiumCapacity;
            }

            // Spiele adden
            game.addTransaction(game.phase + ". Spieltag", attendance, game.teamNames[opponent] + " (" + awayRow + ")");

            // Attendance times trainingCostTable[difficulty] is credited to cash and summed in
            // sponsorDeals, while getStadiumRevenue() is debited from cash and summed in
            // merchandiseSales.
            game.scoutReports = attendance;
            game.injuryReports += attendance;
            game.fanMood = attendance * game.trainingCostTable[game.difficulty];
            game.sponsorDeals += game.fanMood;
            game.cash += game.fanMood;
            game.ticketSales = game.getStadiumRevenue();
            game.merchandiseSales += game.ticketSales;
            game.cash -= game.ticketSales;
        }

        // TV-Geldverteilung
        int tvRank = 1;
        // The user's team must be in standings[difficulty], or tvRank runs past the array.
        while (game.userTeamIndex != game.standings[game.difficulty][tvRank][0]) {
            tvRank++;
        }

        // TV money is the season amount for the user's rank spread over 34 matchdays with integer
        // division: 3,400,000 pays 100,000 per matchday. The rank comes from standings, read
        // before sortStandings runs below.
        game.tvRevenue = game.ratingTable[game.difficulty][tvRank] / 34;
        game.youthRevenue += game.tvRevenue;
        game.cash += game.tvRevenue;

        // Gehalt, Stadionbaukosten
        game.updateStadium(this);
        game.payWeeklyCosts(this);

        // Tabelle sortieren
        sortStandings();

        game.spieltagSimulieren();

        // Nächster Spieltag
        game.phase++;
        game.roundIndex++;
    }

    /**
     * Returns false only if the user's team appears as an away side this matchday; a team not
     * found in the schedule counts as home.
     */
    private boolean isPlayerHome() {
        boolean home = true;

        for (int i = 1; i <= 9; i++) {
            if (game.leagueSchedule[game.difficulty][game.phase][i][1] == game.userTeamIndex) {
                home = true;
            }

            if (game.leagueSchedule[game.difficulty][game.phase][i][2] == game.userTeamIndex) {
                home = false;
            }
        }

        return home;
    }

    /**
     * A bubble sort of rows 1 to 18 per league over 17 passes: more points first, then larger goal
     * difference, then more goals scored; teams equal on all three keep their order. For example,
     * two teams on 40 points with differences +5 and +8 swap so that +8 is above.
     */
    private void sortStandings() {
        for (int league = 1; league <= 3; league++) {
            // Sortierliste
            for (int i = 1; i <= 17; i++) {
                for (int row = 1; row <= 18 - i; row++) {
                    if (game.squadIndex[league][row][7] < game.squadIndex[league][row + 1][7]) {
                        swapTableRows(league, row);
                    }
                    if (game.squadIndex[league][row][7] == game.squadIndex[league][row + 1][7]) {
                        if (game.squadIndex[league][row][6] < game.squadIndex[league][row + 1][6]) {
                            swapTableRows(league, row);
                        }
                        if (game.squadIndex[league][row][6] == game.squadIndex[league][row + 1][6]) {
                            if (game.squadIndex[league][row][4] < game.squadIndex[league][row + 1][4]) {
                                swapTableRows(league, row);
                            }
                        }
                    }
                }
            }
        }

    }

    // OVERRIDE METHODEN

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spieltag_liga);

        if (game == null) {
            finish();
        } else {
            simulateMatchday();

            // Finanzen aktualisieren
            startActivity(new Intent(getApplicationContext(), FinanzenActivity.class));

            // Meister
            if (game.phase == 35) {
                if (game.squadIndex[1][1][0] == game.userTeamIndex) {
                    NachrichtActivity.start(this, "Meisterschaft!", "Du hast die Meisterschaft geholt. Glückwunsch!",
                            "scha", "lala", "lala", R.mipmap.nachricht_meister);
                }
            }

            // Tabelle anzeigen
            startActivity(new Intent(getApplicationContext(), TabelleLigaActivity.class));

            // Ergebnisse anzeigen
            startActivity(new Intent(getApplicationContext(), SpieltagLigaErgebnisseActivity.class));

            NumberFormatter.saveGame(this, game);

            finish();
        }
    }
}
