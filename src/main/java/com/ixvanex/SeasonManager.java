/*
 * Holds the whole state of a single-player football club season in one serializable object and
 * runs the season rules on it: 64 club strengths, the user's squad and reserves, three league
 * schedules, two international group draws and money. resetGame builds a new game in a fixed
 * order, ending with advanceWeek, which shuffles the foreign clubs and draws both cup fields
 * through setupCups. Each league matchday, spieltagSimulieren drifts club strengths, changes
 * player strength, morale, injuries and countdowns, then rebuilds the user's own teamStrength row
 * from the lineup through getRating. Many rules read positionCodes[roundIndex - 1], whose first
 * letter decides whether players count as available, injured or blocked. simulateMatch turns two
 * teamStrength rows into a score, while the calc and pay methods handle money figures.
 */
package com.ixvanex;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Java serialization writes every non-transient field, including the nested arrays and lists, so
 * the element types stored here must themselves be serializable for a save to succeed. Many arrays
 * start at index 1 and leave index 0 unused; club indices into teamNames and teamStrength run from
 * 0 to 63.
 */
public class SeasonManager implements Serializable {
    int incomeTotal;
    int suspensionCount;
    int transferCount;
    int trainingCount;
    int cupWins;
    int leagueWins;
    int goalsScored;
    int goalsConceded;
    int pointsGained;
    int transferFees;
    int newsCount;
    /**
     * Club names indexed 0 to 63, cloned from MainActivity.clubNames in resetGame. The three
     * scheduled leagues hold clubs 0 to 17, 18 to 35 and 36 to 53; standings[4] lists clubs 54 to
     * 63.
     */
    public String[] teamNames;
    /**
     * 1-based index into positionCodes, so valid values are 1 to 60; every round check reads
     * positionCodes[roundIndex - 1].
     */
    public int roundIndex;
    int phase;
    int trainingLevel;
    /**
     * Squad slots 1 to 23, index 0 unused. Slots 1 to 11 form the lineup read by getRating,
     * hasEnoughPlayers and simulateMatch; an empty slot keeps its object but has a null
     * playerName.
     */
    PlayerProfile[] players;
    /**
     * Up to ten generated players in slots 1 to 10, newest in slot 1; addNewPlayer pushes the
     * others down and drops slot 10.
     */
    PlayerProfile[] reserves;
    /**
     * For each row of teams, how many holders drawMeisterGroups skipped there. drawEuropaGroups
     * reads it to start its window after them, so it must run after drawMeisterGroups, which
     * reallocates this array.
     */
    private int[] playedMatches;
    int youthCount;
    int sponsorCount;
    int scoutCount;
    int trainerCount;
    int daysLeft;
    boolean fitnessFlag;
    int morale;
    int lastRoundType;
    boolean meisterCupUser;
    boolean europaCupUser;
    int pendingEvents;
    int eventCount;
    int season;
    boolean finished;
    String userTeamName;
    /**
     * Index into teamStrength of the user's club; simulateMatch and updateTeamRatings key on it.
     */
    public int userTeamIndex;
    public int difficulty;
    public int matchdayNumber;
    public int cash;
    int totalValue;
    int stadiumCapacity;
    int stadiumBuildWeeks;
    int pendingCapacity;
    int matchCounter;
    int bonusCounter;
    int scoutReports;
    int injuryReports;
    int fanMood;
    int sponsorDeals;
    int ticketSales;
    int merchandiseSales;
    int tvRevenue;
    int youthRevenue;
    int trainingCosts;
    int wageCosts;
    int weeklyIncome;
    int weeklyExpense;
    boolean started = false;
    List<TransferOffer> transactions = new ArrayList<>();
    /**
     * Rows 1 to 3, columns 1 and 2, set in resetGame; calcAttendance reads both columns of row lev
     * and divides them by 1000.
     */
    int[][] loanLimits;
    /**
     * [league 1 to 3][round 1 to 34][match 1 to 9][column 1 or 2], each entry a club index;
     * buildSchedule fills it and swaps the two columns in rounds 18 to 34.
     */
    int[][][][] leagueSchedule;
    int[][][][] cupSchedule;
    int[][][] squadIndex;
    /**
     * [club 0 to 63][1 attack, 2 defence]; column 0 is not written here. The user's row is
     * recomputed from the lineup by updateTeamRatings, the others drift in spieltagSimulieren.
     */
    double[][] teamStrength;
    private String[] nameList;
    int[][] ratingTable;
    /**
     * Rows 1 to 4 are tables. Per row, [0] holds a club index, [1] to [5] five counts and [6]
     * their sum weighted by column number, as initStandings sets it.
     */
    int[][][] standings;
    /**
     * 60 round codes: 34 L, 6 P, 15 I, 4 W and one F. The checks here read only the first letter,
     * except simulateMatch, which tests for the exact code P6.
     */
    String[] positionCodes;
    int[] trainingCostTable;
    private int[] valueTable;
    int[] salaryTable;
    int baseAttendance;
    List<PlayerAttributes> matchHistory;
    List<TeamInfo> lastMatches;
    List<SeasonRecord> loans;
    List<MatchSettings> eventLog;
    int[][][] shirtNumbers;
    /**
     * Indexed by the tier (i - 1) / 3 + 1 of a teams row: how many clubs per row drawMeisterGroups
     * takes.
     */
    private int[] groupSizes;
    /**
     * Per tier, how many further clubs per row drawEuropaGroups takes after those.
     */
    private int[] groupRoundCounts;
    int[] prizeMoney;
    int[] transferPrices;
    /**
     * [row][slot 1 to 10]. Row 1 holds the ten clubs drawEuropaField picks from teamNames; rows 2
     * to 21 hold the 200 clubs initTeams builds, in falling strength until shuffleTeams swaps
     * neighbours.
     */
    private SaveSlot[][] teams;
    /**
     * [group 1 to 8][slot 1 to 4] from drawMeisterGroups; slot k is always filled from pot k.
     */
    CupSlot[][] meisterCupGroups;
    /**
     * [group 1 to 12][slot 1 to 4] from drawEuropaGroups, slot k again from pot k.
     */
    CupSlot[][] europaCupGroups;
    /**
     * [group][fixture 1 to 12], with home and away taken from the four group slots.
     */
    Fixture[][] meisterCupFixtures;
    Fixture[][] europaCupFixtures;
    Fixture[][][] europaFixtures;
    Fixture[][][] leagueFixtures;

    /**
     * Allocates the tables with their fixed sizes but leaves players, reserves, teamNames and
     * playedMatches null, so resetGame must run before the game methods are used.
     */
    public SeasonManager() {
        loanLimits = new int[4][3];
        leagueSchedule = new int[4][35][10][3];
        cupSchedule = new int[4][35][10][3];
        squadIndex = new int[4][19][9];
        teamStrength = new double[64][3];
        nameList = new String[100];
        ratingTable = new int[4][19];
        standings = new int[5][19][7];
        positionCodes = new String[]{"L1", "L2", "P1", "L3", "L4", "I1", "L5", "I2", "L6", "L7", "I3", "L8", "I4", "L9", "L10", "P2", "L11", "L12", "L13", "I5", "L14", "I6", "L15", "L16", "L17", "W4", "W3", "W2", "W1", "L18", "L19", "P3", "L20", "L21", "I7", "L22", "I8", "L23", "L24", "P4", "L25", "I9", "L26", "I10", "L27", "I11", "L28", "I12", "L29", "P5", "L30", "L31", "I13", "L32", "I14", "L33", "L34", "P6", "I15", "F"};
        trainingCostTable = new int[]{0, 30, 25, 20, 60, 90};
        valueTable = new int[]{0, 538400000, 134600000, 800000};
        salaryTable = new int[]{0, 155000, 310000, 630000, 1265000, 2550000, 3000000, 1000000};
        baseAttendance = 74322;
        matchHistory = new ArrayList<>();
        lastMatches = new ArrayList<>();
        loans = new ArrayList<>();
        eventLog = new ArrayList<>();
        shirtNumbers = new int[7][33][6];
        groupSizes = new int[]{0, 4, 3, 2, 1, 0, 0, 0};
        groupRoundCounts = new int[]{0, 3, 3, 4, 2, 2, 1, 1};
        prizeMoney = new int[]{12700000, 1500000, 500000, 6000000, 6500000, 7500000, 11000000, 4500000};
        transferPrices = new int[]{2600000, 360000, 120000, 600000, 300000, 500000, 750000, 1000000, 1600000, 3500000, 3000000};
        teams = new SaveSlot[22][11];
        meisterCupGroups = new CupSlot[9][5];
        europaCupGroups = new CupSlot[13][5];
        meisterCupFixtures = new Fixture[9][13];
        europaCupFixtures = new Fixture[13][13];
        europaFixtures = new Fixture[5][3][17];
        leagueFixtures = new Fixture[6][3][33];
    }

    /**
     * Fills three rows of 18 values. Row 1 falls in a straight line from twice valueTable[1] / 27
     * at i = 1 (about 39,881,481) to once that quotient at i = 18 (about 19,940,740). Row 2 runs
     * from 2.25 times valueTable[2] / 29.25 (about 10,353,846) down to that quotient (about
     * 4,601,709), and row 3 is flat.
     */
    private void initRatings() {
        for (int i = 1; i <= 18; i++) {
            ratingTable[1][i] = (int) (valueTable[1] / 27.0 * (16 / 17.0 + (19 - i) / 17.0));
            ratingTable[2][i] = (int) (valueTable[2] / 29.25 * (1.0 + (18 - i) * 1.25 / 17.0));
            ratingTable[3][i] = valueTable[3];

        }
    }


    // True in L, W and F rounds, in P rounds once the user's club is out of the national cup, and
    // in I rounds while it is in neither international cup. For a Meister cup club it is also
    // true in every round while lastRoundType is 8, and in I rounds while it is 10.
    private boolean isSuspendedPosition() {
        boolean suspended = positionCodes[roundIndex - 1].substring(0, 1).equals("L") || positionCodes[roundIndex - 1].substring(0, 1).equals("W") || positionCodes[roundIndex - 1].substring(0, 1).equals("F");
        if (!fitnessFlag && positionCodes[roundIndex - 1].substring(0, 1).equals("P")) suspended = true;
        if (!meisterCupUser && !europaCupUser && positionCodes[roundIndex - 1].substring(0, 1).equals("I"))
            suspended = true;
        if ((meisterCupUser) && (lastRoundType == 8 || (lastRoundType == 10 && positionCodes[roundIndex - 1].substring(0, 1).equals("I")))) {
            suspended = true;
        }
        return suspended;
    }

    /**
     * Starts an empty reserve list and fills slots 1 to 10 through addNewPlayer. nameList must
     * already be loaded, since addNewPlayer draws names from it.
     */
    private void initSquad() {
        reserves = new PlayerProfile[11];
        for (int a = 1; a <= 10; a++) {
            addNewPlayer();
        }
    }

    /**
     * Gives squad slots 1 to 18 names, ages, strength figures and fixed position codes; slots 19
     * to 23 keep a null playerName. nameList must hold at least 100 entries, or subList throws.
     */
    private void initPlayers() {
        Random r = new Random();
        List<String> shuffledNames = new ArrayList<>();
        String initials = "ABCDEFGHIJKLMNOPRSTUVWZ";
        // Shuffling a copy of the 100 surnames and taking the first 18 gives distinct surnames;
        // only the random initial can repeat.
        shuffledNames.addAll(Arrays.asList(nameList).subList(0, 100));
        Collections.shuffle(shuffledNames);
        for (int a = 1; a <= 18; a++) {
            char initial = initials.charAt(r.nextInt(initials.length()));
            players[a].playerName = initial + "." + shuffledNames.get(a - 1);
        }
        // Twelve ages from 21 to 26, two each, plus six single ages make exactly 18 values, so
        // every slot gets one and the age spread is the same each game; only the order is random.
        List<Integer> ages = new ArrayList<>();
        for (int a = 21; a <= 26; a++) {
            ages.add(a);
            ages.add(a);
        }
        ages.add(17);
        ages.add(19);
        ages.add(27);
        ages.add(29);
        ages.add(31);
        ages.add(33);
        Collections.shuffle(ages);
        for (int a = 1; a <= 18; a++) {
            players[a].age = ages.get(a - 1);
        }
        for (int a = 1; a <= 18; a++) {
            players[a].skill = r.nextInt(3) + 1;
            players[a].salary = 40.0 + r.nextDouble() * 5.0;
            // salary lies in [40, 45), so stamina runs from 64,000 at 40 (2^4 * 10000 * 0.4) to
            // about 101,823 near 45.
            players[a].stamina = calcPlayerValue(players[a].salary);
            players[a].morale = 80.0 + r.nextDouble() * 19.0;
            players[a].shirtNumber = 0;
        }
        // Slots 1 to 11 get the code that getRating leaves at full value for that slot (TW in slot
        // 1, VR in 2, VI in 3 and 4, SZ in 10 and 11), so the starting lineup takes no position
        // penalty.
        players[1].nationality = "TW";
        players[2].nationality = "VR";
        players[3].nationality = "VI";
        players[4].nationality = "VI";
        players[5].nationality = "VL";
        players[6].nationality = "MR";
        players[7].nationality = "MZ";
        players[8].nationality = "MZ";
        players[9].nationality = "ML";
        players[10].nationality = "SZ";
        players[11].nationality = "SZ";
        players[12].nationality = "TW";
        players[13].nationality = "VI";
        players[14].nationality = "VI";
        players[15].nationality = "MZ";
        players[16].nationality = "MZ";
        players[17].nationality = "SZ";
        players[18].nationality = "SZ";
    }

    // Attack/defence strengths; two clubs per league get a lopsided profile
    private void initTeamStrengths() {
        Random r = new Random();
        int club;
        double skew;
        // The mean of attack [1] and defence [2] is 90 - club, so index 0 is strongest. skew, in
        // [-5, 5), only shifts the split.
        for (club = 0; club <= 63; club++) {
            skew = r.nextDouble() * 10.0 - 5.0;
            // Club 0 thus averages 90 and club 63 averages 27. Clubs 54 to 63 get no lopsided
            // profile below, and spieltagSimulieren later keeps both columns between 25 and 99.
            teamStrength[club][1] = 90 - club + skew;
            teamStrength[club][2] = 90 - club - skew;
        }
        // One club in each block (0-17, 18-35, 36-53) gets an attack-heavy split, and another a
        // defence-heavy one, of min(club + 9, 80 - club) / 2 with integer division. Example
        // club = 4: spread 6, attack 92, defence 80. If both picks in a block hit the same club,
        // the later one wins.
        club = r.nextInt(18);
        teamStrength[club][1] = 90 - club + Math.min(club + 9, 80 - club) / 2;
        teamStrength[club][2] = 90 - club - Math.min(club + 9, 80 - club) / 2;
        club = r.nextInt(18);
        teamStrength[club][2] = 90 - club + Math.min(club + 9, 80 - club) / 2;
        teamStrength[club][1] = 90 - club - Math.min(club + 9, 80 - club) / 2;
        club = r.nextInt(18) + 18;
        teamStrength[club][1] = 90 - club + Math.min(club + 9, 80 - club) / 2;
        teamStrength[club][2] = 90 - club - Math.min(club + 9, 80 - club) / 2;
        club = r.nextInt(18) + 18;
        teamStrength[club][2] = 90 - club + Math.min(club + 9, 80 - club) / 2;
        teamStrength[club][1] = 90 - club - Math.min(club + 9, 80 - club) / 2;
        club = r.nextInt(18) + 36;
        teamStrength[club][1] = 90 - club + Math.min(club + 9, 80 - club) / 2;
        teamStrength[club][2] = 90 - club - Math.min(club + 9, 80 - club) / 2;
        club = r.nextInt(18) + 36;
        teamStrength[club][2] = 90 - club + Math.min(club + 9, 80 - club) / 2;
        teamStrength[club][1] = 90 - club - Math.min(club + 9, 80 - club) / 2;
    }

    /**
     * Builds a double round robin for three leagues of 18 clubs with the circle method: club
     * offset 17 stays fixed and labels 1 to 17 rotate. Rounds i and i + 17 hold the same nine
     * pairings with columns 1 and 2 swapped, and league 2 and 3 entries are the league 1 entries
     * plus 18 and 36.
     */
    void buildSchedule() {
        // Slot 1 of round i pairs club i - 1 with club 17, and the parity of i decides which
        // column club 17 takes, so it alternates between the columns round by round.
        for (int i = 1; i < 18; i++) {
            if (i % 2 == 0) {
                leagueSchedule[1][i][1][1] = i - 1;
                leagueSchedule[1][i][1][2] = 17;
                leagueSchedule[1][i + 17][1][2] = i - 1;
                leagueSchedule[1][i + 17][1][1] = 17;
                leagueSchedule[2][i][1][1] = i - 1 + 18;
                leagueSchedule[2][i][1][2] = 17 + 18;
                leagueSchedule[2][i + 17][1][2] = i - 1 + 18;
                leagueSchedule[2][i + 17][1][1] = 17 + 18;
                leagueSchedule[3][i][1][1] = i - 1 + 36;
                leagueSchedule[3][i][1][2] = 17 + 36;
                leagueSchedule[3][i + 17][1][2] = i - 1 + 36;
                leagueSchedule[3][i + 17][1][1] = 17 + 36;
            } else {
                leagueSchedule[1][i][1][2] = i - 1;
                leagueSchedule[1][i][1][1] = 17;
                leagueSchedule[1][i + 17][1][1] = i - 1;
                leagueSchedule[1][i + 17][1][2] = 17;
                leagueSchedule[2][i][1][2] = i - 1 + 18;
                leagueSchedule[2][i][1][1] = 17 + 18;
                leagueSchedule[2][i + 17][1][1] = i - 1 + 18;
                leagueSchedule[2][i + 17][1][2] = 17 + 18;
                leagueSchedule[3][i][1][2] = i - 1 + 36;
                leagueSchedule[3][i][1][1] = 17 + 36;
                leagueSchedule[3][i + 17][1][1] = i - 1 + 36;
                leagueSchedule[3][i + 17][1][2] = 17 + 36;
            }
            // Slots 2 to 9 pair labels h1 = i + j and h2 = i - j, both mod 17 with 0 read as 17,
            // and label h means club h - 1. Over j = 1 to 8 they cover the 16 labels other than i,
            // so each club plays once per round. Example i = 1: j = 1 gives clubs 1 (column 1) and
            // 16; j = 2 gives h1 3, h2 16, so clubs 15 (column 1) and 2.
            for (int j = 1; j < 9; j++) {
                int h1 = (j + i) % 17;
                if (h1 == 0) {
                    h1 = 17;
                }
                int h2 = (i - j % 17 + 17) % 17;
                if (h2 == 0) {
                    h2 = 17;
                }
                if (j % 2 != 0) {
                    leagueSchedule[1][i][j + 1][1] = h1 - 1;
                    leagueSchedule[1][i][j + 1][2] = h2 - 1;
                    leagueSchedule[1][i + 17][j + 1][2] = h1 - 1;
                    leagueSchedule[1][i + 17][j + 1][1] = h2 - 1;
                    leagueSchedule[2][i][j + 1][1] = h1 - 1 + 18;
                    leagueSchedule[2][i][j + 1][2] = h2 - 1 + 18;
                    leagueSchedule[2][i + 17][j + 1][2] = h1 - 1 + 18;
                    leagueSchedule[2][i + 17][j + 1][1] = h2 - 1 + 18;
                    leagueSchedule[3][i][j + 1][1] = h1 - 1 + 36;
                    leagueSchedule[3][i][j + 1][2] = h2 - 1 + 36;
                    leagueSchedule[3][i + 17][j + 1][2] = h1 - 1 + 36;
                    leagueSchedule[3][i + 17][j + 1][1] = h2 - 1 + 36;
                } else {
                    leagueSchedule[1][i][j + 1][1] = h2 - 1;
                    leagueSchedule[1][i][j + 1][2] = h1 - 1;
                    leagueSchedule[1][i + 17][j + 1][2] = h2 - 1;
                    leagueSchedule[1][i + 17][j + 1][1] = h1 - 1;
                    leagueSchedule[2][i][j + 1][1] = h2 - 1 + 18;
                    leagueSchedule[2][i][j + 1][2] = h1 - 1 + 18;
                    leagueSchedule[2][i + 17][j + 1][2] = h2 - 1 + 18;
                    leagueSchedule[2][i + 17][j + 1][1] = h1 - 1 + 18;
                    leagueSchedule[3][i][j + 1][1] = h2 - 1 + 36;
                    leagueSchedule[3][i][j + 1][2] = h1 - 1 + 36;
                    leagueSchedule[3][i + 17][j + 1][2] = h2 - 1 + 36;
                    leagueSchedule[3][i + 17][j + 1][1] = h1 - 1 + 36;
                }
            }
        }
    }

    /**
     * Rebuilds row 1, slot slot, from club club. budgets[1] and [2] are its attack and defence
     * plus 3 and budgets[0] their mean, which the draws sort by: attack 88 and defence 82 give 91,
     * 85 and 88. Every club placed here gets clubName DEU, so the group draws keep them in
     * separate groups.
     */
    private void setLeagueTeam(int slot, int club) {
        teams[1][slot] = new SaveSlot();
        teams[1][slot].managerName = teamNames[club];
        teams[1][slot].clubName = "DEU";
        teams[1][slot].budgets[1] = teamStrength[club][1] + 3.0;
        teams[1][slot].budgets[2] = teamStrength[club][2] + 3.0;
        teams[1][slot].budgets[0] = (teams[1][slot].budgets[1] + teams[1][slot].budgets[2]) / 2.0;
    }

    /**
     * A null slot gives false, and only skill 1 gives true. initPlayers deals skill 1 to 3,
     * addNewPlayer skill 0.
     */
    private boolean isContractExpiring(int i) {
        if (players[i] != null && players[i].skill == 1) {
            return true;
        }
        return false;
    }

    /**
     * The order matters: drawEuropaField rewrites row 1 of teams, which drawMeisterGroups reads as
     * its first row and as holder fallback, and drawMeisterGroups resets playedMatches, which
     * drawEuropaGroups then uses to skip the holders.
     */
    private void setupCups() {
        drawEuropaField();
        drawMeisterGroups();
        drawEuropaGroups();
    }

    /**
     * Fills row 1 of teams, slots 1 to 10, from teamNames. On the first matchday no winners are
     * read, so slots 1 to 10 get clubs 0 to 9 in order.
     */
    private void drawEuropaField() {
        int cupWinner = -1;
        int meisterCupWinner = -1;
        int europaCupWinner = -1;
        // This runs only from the second matchday, so lastMatches must then be non-empty.
        // meisterCupWinner and europaCupWinner take the first slots, and europaCupWinner takes
        // slot 1 when meisterCupWinner is not found. cupWinner goes to slot 7 unless it already
        // sits in slots 1 to 6.
        if (matchdayNumber > 1) {
            // The scan reads teamNames[0] to [63], so teamNames must hold 64 names; if a name
            // appears twice the later index wins.
            for (int i = 0; i < 64; i++) {
                if (teamNames[i].equals(lastMatches.get(lastMatches.size() - 1).coachName))
                    meisterCupWinner = i;
                if (teamNames[i].equals(lastMatches.get(lastMatches.size() - 1).teamColors))
                    europaCupWinner = i;
                cupWinner = teamNames[i].equals(lastMatches.get(lastMatches.size() - 1).stadiumName) ? i : cupWinner;
            }
        }
        int i = 0;
        if (meisterCupWinner >= 0) {
            setLeagueTeam(1, meisterCupWinner);
            i++;
        }
        if (europaCupWinner >= 0) {
            setLeagueTeam(i + 1, europaCupWinner);
            i++;
        }
        // i is now the first free slot: 1 with no winner found, 2 with one, 3 with both.
        i++;
        int candidate = 0;

        // candidate walks teamNames from index 0 and is not advanced after a club is placed. On
        // the next pass that club shows up as a duplicate, and only then does candidate step on.
        while (i <= 6) {
            boolean alreadyPlaced = false;
            for (int j = 1; j <= i - 1; j++) {
                if (teamNames[candidate].equals(teams[1][j].managerName)) alreadyPlaced = true;

            }
            if (alreadyPlaced) {

                candidate++;
            } else {
                setLeagueTeam(i, candidate);
                i++;
            }
        }
        boolean cupWinnerPlaced = false;
        if (cupWinner >= 0) {
            boolean alreadyPlaced = false;
            for (int j = 1; j <= 6; j++) {
                if (teamNames[cupWinner].equals(teams[1][j].managerName)) alreadyPlaced = true;
            }
            if (!alreadyPlaced) {
                setLeagueTeam(7, cupWinner);
                cupWinnerPlaced = true;
            }
        }
        // When cupWinner took slot 7, filling resumes at slot 8.
        if (cupWinnerPlaced) {
            i++;
        }
        // This loop skips any club already in slots 1 to i - 1, so a cup winner in slot 7 is
        // passed over. Example with only cupWinner = 12 found: slots 1 to 6 get clubs 0 to 5, slot
        // 7 club 12, slots 8 to 10 clubs 6 to 8.
        while (i <= 10) {
            boolean alreadyPlaced = false;
            for (int j = 1; j <= i - 1; j++) {
                if (teamNames[candidate].equals(teams[1][j].managerName)) alreadyPlaced = true;
            }
            if (alreadyPlaced) {
                candidate++;
            } else {
                setLeagueTeam(i, candidate);
                i++;
            }
        }
    }

    /**
     * Draws a field of 48 clubs into 12 groups of four. It relies on playedMatches from the
     * drawMeisterGroups call just before it in setupCups, and compares the two holders by
     * managerName so they are left out here as well.
     */
    private void drawEuropaGroups() {
        List<SaveSlot> clubs = new ArrayList<>();
        String meisterHolder, europaHolder;
        // On the first matchday the holders are the clubs in slot 1 of rows 2 and 3, matching
        // drawMeisterGroups.
        if (matchdayNumber == 1) {
            meisterHolder = teams[2][1].managerName;
            europaHolder = teams[3][1].managerName;
        } else {
            meisterHolder = lastMatches.get(lastMatches.size() - 1).coachName;
            europaHolder = lastMatches.get(lastMatches.size() - 1).teamColors;
        }
        for (int i = 1; i <= 21; i++) {
            // For row i, (i - 1) / 3 + 1 picks the tier. The loop takes the groupRoundCounts clubs
            // that follow the groupSizes clubs used by the Meister draw, moved right by
            // playedMatches for each holder skipped there. Tiers 1 to 7 give 3 rows each of 3, 3,
            // 4, 2, 2, 1 and 1 clubs, so 48 clubs in all.
            for (int j = groupSizes[(i - 1) / 3 + 1] + 1 + playedMatches[i]; j <= groupSizes[(i - 1) / 3 + 1] + groupRoundCounts[(i - 1) / 3 + 1] + playedMatches[i]; j++) {
                // Both holders are matched by managerName, so any club with a holder's name is
                // skipped too and the window grows by one.
                if (meisterHolder.equals(teams[i][j].managerName)) {
                    playedMatches[i]++;
                } else if (europaHolder.equals(teams[i][j].managerName)) {
                    playedMatches[i]++;
                } else {
                    clubs.add(teams[i][j]);
                }
            }
        }
        // Only indices 0 to 47 are read, so clubs must hold at least 48 entries. The four pots
        // below take exactly these 48.
        for (int i = 0; i < 48; i++) {
            // europaCupUser is only ever set to true here; resetGame is where it is cleared.
            if (clubs.get(i).managerName.equals(userTeamName)) {
                europaCupUser = true;
            }
        }
        // Collections.sort is stable, so clubs with equal budgets[0] keep their collected order;
        // compareTeams puts the highest budgets[0] first.
        Collections.sort(clubs, new Comparator() {
            public int compareTeams(SaveSlot club1, SaveSlot club2) {
                int res = 0;
                if (club1.budgets[0] > club2.budgets[0]) {
                    res = -1;
                } else if (club1.budgets[0] < club2.budgets[0]) {
                    res = 1;
                }
                return res;
            }

            @Override
            public int compare(Object arg0, Object arg1) {
                return compareTeams((SaveSlot) arg0, (SaveSlot) arg1);
            }
        });
        List<SaveSlot> p1 = new ArrayList<>();
        List<SaveSlot> p2 = new ArrayList<>();
        List<SaveSlot> p3 = new ArrayList<>();
        List<SaveSlot> p4 = new ArrayList<>();
        // Pot 1 takes ranks 1 to 12, pot 2 ranks 13 to 24, pot 3 ranks 25 to 36 and pot 4 ranks 37
        // to 48.
        for (int i = 0; i < 12; i++) {
            p1.add(clubs.get(i));
            p2.add(clubs.get(i + 12));
            p3.add(clubs.get(i + 24));
            p4.add(clubs.get(i + 36));
        }
        int attempts = 0;
        boolean redraw = true;
        // Redraw until no group holds two clubs from the same country
        while (redraw) {
            // attempts is only logged; the loop keeps reshuffling all four pots until one full
            // draw passes the test.
            attempts++;
            Collections.shuffle(p1);
            Collections.shuffle(p2);
            Collections.shuffle(p3);
            Collections.shuffle(p4);
            for (int i = 0; i < 12; i++) {
                europaCupGroups[i + 1][1] = new CupSlot();
                europaCupGroups[i + 1][1].team = p1.get(i);
                europaCupGroups[i + 1][2] = new CupSlot();
                europaCupGroups[i + 1][2].team = p2.get(i);
                europaCupGroups[i + 1][3] = new CupSlot();
                europaCupGroups[i + 1][3].team = p3.get(i);
                europaCupGroups[i + 1][4] = new CupSlot();
                europaCupGroups[i + 1][4].team = p4.get(i);
                // Six comparisons cover every pair of the four slots.
                if (!europaCupGroups[i + 1][1].team.clubName.equals(europaCupGroups[i + 1][2].team.clubName)
                        && !europaCupGroups[i + 1][1].team.clubName.equals(europaCupGroups[i + 1][3].team.clubName)
                        && !europaCupGroups[i + 1][1].team.clubName.equals(europaCupGroups[i + 1][4].team.clubName)
                        && !europaCupGroups[i + 1][2].team.clubName.equals(europaCupGroups[i + 1][3].team.clubName)
                        && !europaCupGroups[i + 1][2].team.clubName.equals(europaCupGroups[i + 1][4].team.clubName)
                        && !europaCupGroups[i + 1][3].team.clubName.equals(europaCupGroups[i + 1][4].team.clubName)) {
                    redraw = false;
                } else {
                    redraw = true;
                    // Setting i to 12 ends the group loop at the first clash with redraw left
                    // true; only a pass through all 12 groups leaves redraw false.
                    i = 12;
                }
            }
        }
        Log.v("EuropaCup Versuche", attempts + " ");
        // Twelve fixtures per group. Taken in pairs (1 and 2, 3 and 4, and so on) each pair uses
        // all four slots once, and every two slots meet twice with home and away swapped, as in
        // fixtures 1 (3 against 2) and 10 (2 against 3).
        for (int i = 1; i <= 12; i++) {
            europaCupFixtures[i][1] = new Fixture();
            europaCupFixtures[i][1].home = europaCupGroups[i][3].team;
            europaCupFixtures[i][1].away = europaCupGroups[i][2].team;
            europaCupFixtures[i][2] = new Fixture();
            europaCupFixtures[i][2].home = europaCupGroups[i][1].team;
            europaCupFixtures[i][2].away = europaCupGroups[i][4].team;
            europaCupFixtures[i][3] = new Fixture();
            europaCupFixtures[i][3].home = europaCupGroups[i][2].team;
            europaCupFixtures[i][3].away = europaCupGroups[i][1].team;
            europaCupFixtures[i][4] = new Fixture();
            europaCupFixtures[i][4].home = europaCupGroups[i][4].team;
            europaCupFixtures[i][4].away = europaCupGroups[i][3].team;
            europaCupFixtures[i][5] = new Fixture();
            europaCupFixtures[i][5].home = europaCupGroups[i][4].team;
            europaCupFixtures[i][5].away = europaCupGroups[i][2].team;
            europaCupFixtures[i][6] = new Fixture();
            europaCupFixtures[i][6].home = europaCupGroups[i][1].team;
            europaCupFixtures[i][6].away = europaCupGroups[i][3].team;
            europaCupFixtures[i][7] = new Fixture();
            europaCupFixtures[i][7].home = europaCupGroups[i][3].team;
            europaCupFixtures[i][7].away = europaCupGroups[i][1].team;
            europaCupFixtures[i][8] = new Fixture();
            europaCupFixtures[i][8].home = europaCupGroups[i][2].team;
            europaCupFixtures[i][8].away = europaCupGroups[i][4].team;
            europaCupFixtures[i][9] = new Fixture();
            europaCupFixtures[i][9].home = europaCupGroups[i][4].team;
            europaCupFixtures[i][9].away = europaCupGroups[i][1].team;
            europaCupFixtures[i][10] = new Fixture();
            europaCupFixtures[i][10].home = europaCupGroups[i][2].team;
            europaCupFixtures[i][10].away = europaCupGroups[i][3].team;
            europaCupFixtures[i][11] = new Fixture();
            europaCupFixtures[i][11].home = europaCupGroups[i][1].team;
            europaCupFixtures[i][11].away = europaCupGroups[i][2].team;
            europaCupFixtures[i][12] = new Fixture();
            europaCupFixtures[i][12].home = europaCupGroups[i][3].team;
            europaCupFixtures[i][12].away = europaCupGroups[i][4].team;
        }
    }

    /**
     * Draws 32 clubs into 8 groups of four: the two holders plus 30 clubs from the top of rows 1
     * to 12 of teams. It records per row how many holders it skipped, for drawEuropaGroups, and
     * marks meisterCupUser when the user's club is among the 32.
     */
    private void drawMeisterGroups() {
        playedMatches = new int[22];
        List<SaveSlot> clubs = new ArrayList<>();
        SaveSlot meisterHolder;
        SaveSlot europaHolder;
        if (matchdayNumber == 1) {
            meisterHolder = teams[2][1];
            europaHolder = teams[3][1];
        } else {
            // From the second matchday, meisterHolder and europaHolder are the row 2 to 21 clubs
            // whose managerName matches coachName and teamColors of the newest lastMatches entry.
            // A club not found falls back to row 1, slot 1 or 2, and the two never get the same
            // slot.
            meisterHolder = null;
            europaHolder = null;
            for (int i = 2; i <= 21; i++) {
                for (int j = 1; j <= 10; j++) {
                    if (teams[i][j].managerName.equals(lastMatches.get(lastMatches.size() - 1).coachName))
                        meisterHolder = teams[i][j];
                    if (teams[i][j].managerName.equals(lastMatches.get(lastMatches.size() - 1).teamColors))
                        europaHolder = teams[i][j];
                }
            }
            if (meisterHolder == null) {
                meisterHolder = teams[1][1];
                if (europaHolder == null) {
                    europaHolder = teams[1][2];
                }
            } else if (europaHolder == null) {
                europaHolder = teams[1][1];
            }
        }
        // The holders are added first, but the sort below reorders them by budgets[0] like any
        // other club.
        clubs.add(meisterHolder);
        clubs.add(europaHolder);
        for (int i = 1; i <= 21; i++) {
            int skipped = 0;
            // The bound grows by one (skipped) each time a holder is hit, so each row still gives
            // groupSizes other clubs. Tiers 1 to 4 give 3 rows each of 4, 3, 2 and 1 clubs, which
            // is 30. Adding the two holders makes the 32 read below. Tiers 5 to 7 have size 0.
            for (int j = 1; j <= groupSizes[(i - 1) / 3 + 1] + skipped; j++) {
                if (meisterHolder.managerName.equals(teams[i][j].managerName)) {
                    skipped++;
                    playedMatches[i]++;
                } else if (europaHolder.managerName.equals(teams[i][j].managerName)) {
                    skipped++;
                    playedMatches[i]++;
                } else {
                    clubs.add(teams[i][j]);
                }
            }
        }
        // clubs holds the two holders and 30 other clubs. This check and the pots read exactly
        // indices 0 to 31.
        for (int i = 0; i < 32; i++) {
            // Only sets meisterCupUser to true; resetGame is where it is cleared.
            if (clubs.get(i).managerName.equals(userTeamName)) {
                meisterCupUser = true;
            }
        }
        Collections.sort(clubs, new Comparator() {

            public int compareTeams(SaveSlot club1, SaveSlot club2) {
                int res = 0;
                if (club1.budgets[0] > club2.budgets[0]) {
                    res = -1;
                } else if (club1.budgets[0] < club2.budgets[0]) {
                    res = 1;
                }
                return res;
            }

            @Override
            public int compare(Object arg0, Object arg1) {
                return compareTeams((SaveSlot) arg0, (SaveSlot) arg1);
            }
        });
        List<SaveSlot> p1 = new ArrayList<>();
        List<SaveSlot> p2 = new ArrayList<>();
        List<SaveSlot> p3 = new ArrayList<>();
        List<SaveSlot> p4 = new ArrayList<>();
        // Eight clubs per pot by rank: 1 to 8, 9 to 16, 17 to 24 and 25 to 32.
        for (int i = 0; i < 8; i++) {
            p1.add(clubs.get(i));
            p2.add(clubs.get(i + 8));
            p3.add(clubs.get(i + 16));
            p4.add(clubs.get(i + 24));
        }
        int attempts = 0;
        boolean redraw = true;
        // Redraw until no group holds two clubs from the same country
        while (redraw) {
            attempts++;
            Collections.shuffle(p1);
            Collections.shuffle(p2);
            Collections.shuffle(p3);
            Collections.shuffle(p4);
            for (int i = 0; i < 8; i++) {
                meisterCupGroups[i + 1][1] = new CupSlot();
                meisterCupGroups[i + 1][1].team = p1.get(i);
                meisterCupGroups[i + 1][2] = new CupSlot();
                meisterCupGroups[i + 1][2].team = p2.get(i);
                meisterCupGroups[i + 1][3] = new CupSlot();
                meisterCupGroups[i + 1][3].team = p3.get(i);
                meisterCupGroups[i + 1][4] = new CupSlot();
                meisterCupGroups[i + 1][4].team = p4.get(i);
                if (!meisterCupGroups[i + 1][1].team.clubName.equals(meisterCupGroups[i + 1][2].team.clubName)
                        && !meisterCupGroups[i + 1][1].team.clubName.equals(meisterCupGroups[i + 1][3].team.clubName)
                        && !meisterCupGroups[i + 1][1].team.clubName.equals(meisterCupGroups[i + 1][4].team.clubName)
                        && !meisterCupGroups[i + 1][2].team.clubName.equals(meisterCupGroups[i + 1][3].team.clubName)
                        && !meisterCupGroups[i + 1][2].team.clubName.equals(meisterCupGroups[i + 1][4].team.clubName)
                        && !meisterCupGroups[i + 1][3].team.clubName.equals(meisterCupGroups[i + 1][4].team.clubName)) {
                    redraw = false;
                } else {
                    redraw = true;
                    // i = 8 ends the group loop at the first clash and forces a fresh shuffle of
                    // all pots.
                    i = 8;
                }
            }
        }
        Log.v("MeisterCup Versuche", attempts + " ");
        // Same twelve-fixture pattern as the other draw: each slot has three home and three away
        // games, and each pair of slots meets twice.
        for (int i = 1; i <= 8; i++) {
            meisterCupFixtures[i][1] = new Fixture();
            meisterCupFixtures[i][1].home = meisterCupGroups[i][3].team;
            meisterCupFixtures[i][1].away = meisterCupGroups[i][2].team;
            meisterCupFixtures[i][2] = new Fixture();
            meisterCupFixtures[i][2].home = meisterCupGroups[i][1].team;
            meisterCupFixtures[i][2].away = meisterCupGroups[i][4].team;
            meisterCupFixtures[i][3] = new Fixture();
            meisterCupFixtures[i][3].home = meisterCupGroups[i][2].team;
            meisterCupFixtures[i][3].away = meisterCupGroups[i][1].team;
            meisterCupFixtures[i][4] = new Fixture();
            meisterCupFixtures[i][4].home = meisterCupGroups[i][4].team;
            meisterCupFixtures[i][4].away = meisterCupGroups[i][3].team;
            meisterCupFixtures[i][5] = new Fixture();
            meisterCupFixtures[i][5].home = meisterCupGroups[i][4].team;
            meisterCupFixtures[i][5].away = meisterCupGroups[i][2].team;
            meisterCupFixtures[i][6] = new Fixture();
            meisterCupFixtures[i][6].home = meisterCupGroups[i][1].team;
            meisterCupFixtures[i][6].away = meisterCupGroups[i][3].team;
            meisterCupFixtures[i][7] = new Fixture();
            meisterCupFixtures[i][7].home = meisterCupGroups[i][3].team;
            meisterCupFixtures[i][7].away = meisterCupGroups[i][1].team;
            meisterCupFixtures[i][8] = new Fixture();
            meisterCupFixtures[i][8].home = meisterCupGroups[i][2].team;
            meisterCupFixtures[i][8].away = meisterCupGroups[i][4].team;
            meisterCupFixtures[i][9] = new Fixture();
            meisterCupFixtures[i][9].home = meisterCupGroups[i][4].team;
            meisterCupFixtures[i][9].away = meisterCupGroups[i][1].team;
            meisterCupFixtures[i][10] = new Fixture();
            meisterCupFixtures[i][10].home = meisterCupGroups[i][2].team;
            meisterCupFixtures[i][10].away = meisterCupGroups[i][3].team;
            meisterCupFixtures[i][11] = new Fixture();
            meisterCupFixtures[i][11].home = meisterCupGroups[i][1].team;
            meisterCupFixtures[i][11].away = meisterCupGroups[i][2].team;
            meisterCupFixtures[i][12] = new Fixture();
            meisterCupFixtures[i][12].home = meisterCupGroups[i][3].team;
            meisterCupFixtures[i][12].away = meisterCupGroups[i][4].team;
        }
    }

    /**
     * Rows 2 to 21 only; row 1 is rebuilt by drawEuropaField. Walking j from 10 down to 2, each
     * neighbour pair swaps with chance 24 in 100 (nextInt(100) of 76 to 99). A club swapped into
     * slot j - 1 is tested again at the next step, so one call can lift a club several slots but
     * drop it at most one.
     */
    private void shuffleTeams() {
        Random r = new Random();
        for (int i = 2; i <= 21; i++) {
            for (int j = 10; j > 1; j--) {
                if (r.nextInt(100) > 75) {
                    SaveSlot temp = teams[i][j];
                    teams[i][j] = teams[i][j - 1];
                    teams[i][j - 1] = temp;
                }
            }
        }
    }

    /**
     * Leagues 1 and 2 start with all five counts equal per row and [6] = 15 times that count:
     * league 1 row 1 has 36 each and 540, row 18 has 19 and 285; league 2 row 1 has 18 and 270,
     * row 18 has 1 and 15. Leagues 3 and 4 start at zero, league 4 with rows 1 to 10 for clubs 54
     * to 63.
     */
    private void initStandings() {
        for (int i = 1; i <= 18; i++) {
            standings[1][i][0] = i - 1;
            standings[1][i][6] = 0;
            for (int j = 1; j <= 5; j++) {
                standings[1][i][j] = 37 - i;
                standings[1][i][6] += standings[1][i][j] * j;
            }
        }
        for (int i = 1; i <= 18; i++) {
            standings[2][i][0] = i + 18 - 1;
            standings[2][i][6] = 0;
            for (int j = 1; j <= 5; j++) {
                standings[2][i][j] = 19 - i;
                standings[2][i][6] += (19 - i) * j;
            }
        }
        for (int i = 1; i <= 18; i++) {
            standings[3][i][0] = i + 36 - 1;
            standings[3][i][6] = 0;
            for (int j = 1; j <= 5; j++) {
                standings[3][i][j] = 0;
            }
        }

        for (int i = 1; i <= 10; i++) {
            standings[4][i][0] = i + 54 - 1;
            standings[4][i][6] = 0;
            for (int j = 1; j <= 5; j++) {
                standings[4][i][j] = 0;
            }
        }
    }

    /**
     * Grows as s times 2^(s / 10): s = 40 gives 16 * 10000 * 0.4 = 64,000, s = 50 gives 160,000
     * and s = 99 about 9.46 million, all within int.
     */
    int calcPlayerValue(double s) {
        return (int) (Math.pow(2.0, s / 10.0) * 10000.0 * s / 100.0);
    }

    /**
     * club must occur in squadIndex[league] from row 1 on. The scan has no bound and throws once it
     * passes the end of the array.
     */
    int findIndex(int league, int club) {
        int j = 1;
        while (squadIndex[league][j][0] != club) {
            j++;
        }
        return j;
    }

    /**
     * For list "Kader" it prices squad slot i, for any other value reserve slot i, both from age
     * and salary. The age factor (27 - age) / 10 + 1 is 2.0 at 17, 1.0 at 27 and 0 at 37. Example
     * age 22, salary 40: 1.5 * 160,000 * 0.9 = 216,000.
     */
    int calcWage(int i, String list) {
        int price;
        if (list.equals("Kader")) {
            price = (int) Math.round(((27.0 - players[i].age) / 10.0 + 1.0) * (Math.pow(2.0, players[i].salary / 10.0) * 10000.0) * 0.9);
            // A squad price under 100,000 is replaced by -skill * stamina / 2. Example age 33,
            // salary 40, skill 2, stamina 64,000: 0.4 * 160,000 * 0.9 = 57,600, so the result is
            // -64,000.
            if (price < 100000) {
                price = -players[i].skill * players[i].stamina / 2;
            }
        } else {
            // Reserve prices skip the 0.9 factor and the floor, so age 17 and salary 50 give 2.0 *
            // 320,000 = 640,000.
            price = (int) Math.round(((27.0 - reserves[i].age) / 10.0 + 1.0) * (Math.pow(2.0, reserves[i].salary / 10.0) * 10000.0));
        }
        return price;
    }

    /**
     * Starts a new game. The init order matters: teamNames and nameList must be loaded before
     * initPlayers and initSquad draw names, players must exist before initPlayers and
     * updateTeamValue, and initTeamStrengths and initTeams must run before advanceWeek, whose
     * draws read teamStrength through setLeagueTeam and rows 2 to 21 of teams.
     */
    void resetGame() {
        season = 1;
        finished = false;
        userTeamName = "";
        userTeamIndex = 0;
        difficulty = 3;
        matchdayNumber = 1;
        roundIndex = 1;
        phase = 1;
        trainingLevel = 0;
        stadiumBuildWeeks = 0;
        pendingCapacity = 0;
        loans.clear();
        matchHistory.clear();
        transactions.clear();
        lastMatches.clear();
        eventLog.clear();
        youthCount = 0;
        sponsorCount = 0;
        scoutCount = 0;
        trainerCount = 0;
        cash = 2_000_000;
        stadiumCapacity = 8_000;
        loanLimits[1][1] = 25000;
        loanLimits[1][2] = 55000;
        loanLimits[2][1] = 10000;
        loanLimits[2][2] = 25000;
        loanLimits[3][1] = 5000;
        loanLimits[3][2] = 10000;
        matchCounter = 0;
        bonusCounter = 0;
        scoutReports = 0;
        injuryReports = 0;
        fanMood = 0;
        sponsorDeals = 0;
        ticketSales = 0;
        merchandiseSales = 0;
        tvRevenue = 0;
        youthRevenue = 0;
        trainingCosts = 0;
        wageCosts = 0;
        weeklyIncome = 0;
        weeklyExpense = 0;
        incomeTotal = 0;
        suspensionCount = 0;
        transferCount = 0;
        trainingCount = 0;
        cupWins = 0;
        leagueWins = 0;
        goalsScored = 0;
        goalsConceded = 0;
        pointsGained = 0;
        transferFees = 0;
        newsCount = 0;
        // teamNames must hold 64 names and surnames at least 100, as drawEuropaField and
        // initPlayers read that many; cloning keeps changes to these arrays out of MainActivity's
        // copies.
        teamNames = MainActivity.clubNames.clone();
        nameList = MainActivity.surnames.clone();
        buildSchedule();
        cupSchedule = new int[4][35][10][3];
        squadIndex = new int[4][19][9];
        initPositions();
        teamStrength = new double[64][3];
        initTeamStrengths();
        // All 23 slots get an object, but initPlayers names only 1 to 18, so slots 19 to 23 start
        // empty.
        players = new PlayerProfile[24];
        for (int i = 1; i <= 23; i++) {
            players[i] = new PlayerProfile();
        }
        initPlayers();
        updateTeamValue();
        initRatings();
        initStandings();
        initSquad();
        daysLeft = 1;
        fitnessFlag = true;
        morale = 0;
        initShirtNumbers();
        lastRoundType = 1;
        // Cleared before advanceWeek so the first draw alone decides both flags.
        meisterCupUser = false;
        europaCupUser = false;
        pendingEvents = 0;
        eventCount = 0;
        // drawMeisterGroups, reached next through advanceWeek, allocates this array again.
        playedMatches = new int[22];
        initTeams();
        advanceWeek();
    }

    /**
     * Counts down an ongoing expansion by one per call; when it reaches zero, pendingCapacity is
     * added to stadiumCapacity once and a long Toast is shown through context. With no build
     * running nothing changes.
     */
    void updateStadium(Context context) {
        if (stadiumBuildWeeks > 0) {
            stadiumBuildWeeks--;
            if (stadiumBuildWeeks == 0) {
                stadiumCapacity += pendingCapacity;
                pendingCapacity = 0;
                Toast.makeText(context, "Der Stadionausbau ist fertig gestellt. Neues Fassungsvermögen: " + stadiumCapacity + " Zuschauer.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Appends one entry to transactions per call; stadiumCapacity must be non-zero for the
     * division below.
     */
    void addTransaction(String label, int attendance, String opponent) {
        TransferOffer to = new TransferOffer();
        to.playerName = label;
        to.fee = attendance;
        // playerAge stores the stadium capacity. contractYears is attendance * 100 / capacity, so
        // 2,000,000 at 8,000 seats gives 25,000. The product is int math, so attendance above
        // 21,474,836 overflows.
        to.playerAge = stadiumCapacity;
        to.contractYears = attendance * 100 / stadiumCapacity;
        to.buyingClub = opponent;
        transactions.add(to);
    }

    /**
     * cupRound true stops recovery for players outside the lineup or in a blocked round, while
     * available lineup players still lose morale.
     */
    void updateMorale(boolean cupRound) {
        Random r = new Random();
        // Slots 12 to 23 never pass isAvailable, so they always take the recovery branch. Example:
        // an available 24-year-old starter at morale 45 loses up to 5 plus up to 2.
        for (int i = 1; i <= 23; i++) {
            if (players[i].playerName != null) {
                int age = players[i].age;
                // Starters in an available round lose morale, more with age, plus 0 to 5 extra
                // when already below 50. Everyone else gains by age band unless cupRound is true.
                // The result is then clamped to 10 to 99.
                if (isAvailable(i)) {
                    if (players[i].morale < 50.0) {
                        players[i].morale -= r.nextDouble() * 5.0;
                    }
                    if (age <= 25) {
                        players[i].morale -= r.nextDouble() * 2.0;
                    }
                    if (age >= 26 && age <= 30) {
                        players[i].morale -= r.nextDouble() * 3.0;
                    }
                    if (age >= 31) {
                        players[i].morale -= r.nextDouble() * 4.0;
                    }
                } else {
                    if (!cupRound) {
                        if (age <= 25) {
                            players[i].morale += r.nextDouble() * 15.0;
                        }
                        if (age >= 26 && age <= 30) {
                            players[i].morale += r.nextDouble() * 12.5;
                        }
                        if (age >= 31) {
                            players[i].morale += r.nextDouble() * 10.0;
                        }
                    }
                }
                if (players[i].morale > 99.0) {
                    players[i].morale = 99.0;
                }
                if (players[i].morale < 10.0) {
                    players[i].morale = 10.0;
                }
            }
        }
    }

    /**
     * True only for lineup slots 1 to 11 in a round that is neither blocked for training nor a W
     * round, when the player is not injured and has morale of at least 30. players[p] must be
     * non-null for p under 12.
     */
    boolean isAvailable(int p) {
        return !isTrainingBlocked() && p < 12 && !isInjured(p) && !(players[p].morale < 30.0) && !positionCodes[roundIndex - 1].substring(0, 1).equals("W");
    }

    // Returns {home goals, away goals, 0 = regular / 1 = extra time / 2 = penalties}
    int[] simulateMatch(int homeIndex, int awayIndex, int ko) {
        Random r = new Random();
        int g1 = 0;
        int g2 = 0;
        int resultType = 0;
        // Nine intervals, each with one home and one away scoring duel.
        for (int i = 1; i <= 9; i++) {
            double homeBonus = r.nextDouble() * 10.0;
            // This reads positionCodes[roundIndex - 1], the round being played. In the cup final
            // (P6) homeBonus (0 to 10) is dropped; it also strengthens the home defence in the
            // second duel.
            if (positionCodes[roundIndex - 1].equals("P6")) {
                homeBonus = 0.0;
            }
            double l1 = r.nextDouble() * 100.0;
            double l2 = r.nextDouble() * 100.0;
            double h1 = r.nextDouble() * 100.0;
            double h2 = r.nextDouble() * 100.0;
            // A goal needs two separate rolls to go the home side's way. Each goal of margin takes
            // 10 off both sides' chances, so a lead slows scoring for both teams. Example: attack
            // 70, homeBonus 5, away defence 60, level score: the second test is 75 + h1 > 60 + h2.
            if (l1 + teamStrength[homeIndex][1] + homeBonus - (Math.abs(g1 - g2)) * 10.0 > l2 + teamStrength[awayIndex][2] && teamStrength[homeIndex][1] + h1 + homeBonus - (Math.abs(g1 - g2)) * 10.0 > teamStrength[awayIndex][2] + h2) {
                g1++;
            }
            l1 = r.nextDouble() * 100.0;
            l2 = r.nextDouble() * 100.0;
            h1 = r.nextDouble() * 100.0;
            h2 = r.nextDouble() * 100.0;
            if (l2 + teamStrength[awayIndex][1] - (Math.abs(g2 - g1)) * 10.0 > l1 + teamStrength[homeIndex][2] + homeBonus && teamStrength[awayIndex][1] + h2 - (Math.abs(g2 - g1)) * 10.0 > homeBonus + (teamStrength[homeIndex][2] + h1)) {
                g2++;
            }
            // If a knockout tie is level after 9 intervals, resetting i to 6 replays intervals 7
            // to 9 once as extra time. resultType prevents a second replay.
            if (i == 9 && ko == 1 && g1 == g2 && resultType == 0) {
                resultType = 1;
                i = 6;
            }
        }
        // When the user's club has fewer than 11 lineup slots that are filled, uninjured and at
        // morale 30 or more, its goals are set to 0 and the opponent keeps its own. This runs
        // after extra time but before the penalty test, so a knockout score zeroed to a draw goes
        // to penalties without extra time.
        if (homeIndex == userTeamIndex) {
            int fit = 0;
            for (int j = 1; j <= 11; j++) {
                if (players[j] != null && !(isInjured(j)) && players[j].morale >= 30.0) {
                    fit++;
                }
            }
            if (fit < 11) {
                g1 = 0;
            }
        }
        if (awayIndex == userTeamIndex) {
            int fit = 0;
            for (int j = 1; j <= 11; j++) {
                if (players[j] != null && !(isInjured(j)) && players[j].morale >= 30.0) {
                    fit++;
                }
            }
            if (fit < 11) {
                g2 = 0;
            }
        }
        // Penalties add to the match goals, so the returned score includes them: 1-1 followed by a
        // 4-3 shoot-out returns {5, 4, 2}. The shooter roll spans 0 to 300 against 0 to 100, so
        // with equal strengths a kick scores about 5 times in 6.
        if (g1 == g2 && ko == 1) {
            resultType = 2;
            for (int i = 1; i <= 5; i++) {
                double l1 = r.nextDouble() * 300.0;
                double l2 = r.nextDouble() * 100.0;
                if (l1 + teamStrength[homeIndex][1] > l2 + teamStrength[awayIndex][2]) {
                    g1++;
                }
                l2 = r.nextDouble() * 100.0;
                l1 = r.nextDouble() * 300.0;
                if (l1 + teamStrength[awayIndex][1] > l2 + teamStrength[homeIndex][2]) {
                    g2++;
                }
                // The shoot-out stops early once one side leads by more than the kicks left, so
                // after kick 3 a lead of 3 ends it. At kick 5 a level score sets i back to 4, so
                // single rounds repeat until they differ.
                if (Math.abs(g1 - g2) > 5 - i) {
                    i = 5;
                }
                if (i == 5 && g1 == g2) {
                    i = 4;
                }
            }
        }
        int[] res = new int[3];
        res[0] = g1;
        res[1] = g2;
        res[2] = resultType;
        return res;
    }

    double calcFactor(int age, int years) {
        if (age < 30) {
            // (30 - age) * (years - 1) is int math before the division by 100.0. Example: age = 20
            // and years = 3 give 1.2.
            return 1.0 + (30 - age) * (years - 1) / 100.0;
        } else {
            return 1.0;
        }
    }

    int calcAttendance(int lev, int place, int opponentPlace) {
        Random r = new Random();
        // The integer division runs first, so 25000 / 1000 gives 25. Example for lev 1, place 1,
        // opponentPlace 1: 3,000 + 1000 * 0.55 * 8.5 (4,675) + 1000 * (25 + 30) (55,000) = 62,675,
        // plus up to 1,000 random. At place 18 the last term is 25,000. From opponentPlace 4 on,
        // the first term is 0.
        double bottomCrowd = loanLimits[lev][1] / 1000;
        double topCrowd = loanLimits[lev][2] / 1000;
        // opponentPlace past 9 makes the middle term negative: at 18 it is -4,675 for league 1.
        return (int) ((opponentPlace <= 3 ? (4 - opponentPlace) * 1000 : 0.0) + (1000 * (topCrowd / 100 * (9.5 - opponentPlace)) + 1000 * (bottomCrowd + (topCrowd - bottomCrowd) / 17 * (18 - place))) + r.nextDouble() * 1000);
    }

    /**
     * Shuffles rows 2 to 21 before the draws, so each setupCups call sees a new order at the top
     * of those rows.
     */
    void advanceWeek() {
        shuffleTeams();
        setupCups();
    }

    void payWeeklyCosts(Context context) {
        // costs collects 10 % of any overdraft plus the loan terms. It is then spread over
        // positionCodes.length - 1 = 59 rounds. Example: cash of -1,000,000 and no loans gives
        // 100,000 / 59 = 1,694.
        int costs = 0;
        if (cash < 0) {
            costs = -cash / 10;
        }
        if (loans.size() > 0) {
            for (int i = 0; i < loans.size(); i++) {
                // costs is int, so each += truncates the sum. Example: goals 1,000,000 at rating 5
                // adds 50,000, and games drops by one.
                costs += loans.get(i).goals * loans.get(i).rating / 100.0;
                SeasonRecord loan = loans.get(i);
                loan.games--;
                loans.set(i, loan);
            }
            // i only advances when nothing was removed, because remove shifts the next loan into
            // slot i. A removed loan deducts its whole goals amount from cash.
            int i = 0;
            while (i < loans.size()) {
                if (loans.get(i).games == 0) {
                    cash -= loans.get(i).goals;
                    Toast.makeText(context, "Ein Kredit ist abgelaufen (" + loans.get(i).goals + " €).", Toast.LENGTH_LONG).show();
                    loans.remove(i);
                } else {
                    i++;
                }
            }
        }
        costs /= (positionCodes.length - 1);
        weeklyIncome = costs;
        weeklyExpense += costs;
        incomeTotal += costs;
        cash -= costs;
    }

    /**
     * A positive shirtNumber, which spieltagSimulieren counts down, only sidelines a player while
     * isSuspendedPosition holds for the current round.
     */
    boolean isInjured(int p) {
        return players[p].shirtNumber > 0 && isSuspendedPosition();
    }

    // Effective strength of the player in lineup slot p, reduced when playing out of position
    double getRating(int p) {
        double rating;
        if (players[p].playerName == null) {
            rating = 0.0;
        } else if (isInjured(p)) {
            rating = 0.0;
        } else if (players[p].morale < 30.0) {
            rating = 0.0;
        } else {
            rating = players[p].salary;
            // Morale from 30 to 50 scales the value linearly: 40 gives 0.8, 30 gives 0.6.
            if (players[p].morale < 50.0) {
                rating *= 1.0 - 2.0 * (50.0 - players[p].morale) / 100.0;
            }
            // Slots 2 to 9 match the full code, slots 1, 10 and 11 only its first letter. Any code
            // not listed, and any slot above 11, keeps the value. Example: VI in slot 7 with
            // salary 60 and morale 40 gives 60 * 0.8 * 0.8 = 38.4.
            switch (p) {
                case 1:
                    switch (players[p].nationality.substring(0, 1)) {
                        case "V":
                            rating *= 0.2;
                            break;
                        case "M":
                            rating *= 0.1;
                            break;
                        case "S":
                            rating *= 0.1;
                            break;
                        case "T":
                            break;
                    }

                    break;
                case 2:
                    switch (players[p].nationality) {
                        case "TW":
                            rating *= 0.3;
                            break;
                        case "VR":
                            break;
                        case "VL":
                        case "VI":
                            rating *= 0.9;
                            break;
                        case "MR":
                        case "MZ":
                        case "ML":
                            rating *= 0.8;
                            break;
                        case "SZ":
                            rating *= 0.5;
                            break;
                    }

                    break;
                case 3:
                case 4:
                    switch (players[p].nationality) {
                        case "TW":
                            rating *= 0.3;
                            break;
                        case "VI":
                            break;
                        case "VL":
                        case "VR":
                            rating *= 0.9;
                            break;
                        case "MR":
                        case "MZ":
                        case "ML":
                            rating *= 0.8;
                            break;
                        case "SZ":
                            rating *= 0.5;
                            break;
                    }

                    break;
                case 5:
                    switch (players[p].nationality) {
                        case "TW":
                            rating *= 0.3;
                            break;
                        case "VL":
                            break;
                        case "VR":
                        case "VI":
                            rating *= 0.9;
                            break;
                        case "MR":
                        case "MZ":
                        case "ML":
                            rating *= 0.8;
                            break;
                        case "SZ":
                            rating *= 0.5;
                            break;
                    }

                    break;
                case 6:
                    switch (players[p].nationality) {
                        case "TW":
                            rating *= 0.3;
                            break;
                        case "VR":
                        case "VL":
                        case "VI":
                            rating *= 0.8;
                            break;
                        case "MR":
                            break;
                        case "MZ":
                        case "ML":
                            rating *= 0.9;
                            break;
                        case "SZ":
                            rating *= 0.8;
                            break;
                    }

                    break;
                case 7:
                case 8:
                    switch (players[p].nationality) {
                        case "TW":
                            rating *= 0.3;
                            break;
                        case "VR":
                        case "VL":
                        case "VI":
                            rating *= 0.8;
                            break;
                        case "MR":
                        case "ML":
                            rating *= 0.9;
                            break;
                        case "SZ":
                            rating *= 0.8;
                            break;
                        case "MZ":
                            break;
                    }

                    break;
                case 9:
                    switch (players[p].nationality) {
                        case "TW":
                            rating *= 0.3;
                            break;
                        case "VR":
                        case "VL":
                        case "VI":
                            rating *= 0.8;
                            break;
                        case "ML":
                            break;
                        case "MR":
                        case "MZ":
                            rating *= 0.9;
                            break;
                        case "SZ":
                            rating *= 0.8;
                            break;
                    }

                    break;
                case 10:
                case 11:
                    switch (players[p].nationality.substring(0, 1)) {
                        case "V":
                            rating *= 0.5;
                            break;
                        case "M":
                            rating *= 0.8;
                            break;
                        case "T":
                            rating *= 0.3;
                            break;

                    }

                    break;
            }
        }
        return rating;
    }

    /**
     * Fills rows 2 to 21 with ten clubs each from MainActivity.foreignClubs, read as name and
     * clubName pairs, so that array must hold at least 400 entries. strength is 97 - 2 * row -
     * slot, plus 3 in slot 1 and 1 in slot 2: row 2 gives 95, 92, 90 and down to 83; row 21 ends
     * at 45. All three budgets get the same value.
     */
    void initTeams() {
        for (int i = 2; i <= 21; i++) {
            for (int j = 1; j <= 10; j++) {
                teams[i][j] = new SaveSlot();
                teams[i][j].managerName = MainActivity.foreignClubs[((i - 2) * 10 + j - 1) * 2];
                teams[i][j].clubName = MainActivity.foreignClubs[((i - 2) * 10 + j - 1) * 2 + 1];
                double strength = 97 - i * 2 - j;
                if (j == 1) {
                    strength += 3.0;
                } else if (j == 2) {
                    strength += 1.0;
                }
                teams[i][j].budgets[0] = strength;
                teams[i][j].budgets[1] = strength;
                teams[i][j].budgets[2] = strength;
            }
        }
    }

    /**
     * Recreates the array, then fills only row 1, entries 1 to 32: [1] gets a shuffled index from
     * 32 to 63 and [2] one from 0 to 31, so each of the 64 club indices appears exactly once and
     * every pair mixes the two halves.
     */
    void initShirtNumbers() {
        shirtNumbers = new int[7][33][6];
        List<Integer> homeClubs = new ArrayList<>();
        List<Integer> awayClubs = new ArrayList<>();
        for (int i = 0; i <= 31; i++) {
            homeClubs.add(i + 32);
            awayClubs.add(i);
        }
        Collections.shuffle(homeClubs);
        Collections.shuffle(awayClubs);
        for (int i = 1; i <= 32; i++) {
            shirtNumbers[1][i][1] = homeClubs.get(i - 1);
            shirtNumbers[1][i][2] = awayClubs.get(i - 1);
        }
    }

    /**
     * Integer division comes first, so capacities from 8,000 to 8,099 all give 80 * 80 = 6,400.
     */
    int getStadiumRevenue() {
        return (stadiumCapacity / 100) * (stadiumCapacity / 100);
    }

    /**
     * Sums stamina over named slots 1 to 23; spieltagSimulieren changes salary but does not call
     * this or touch stamina.
     */
    void updateTeamValue() {
        totalValue = 0;
        for (int i = 1; i <= 23; i++) {
            if (players[i].playerName != null) totalValue += players[i].stamina;
        }
    }

    /**
     * Clears twelve of the counters; weeklyExpense, incomeTotal and the other sums keep running.
     */
    void resetStats() {
        scoutReports = 0;
        fanMood = 0;
        tvRevenue = 0;
        ticketSales = 0;
        matchCounter = 0;
        weeklyIncome = 0;
        suspensionCount = 0;
        trainingCount = 0;
        cupWins = 0;
        goalsScored = 0;
        pointsGained = 0;
        transferFees = 0;
    }

    /**
     * Keeps one decimal, truncated: ages summing to 430 over 18 players give 4300 / 18 = 238, so
     * 23.8. An empty squad gives 0.0.
     */
    double getAverageAge() {
        int sum = 0;
        int count = 0;
        for (int j = 1; j <= 23; j++) {
            if (players[j].playerName != null) {
                sum += players[j].age;
                count++;
            }
        }
        return (count > 0 ? sum * 10 / count : 0) / 10.0;
    }

    /**
     * Integer mean of stamina over named slots; 0 when no slot is named.
     */
    int getAverageValue() {
        int sum = 0;
        int count = 0;
        for (int j = 1; j <= 23; j++) {
            if (players[j].playerName != null) {
                sum += players[j].stamina;
                count++;
            }
        }
        return count > 0 ? sum / count : 0;
    }

    /**
     * Every one of slots 1 to 11 must be named, uninjured and at morale 30 or more; a single
     * failing slot makes it false.
     */
    boolean hasEnoughPlayers() {
        boolean enough = true;
        for (int j = 1; j <= 11; j++) {
            if (players[j].playerName == null) enough = false;
            else if (isInjured(j)) enough = false;
            else if (players[j].morale < 30.0) enough = false;
        }
        return enough;
    }

    boolean isTrainingBlocked() {
        boolean blocked = positionCodes[roundIndex - 1].substring(0, 1).equals("W");
        if (positionCodes[roundIndex - 1].substring(0, 1).equals("F")) blocked = true;
        if (positionCodes[roundIndex - 1].substring(0, 1).equals("P") && !fitnessFlag) blocked = true;
        if (positionCodes[roundIndex - 1].substring(0, 1).equals("I") && !meisterCupUser && !europaCupUser)
            blocked = true;
        if (positionCodes[roundIndex - 1].substring(0, 1).equals("I") && (meisterCupUser) && (lastRoundType == 8 || lastRoundType == 10)) {
            blocked = true;
        }
        return blocked;
    }

    /**
     * True when any slot from 1 to 23 passes isContractExpiring, that is, holds a player with
     * skill 1.
     */
    boolean hasKeeperStar() {
        boolean anyExpiring = false;
        for (int i = 1; i <= 23; i++) {
            if (isContractExpiring(i)) anyExpiring = true;
        }
        return anyExpiring;
    }

    /**
     * Sets morale straight to 10, below the 30 that isAvailable, getRating and hasEnoughPlayers
     * need. Available lineup players face 1, 1.5 or 2 percent by age band; everyone else one fifth
     * of that.
     */
    void injurePlayers() {
        Random r = new Random();
        for (int j = 1; j <= 23; j++) {
            if (players[j].playerName != null) {
                int age = players[j].age;
                if (isAvailable(j)) {
                    if (age <= 25) {
                        if (r.nextDouble() * 100.0 < 1.0) {
                            // From 10, updateMorale adds under 15 per call at age 25 or under, so
                            // recovery to 30 takes at least two calls; at 31 or over, under 10 per
                            // call, it takes at least three.
                            players[j].morale = 10.0;
                        }
                    }
                    if (age >= 26 && age <= 30) {
                        if (r.nextDouble() * 100.0 < 1.5) {
                            players[j].morale = 10.0;
                        }
                    }
                    if (age >= 31) {
                        if (r.nextDouble() * 100.0 < 2.0) {
                            players[j].morale = 10.0;
                        }
                    }
                } else {
                    if (age <= 25) {
                        if (r.nextDouble() * 100.0 < 0.2) {
                            players[j].morale = 10.0;
                        }
                    }
                    if (age >= 26 && age <= 30) {
                        if (r.nextDouble() * 100.0 < 0.3) {
                            players[j].morale = 10.0;
                        }
                    }
                    if (age >= 31) {
                        if (r.nextDouble() * 100.0 < 0.4) {
                            players[j].morale = 10.0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites the user's two teamStrength columns: defence is the mean getRating of slots 1 to
     * 5, attack that of slots 6 to 11. Empty or unfit slots count as 0 but stay in the divisor, so
     * four defenders at 60 and one missing give 48.
     */
    void updateTeamRatings() {
        double attack = 0.0;
        double defence = 0.0;
        for (int slot = 1; slot <= 5; slot++) {
            defence += getRating(slot);
        }
        teamStrength[userTeamIndex][2] = defence / 5.0;
        for (int slot = 6; slot <= 11; slot++) {
            attack += getRating(slot);
        }
        teamStrength[userTeamIndex][1] = attack / 6.0;
    }

    /**
     * The two calls push the two oldest reserves, slots 9 and 10, out of the list.
     */
    void recruitTwice() {
        addNewPlayer();
        addNewPlayer();
    }

    // The club-independent part of a league matchday: strength drift of all clubs, player
    // strength, morale, injuries, suspensions and new reserves. It reads no fixture and changes
    // no table, phase, roundIndex or money.
    void spieltagSimulieren() {
        Random random = new Random();

        for (int z = 0; z <= 63; z++) {
            // Variation eines Teams
            teamStrength[z][1] = teamStrength[z][1] + random.nextDouble() - 0.5;

            if (teamStrength[z][1] > 99) {
                teamStrength[z][1] = 99;
            }

            if (teamStrength[z][1] < 25) {
                teamStrength[z][1] = 25;
            }

            teamStrength[z][2] = teamStrength[z][2] + random.nextDouble() - 0.5;

            if (teamStrength[z][2] > 99) {
                teamStrength[z][2] = 99;
            }

            if (teamStrength[z][2] < 25) {
                teamStrength[z][2] = 25;
            }

            // Above a combined 180 both columns lose up to 0.1 each, a slow pull back rather than
            // a hard cap.
            if (teamStrength[z][1] + teamStrength[z][2] > 180) {
                teamStrength[z][1] = teamStrength[z][1] - random.nextDouble() / 10.0;
                teamStrength[z][2] = teamStrength[z][2] - random.nextDouble() / 10.0;
            }
        }

        // Spielerform 1 - 23
        for (int z = 1; z <= 23; z++) {
            if (players[z].playerName != null) {

                int age = players[z].age;

                // salary, which getRating uses as its base value, drifts by age band: available
                // lineup players gain on average 0.1, 0.05 or 0 per call, everyone else 0.05, 0 or
                // -0.05. The result is clamped to 10 to 99.
                if (isAvailable(z)) {
                    if (age <= 25) {
                        players[z].salary += (random.nextDouble() * 0.3 - random.nextDouble() * 0.1);
                    }
                    if (age >= 26 && age <= 30) {
                        players[z].salary += (random.nextDouble() * 0.3 - random.nextDouble() * 0.2);
                    }
                    if (age >= 31) {
                        players[z].salary += (random.nextDouble() * 0.2 - random.nextDouble() * 0.2);
                    }

                } else {

                    if (age <= 25) {
                        players[z].salary += (random.nextDouble() * 0.3 - random.nextDouble() * 0.2);
                    }
                    if (age >= 26 && age <= 30) {
                        players[z].salary += (random.nextDouble() * 0.3 - random.nextDouble() * 0.3);
                    }
                    if (age >= 31) {
                        players[z].salary += (random.nextDouble() * 0.2 - random.nextDouble() * 0.3);
                    }
                }

                if (players[z].salary > 99) {
                    players[z].salary = 99;
                }

                if (players[z].salary < 10) {
                    players[z].salary = 10;
                }
            }
        }

        // Moral
        updateMorale(false);

        // Verletzungen
        injurePlayers();

        // Ausfalltage
        for (int z = 1; z <= 23; z++) {
            // Countdowns fall by one before the new injury rolls, so an injury set below is still
            // at least 1 at the next call. updateMorale and injurePlayers have already run, so a
            // player just dropped to morale 10 fails isAvailable and cannot also get a countdown.
            if (players[z].playerName != null && players[z].shirtNumber > 0) {
                players[z].shirtNumber -= 1;
            }
        }

        for (int z = 1; z <= 11; z++) {
            int injured = 0;

            // nur einsatzfähige Spieler können sich verletzen
            if (players[z].playerName != null && isAvailable(z)) {
                // Chance per call by slot: 1 percent for slots 1, 10 and 11, 3 percent for 2 to 5
                // and 2 percent for 6 to 9.
                double roll = random.nextDouble() * 100;

                switch (z) {
                    case 1:
                        if (roll < 1) {
                            injured = 1;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        if (roll < 3) {
                            injured = 1;
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (roll < 2) {
                            injured = 1;
                        }
                        break;
                    case 10:
                    case 11:
                        if (roll < 1) {
                            injured = 1;
                        }
                        break;
                }
                if (injured == 1) {
                    // 70 percent give 1 and 30 percent a uniform 1 to 4, so 1 comes up 77.5
                    // percent of the time and 4 only 7.5 percent.
                    if (random.nextDouble() * 100 < 70) {
                        players[z].shirtNumber = 1;
                    } else {
                        players[z].shirtNumber = random.nextInt(4) + 1;
                    }
                }
            }
        }

        // Runs after all player changes, so the user's teamStrength reflects this matchday's
        // salary, morale and injuries; then two new reserves arrive.
        updateTeamRatings();
        recruitTwice();
    }

    /**
     * Integer division happens before widening: cash of 1,250,000,000 gives 250,000,000 /
     * 100,000,000 = 2, so 2.0; up to 1,100,000,000 it returns 1.0.
     */
    double getInterestRate() {
        return cash > 1100000000 ? (cash - 1000000000) / 100000000 : 1.0;
    }

    /**
     * Inserts one player at slot 1 after shifting slots 1 to 9 to 2 to 10, so the old slot 10 is
     * lost. Surnames may repeat, as each is drawn with replacement from nameList[0] to [99]; age
     * is 17 to 34, salary 30 to 99, morale 70 to 90 and skill 0. Salary 30 gives stamina 24,000.
     */
    void addNewPlayer() {
        Random r = new Random();
        System.arraycopy(reserves, 1, reserves, 2, 9);
        reserves[1] = new PlayerProfile();
        String initials = "ABCDEFGHIJKLMNOPRSTUVWZ";
        char initial = initials.charAt(r.nextInt(initials.length()));
        reserves[1].playerName = initial + "." + nameList[r.nextInt(100)];
        reserves[1].age = r.nextInt(18) + 17;
        reserves[1].skill = 0;
        reserves[1].salary = 30.0 + r.nextDouble() * 69.0;
        reserves[1].stamina = calcPlayerValue(reserves[1].salary);
        reserves[1].morale = 80.0 + r.nextDouble() * 20.0 - 10.0;
        reserves[1].shirtNumber = 0;
        String[] fieldPositions = {"TW", "VL", "VI", "VR", "ML", "MZ", "MR", "SZ"};
        reserves[1].nationality = fieldPositions[r.nextInt(fieldPositions.length)];
    }

    /**
     * Writes club indices 0 to 17, 18 to 35 and 36 to 53 into column 0 of rows 1 to 18 per league,
     * which findIndex scans; the other columns are not set here.
     */
    void initPositions() {
        for (int i = 1; i <= 3; i++) {
            for (int j = 1; j <= 18; j++) {
                squadIndex[i][j][0] = (i - 1) * 18 + j - 1;
            }
        }
    }

    /**
     * Returns the group, 1 to 8, of meisterCupGroups that holds the user's club by name, or 0. The
     * groups must be drawn first, since every slot is dereferenced; if the name occurs twice, the
     * later group wins.
     */
    int getUserGroupIndex() {
        int group = 0;
        for (int i = 1; i <= 8; i++) {
            for (int j = 1; j <= 4; j++) {
                if (meisterCupGroups[i][j].team.managerName.equals(userTeamName)) {
                    group = i;
                }
            }
        }
        return group;
    }

    /**
     * Same search over the 12 groups of europaCupGroups, returning 1 to 12 or 0.
     */
    int getUserCupRank() {
        int group = 0;
        for (int i = 1; i <= 12; i++) {
            for (int j = 1; j <= 4; j++) {
                if (europaCupGroups[i][j].team.managerName.equals(userTeamName)) {
                    group = i;
                }
            }
        }
        return group;
    }

}
