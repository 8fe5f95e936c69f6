/*
 * Plays one round of the two international cups, MeisterCup and EuropaCup, entirely inside
 * onCreate, then opens the result screens. simulateMeisterCupRound and simulateEuropaCupRound play
 * every fixture of the round held in game.lastRoundType through simulateMatch. They update group
 * tables or knockout scores and book gate income and prizes when the user's team takes part.
 * playRound then draws the next knockout pairings through drawPairings, charges round costs and
 * advances lastRoundType and roundIndex. All state lives in the shared SeasonManager; the two
 * local flags track whether the user's team is still in each cup and are written back to it before
 * the game is saved.
 */
package com.ixvanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Each launch plays exactly one international round: onCreate does all the work and ends with
 * finish(), both on the normal path and when game is null.
 */
public class InternationalPokalActivity extends AppCompatActivity {

	/**
	 * Season state read from MainActivity's static field when the activity is constructed; it can
	 * be null, which onCreate checks before any other use.
	 */
	SeasonManager game = MainActivity.seasonManager;
	/**
	 * Starts equal to game.meisterCupUser and is changed only by drawPairings; playRound compares
	 * the two to detect that the user's team entered or left the cup, and onCreate copies it back
	 * at the end. The null guard lets construction succeed when game is null.
	 */
	boolean meisterCupActive = game != null && game.meisterCupUser; // if team participates in MeisterCup: true
	/**
	 * EuropaCup counterpart of meisterCupActive: seeded from game.europaCupUser, overwritten by
	 * drawPairings, compared in playRound and stored back in onCreate.
	 */
	boolean europaCupActive = game != null && game.europaCupUser; // if team participates in EuropaCup: true
	
	/**
	 * Swaps the slots at j_ and j_+1 of one MeisterCup group; sortMeisterStanding keeps j_ between
	 * 1 and 3, so j_+1 stays within slots 1 to 4.
	 */
	private void swapMeisterStanding(int groupNumber_, int j_) {
		
		CupSlot save = game.meisterCupGroups[groupNumber_][j_];
		game.meisterCupGroups[groupNumber_][j_] = game.meisterCupGroups[groupNumber_][j_+1];
		game.meisterCupGroups[groupNumber_][j_+1] = save;
		
	}

	/**
	 * Bubble-sorts slots 1 to 4 of one MeisterCup group into table order: more points first, then
	 * higher goalDiff, then higher goalsFor; slot 0 is never touched. Pass i compares neighbours
	 * up to j = 4-i, so passes of 3, 2 and 1 comparisons order four slots. Example: points 3, 6,
	 * 6, 1 with goal differences 0, 1, 2, 0 end as the 6/2 slot, the 6/1 slot, the 3 slot and the
	 * 1 slot. Fully equal teams are not swapped and keep their order.
	 */
	private void sortMeisterStanding(int groupNumber_) {
		
		for (int i=1; i<=3 ; i++) {
		
			for (int j=1; j<=(4-i); j++) {
				
				if (game.meisterCupGroups[groupNumber_][j].points < game.meisterCupGroups[groupNumber_][j+1].points)
					
					swapMeisterStanding(groupNumber_,j);
				
				else if (game.meisterCupGroups[groupNumber_][j].points == game.meisterCupGroups[groupNumber_][j+1].points) {
					
					// Reached only on equal points; goalsFor is compared only when goalDiff is
					// equal as well.
					if (game.meisterCupGroups[groupNumber_][j].goalDiff < game.meisterCupGroups[groupNumber_][j+1].goalDiff)
						
						swapMeisterStanding(groupNumber_,j);
					
					else if (game.meisterCupGroups[groupNumber_][j].goalDiff == game.meisterCupGroups[groupNumber_][j+1].goalDiff)
					
						if (game.meisterCupGroups[groupNumber_][j].goalsFor < game.meisterCupGroups[groupNumber_][j+1].goalsFor)
							
							swapMeisterStanding(groupNumber_,j);
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * EuropaCup twin of swapMeisterStanding, acting on europaCupGroups.
	 */
	private void swapEuropaStanding(int groupNumber_, int j_) {
		
		CupSlot save = game.europaCupGroups[groupNumber_][j_];
		game.europaCupGroups[groupNumber_][j_] = game.europaCupGroups[groupNumber_][j_+1];
		game.europaCupGroups[groupNumber_][j_+1] = save;
		
	}

	/**
	 * Same three-pass bubble sort and tie order as sortMeisterStanding (points, goalDiff,
	 * goalsFor, all descending), applied to one EuropaCup group after each of its matchdays.
	 */
	private void sortEuropaStanding(int groupNumber_) {
		
		for (int i=1; i<=3 ; i++) {
		
			for (int j=1; j<=(4-i); j++) {
				
				if (game.europaCupGroups[groupNumber_][j].points < game.europaCupGroups[groupNumber_][j+1].points)
					
					swapEuropaStanding(groupNumber_,j);
				
				else if (game.europaCupGroups[groupNumber_][j].points == game.europaCupGroups[groupNumber_][j+1].points) {
					
					if (game.europaCupGroups[groupNumber_][j].goalDiff < game.europaCupGroups[groupNumber_][j+1].goalDiff)
						
						swapEuropaStanding(groupNumber_,j);
					
					else if (game.europaCupGroups[groupNumber_][j].goalDiff == game.europaCupGroups[groupNumber_][j+1].goalDiff)
					
						if (game.europaCupGroups[groupNumber_][j].goalsFor < game.europaCupGroups[groupNumber_][j+1].goalsFor)
							
							swapEuropaStanding(groupNumber_,j);
					
				}
				
			}
			
		}
		
	}

	/**
	 * Closes a round after both cups have been simulated: the four SeasonManager calls update the
	 * user's squad, drawPairings builds the next fixtures from the stored results, and
	 * payRoundCosts charges the round. Every step here reads lastRoundType as the round just
	 * played, so the two increments must stay last.
	 */
	private void playRound() {

		game.updateMorale(true);
		game.injurePlayers();
		game.updateTeamRatings();
		game.recruitTwice();
		
		drawPairings();	// draw next pairings for international cups
		
		payRoundCosts();

		// game.meisterCupUser still holds the value from before this round, because onCreate
		// writes the new flag back only later. The test is therefore true exactly when the draw
		// added the user's team to the MeisterCup or removed it, and pendingEvents then gets the
		// stage number of the round just played.
		if (meisterCupActive != game.meisterCupUser)
			game.pendingEvents = getMeisterCupStage(); // for next events
		// if next events happen to be MeisterCup final(s), then:
		if (game.lastRoundType == 15 && meisterCupActive == true)
			game.pendingEvents = 6;

		// Same check for the EuropaCup, writing eventCount; after the final a win overrides the
		// stage with 7, just as a MeisterCup win sets pendingEvents to 6.
		if (europaCupActive != game.europaCupUser)
			game.eventCount = getEuropaCupStage(); // for next events
		// if next events happen to be EuropaCup final(s), then:
		if (game.lastRoundType == 15 && europaCupActive == true)
			game.eventCount = 7;
		
		// update info
		game.lastRoundType ++;
		// Advances together with lastRoundType, once per international round.
		game.roundIndex ++;
		
	}

	/**
	 * Maps the round just played to the MeisterCup stage stored in pendingEvents. Rounds 6, 9, 12,
	 * 14 and 15, the rounds where drawPairings redraws or settles the MeisterCup, give 1 to 5, and
	 * any other round gives 0. Example: a change detected after round 9 yields 2.
	 */
	private int getMeisterCupStage() {
	
		int meisterStage = 0;

		if (game.lastRoundType == 6)
			meisterStage = 1;
		else if (game.lastRoundType == 9)
			meisterStage = 2;
		else if (game.lastRoundType == 12)
			meisterStage = 3;
		else if (game.lastRoundType == 14)
			meisterStage = 4;
		else if (game.lastRoundType == 15)
			meisterStage = 5;
		
		return meisterStage;

	}
	
	/**
	 * EuropaCup counterpart, read into eventCount. Rounds 6, 8, 10, 12 and 14 give 1 to 5, round
	 * 15 keeps the starting value 6, and every other round falls to 0 through the last else
	 * branch. Example: round 8 yields 2, round 15 yields 6.
	 */
	private int getEuropaCupStage() {
	
		int europaStage = 6;

		if (game.lastRoundType == 6)
			europaStage = 1;
		else if (game.lastRoundType == 8)
			europaStage = 2;
		else if (game.lastRoundType == 10)
			europaStage = 3;
		else if (game.lastRoundType == 12)
			europaStage = 4;
		else if (game.lastRoundType == 14)
			europaStage = 5;
		else if (game.lastRoundType != 15)
			europaStage = 0;

		return europaStage;
		
	}
	
	/**
	 * Builds the next knockout fixtures from stored results, keyed on the round just played. After
	 * round 6 the group tables feed the MeisterCup AF and the EuropaCup ZR; after 8, 9, 10, 12 and
	 * 14 the winners of the previous two-leg stage are shuffled and paired; after 15 the finals
	 * are checked. MeisterCup knockouts live in europaFixtures and EuropaCup knockouts in
	 * leagueFixtures, indexed [stage][leg][pair] from 1. Each branch clears the flag of every cup
	 * it handles and sets it again only if the user's team is in a new pairing or won the final.
	 */
	private void drawPairings() {

		if (game.lastRoundType == 6) { // draw AF for MeisterCup and ZR for EuropaCup

			meisterCupActive = false;
			europaCupActive = false;

			// MEISTERCUP
			
			// find teams qualified for AF
			List<CupSlot> homeTeams = new ArrayList<CupSlot>();
			List<CupSlot> awayTeams = new ArrayList<CupSlot>();
			
			// Runners-up (slot 2) go to the first-leg host list and group winners (slot 1) to the
			// visitor list, so winners host the second leg. Each team's season field is
			// overwritten with its group number, which serves as the group tag checked by the
			// draw.
			for (int i = 1; i <= 8; i++) {
				homeTeams.add(game.meisterCupGroups[i][2]);
				homeTeams.get(homeTeams.size()-1).team.season = i;
				awayTeams.add(game.meisterCupGroups[i][1]);
				awayTeams.get(awayTeams.size()-1).team.season = i;
			}
		
			boolean validPairings = false;
			int ctr = 0;
			// Draws by rejection: both lists are reshuffled and the whole draw is discarded
			// whenever any pair shares a clubName or a group tag, so no team meets a rival from
			// its own group. ctr counts the attempts for the log line.
			while (validPairings == false) {
	
				ctr++;
				Collections.shuffle(homeTeams);
				Collections.shuffle(awayTeams);
				validPairings = true;

				for (int k = 0; k < 8; k++) {
					if (homeTeams.get(k).team.clubName.equals(awayTeams.get(k).team.clubName) || homeTeams.get(k).team.season == awayTeams.get(k).team.season)	{

						validPairings = false;
						k = 8; // breaks for-loop

					}
				}

			} // end while

			Log.v("MeisterCup AF Los-Vers.", ctr + " ");

			// Pair j becomes tie j of stage 1: leg 1 hosted by the runner-up, leg 2 with the sides
			// swapped. Only leg 1 is searched for the user's team because leg 2 holds the same two
			// teams.
			for (int j = 1; j <= 8; j++) {
				game.europaFixtures[1][1][j] = new Fixture();
				game.europaFixtures[1][2][j] = new Fixture();
				game.europaFixtures[1][1][j].home = homeTeams.get(j - 1).team;
				game.europaFixtures[1][1][j].away = awayTeams.get(j - 1).team;
				game.europaFixtures[1][2][j].home = awayTeams.get(j - 1).team;
				game.europaFixtures[1][2][j].away = homeTeams.get(j - 1).team;
				if (game.europaFixtures[1][1][j].home.managerName.equals(game.userTeamName) || game.europaFixtures[1][1][j].away.managerName.equals(game.userTeamName)) {
					meisterCupActive = true;
				}
			}
			
			// EUROPACUP
			
			// find teams qualified for ZR		
			homeTeams = new ArrayList<CupSlot>();
			awayTeams = new ArrayList<CupSlot>();
			List<CupSlot> thirdPlacedTeams = new ArrayList<CupSlot>();
			// EuropaCup group tags run from 1 to 12 and the MeisterCup third-placed teams get 13
			// to 20 below. The group check therefore never separates a third-placed team from a
			// EuropaCup team, and two third-placed teams may meet each other.
			for (int i = 1; i <= 12; i++) {
				homeTeams.add(game.europaCupGroups[i][2]);
				homeTeams.get(homeTeams.size()-1).team.season = i;
				awayTeams.add(game.europaCupGroups[i][1]);
				awayTeams.get(awayTeams.size()-1).team.season = i;
			}
			for (int i = 1; i <= 8; i++) { // gather team 3 from each MeisterCup group
				thirdPlacedTeams.add(game.meisterCupGroups[i][3]);
				thirdPlacedTeams.get(thirdPlacedTeams.size()-1).team.season = i + 12;
			}
			// sort "thirdPlacedTeams" best first: the four best join the group winners, the four worst the runners-up
			Collections.sort(thirdPlacedTeams,new Comparator<CupSlot>() {

				// Best first: returns -1 when o1 has more points, or equal points and higher
				// goalDiff, or both equal and more goalsFor; 1 in the mirror cases; 0 when all
				// three match. The initial -1 is replaced on every path.
				public int compare(CupSlot o1, CupSlot o2) {
					int result = -1;
					if (o1.points > o2.points) {
						result = -1;
					} else if (o1.points < o2.points) {
						result = 1;
					} else if (o1.goalDiff > o2.goalDiff) {
						result = -1;
					} else if (o1.goalDiff < o2.goalDiff) {
						result = 1;
					} else if (o1.goalsFor > o2.goalsFor) {
						result = -1;
					} else if (o1.goalsFor < o2.goalsFor) {
						result = 1;
					} else {
						result = 0;
					}
					return result;
				}


			});
			// Sorted indices 7, 6, 5 and 4 join the runners-up as hosts and indices 0 to 3 join
			// the group winners as visitors, so both lists reach 16 entries.
			for (int i=1; i<=4; i++)
				homeTeams.add(thirdPlacedTeams.get(8-i));
			for (int i=1; i<=4; i++)
				awayTeams.add(thirdPlacedTeams.get(i-1));
		
			validPairings = false;
			ctr = 0;
			// Same rejection draw over 16 pairs; with the group tags a EuropaCup winner can never
			// meet the runner-up of its own group.
			while (validPairings == false) {
	
				ctr++;
				Collections.shuffle(homeTeams);
				Collections.shuffle(awayTeams);
				validPairings = true;
	
				for (int k = 0; k < 16; k++) {
					if (homeTeams.get(k).team.clubName.equals(awayTeams.get(k).team.clubName) || homeTeams.get(k).team.season == awayTeams.get(k).team.season)	{
						validPairings = false;
						k = 16; // breaks for-loop
					}
				}
			} // end while
			
			Log.v("EuropaCup ZR Los-Vers.", ctr + " ");

			// Pairs land in stage 1 of leagueFixtures with the same host order as the MeisterCup
			// AF.
			for (int j = 1; j <= 16; j++) {
				game.leagueFixtures[1][1][j] = new Fixture();
				game.leagueFixtures[1][2][j] = new Fixture();
				game.leagueFixtures[1][1][j].home = homeTeams.get(j - 1).team;
				game.leagueFixtures[1][1][j].away = awayTeams.get(j - 1).team;
				game.leagueFixtures[1][2][j].home = awayTeams.get(j - 1).team;
				game.leagueFixtures[1][2][j].away = homeTeams.get(j - 1).team;
				if (game.leagueFixtures[1][1][j].home.managerName.equals(game.userTeamName) || game.leagueFixtures[1][1][j].away.managerName.equals(game.userTeamName)) {
					europaCupActive = true;
				}
			}
			
		} else if (game.lastRoundType == 8) { // draw AF for EuropaCup
			
			// Only the EuropaCup flag is reset; the MeisterCup has no draw after round 8 and keeps
			// its flag.
			europaCupActive = false;
			
			// find winners of ZR
			List<SaveSlot> winners = new ArrayList<SaveSlot>();
			// Decides each ZR tie. The leg-1 host's total is its leg-1 home goals plus its leg-2
			// away goals. On equal totals the leg-1 host goes through only if it scored fewer at
			// home than the opponent did, which with equal totals means more away goals; otherwise
			// the leg-1 visitor advances. Example: 2:1, then 1:0 for the return host, gives 2
			// each; 2 is not below 1, so the leg-1 visitor advances on its one away goal.
			for (int k=1; k<=16; k++) {
				if (game.leagueFixtures[1][1][k].homeGoals + game.leagueFixtures[1][2][k].awayGoals > game.leagueFixtures[1][1][k].awayGoals + game.leagueFixtures[1][2][k].homeGoals) {
					winners.add(game.leagueFixtures[1][1][k].home);
				}	else if (game.leagueFixtures[1][1][k].homeGoals + game.leagueFixtures[1][2][k].awayGoals < game.leagueFixtures[1][1][k].awayGoals + game.leagueFixtures[1][2][k].homeGoals) {
					winners.add(game.leagueFixtures[1][1][k].away);
				}	else { // decide on away goal rule
					if (game.leagueFixtures[1][1][k].homeGoals < game.leagueFixtures[1][2][k].homeGoals) {
					winners.add(game.leagueFixtures[1][1][k].home);
					}
					else winners.add(game.leagueFixtures[1][1][k].away);
				}
			}

			// The AF draw is open: winners are shuffled and consecutive entries paired, 0 with 1,
			// 2 with 3 and so on, with no group or club check. The entry at index 2(k-1) hosts leg
			// 1 of pair k.
			Collections.shuffle(winners);
			// create 8 pairings with two legs
			for (int k=1; k<=8; k++) {
				game.leagueFixtures[2][1][k] = new Fixture();
				game.leagueFixtures[2][1][k].home = winners.get((k-1)*2);
				game.leagueFixtures[2][1][k].away = winners.get((k-1)*2+1);
				game.leagueFixtures[2][2][k] = new Fixture();
				game.leagueFixtures[2][2][k].home = winners.get((k-1)*2+1);
				game.leagueFixtures[2][2][k].away = winners.get((k-1)*2);
				
				if (game.leagueFixtures[2][1][k].home.managerName.equals(game.userTeamName) || game.leagueFixtures[2][1][k].away.managerName.equals(game.userTeamName))
					europaCupActive = true;
			}
			
		} else if (game.lastRoundType == 9) { // draw VF for MeisterCup
			
			// Only the MeisterCup is redrawn after round 9, so only its flag is reset.
			meisterCupActive = false;
			
			// find winners of AF
			List<SaveSlot> winners = new ArrayList<SaveSlot>();
			// Same aggregate and away-goal rule, applied to the eight MeisterCup AF ties in
			// europaFixtures stage 1.
			for (int k=1; k<=8; k++) {
				if (game.europaFixtures[1][1][k].homeGoals + game.europaFixtures[1][2][k].awayGoals > game.europaFixtures[1][1][k].awayGoals + game.europaFixtures[1][2][k].homeGoals) {
					winners.add(game.europaFixtures[1][1][k].home);
				}	else if (game.europaFixtures[1][1][k].homeGoals + game.europaFixtures[1][2][k].awayGoals < game.europaFixtures[1][1][k].awayGoals + game.europaFixtures[1][2][k].homeGoals) {
					winners.add(game.europaFixtures[1][1][k].away);
				}	else { // decide on away goal rule
					if (game.europaFixtures[1][1][k].homeGoals < game.europaFixtures[1][2][k].homeGoals) {
					winners.add(game.europaFixtures[1][1][k].home);
					}
					else winners.add(game.europaFixtures[1][1][k].away);
				}
			}

			// The eight winners are shuffled into four open pairings in europaFixtures stage 2.
			Collections.shuffle(winners);
			// create 4 pairings with two legs
			for (int k=1; k<=4; k++) {
				game.europaFixtures[2][1][k] = new Fixture();
				game.europaFixtures[2][1][k].home = winners.get((k-1)*2);
				game.europaFixtures[2][1][k].away = winners.get((k-1)*2+1);
				game.europaFixtures[2][2][k] = new Fixture();
				game.europaFixtures[2][2][k].home = winners.get((k-1)*2+1);
				game.europaFixtures[2][2][k].away = winners.get((k-1)*2);
				
				if (game.europaFixtures[2][1][k].home.managerName.equals(game.userTeamName) || game.europaFixtures[2][1][k].away.managerName.equals(game.userTeamName))
					meisterCupActive = true;
			}

		} else if (game.lastRoundType == 10) { // draw VF for EuropaCup
			
			// Round 10 settles the eight EuropaCup AF ties of leagueFixtures stage 2; only the
			// EuropaCup flag changes.
			europaCupActive = false;
			
			// find winners of AF
			List<SaveSlot> winners = new ArrayList<SaveSlot>();
			for (int k=1; k<=8; k++) {
				if (game.leagueFixtures[2][1][k].homeGoals + game.leagueFixtures[2][2][k].awayGoals > game.leagueFixtures[2][1][k].awayGoals + game.leagueFixtures[2][2][k].homeGoals) {
					winners.add(game.leagueFixtures[2][1][k].home);
				}	else if (game.leagueFixtures[2][1][k].homeGoals + game.leagueFixtures[2][2][k].awayGoals < game.leagueFixtures[2][1][k].awayGoals + game.leagueFixtures[2][2][k].homeGoals) {
					winners.add(game.leagueFixtures[2][1][k].away);
				}	else { // decide on away goal rule
					if (game.leagueFixtures[2][1][k].homeGoals < game.leagueFixtures[2][2][k].homeGoals) {
					winners.add(game.leagueFixtures[2][1][k].home);
					}
					else winners.add(game.leagueFixtures[2][1][k].away);
				}
			}

			// Four open pairings are written into leagueFixtures stage 3.
			Collections.shuffle(winners);
			// create 4 pairings with two legs
			for (int k=1; k<=4; k++) {
				game.leagueFixtures[3][1][k] = new Fixture();
				game.leagueFixtures[3][1][k].home = winners.get((k-1)*2);
				game.leagueFixtures[3][1][k].away = winners.get((k-1)*2+1);
				game.leagueFixtures[3][2][k] = new Fixture();
				game.leagueFixtures[3][2][k].home = winners.get((k-1)*2+1);
				game.leagueFixtures[3][2][k].away = winners.get((k-1)*2);
				
				if (game.leagueFixtures[3][1][k].home.managerName.equals(game.userTeamName) || game.leagueFixtures[3][1][k].away.managerName.equals(game.userTeamName))
					europaCupActive = true;
			}
			
		} else if (game.lastRoundType == 12) { // draw HF for MeisterCup and EuropaCup
			
			// Both cups are redrawn after round 12, so both flags are cleared. The winners list
			// first collects the four MeisterCup winners of europaFixtures stage 2 and is then
			// replaced for the EuropaCup.
			meisterCupActive = false;
			europaCupActive = false;
			
			List<SaveSlot> winners = new ArrayList<SaveSlot>();
			// Four MeisterCup ties give four winners, which become two pairings in europaFixtures
			// stage 3.
			for (int k=1; k<=4; k++) {
				if (game.europaFixtures[2][1][k].homeGoals + game.europaFixtures[2][2][k].awayGoals > game.europaFixtures[2][1][k].awayGoals + game.europaFixtures[2][2][k].homeGoals) {
					winners.add(game.europaFixtures[2][1][k].home);
				}	else if (game.europaFixtures[2][1][k].homeGoals + game.europaFixtures[2][2][k].awayGoals < game.europaFixtures[2][1][k].awayGoals + game.europaFixtures[2][2][k].homeGoals) {
					winners.add(game.europaFixtures[2][1][k].away);
				}	else { // decide on away goal rule
					if (game.europaFixtures[2][1][k].homeGoals < game.europaFixtures[2][2][k].homeGoals) {
					winners.add(game.europaFixtures[2][1][k].home);
					}
					else winners.add(game.europaFixtures[2][1][k].away);
				}
			}

			// MEISTERCUP HF
			Collections.shuffle(winners);
			// create 2 pairings with two legs
			for (int k=1; k<=2; k++) {
				game.europaFixtures[3][1][k] = new Fixture();
				game.europaFixtures[3][1][k].home = winners.get((k-1)*2);
				game.europaFixtures[3][1][k].away = winners.get((k-1)*2+1);
				game.europaFixtures[3][2][k] = new Fixture();
				game.europaFixtures[3][2][k].home = winners.get((k-1)*2+1);
				game.europaFixtures[3][2][k].away = winners.get((k-1)*2);
				
				if (game.europaFixtures[3][1][k].home.managerName.equals(game.userTeamName) || game.europaFixtures[3][1][k].away.managerName.equals(game.userTeamName))
					meisterCupActive = true;
			}
			
			// EUROPACUP HF
			winners = new ArrayList<SaveSlot>();
			// The four EuropaCup stage 3 winners become two pairings in leagueFixtures stage 4.
			for (int k=1; k<=4; k++) {
				if (game.leagueFixtures[3][1][k].homeGoals + game.leagueFixtures[3][2][k].awayGoals > game.leagueFixtures[3][1][k].awayGoals + game.leagueFixtures[3][2][k].homeGoals) {
					winners.add(game.leagueFixtures[3][1][k].home);
				}	else if (game.leagueFixtures[3][1][k].homeGoals + game.leagueFixtures[3][2][k].awayGoals < game.leagueFixtures[3][1][k].awayGoals + game.leagueFixtures[3][2][k].homeGoals) {
					winners.add(game.leagueFixtures[3][1][k].away);
				}	else { // decide on away goal rule
					if (game.leagueFixtures[3][1][k].homeGoals < game.leagueFixtures[3][2][k].homeGoals) {
					winners.add(game.leagueFixtures[3][1][k].home);
					}
					else winners.add(game.leagueFixtures[3][1][k].away);
				}
			}

			Collections.shuffle(winners);
			// create 2 pairings with two legs
			for (int k=1; k<=2; k++) {
				game.leagueFixtures[4][1][k] = new Fixture();
				game.leagueFixtures[4][1][k].home = winners.get((k-1)*2);
				game.leagueFixtures[4][1][k].away = winners.get((k-1)*2+1);
				game.leagueFixtures[4][2][k] = new Fixture();
				game.leagueFixtures[4][2][k].home = winners.get((k-1)*2+1);
				game.leagueFixtures[4][2][k].away = winners.get((k-1)*2);
				
				if (game.leagueFixtures[4][1][k].home.managerName.equals(game.userTeamName) || game.leagueFixtures[4][1][k].away.managerName.equals(game.userTeamName))
					europaCupActive = true;
				
			}
			
		} else if (game.lastRoundType == 14) { // draw F for MeisterCup and EuropaCup
			
			// After round 14 the two winners of each cup meet in one match: only pair 1 of leg 1
			// is created, in europaFixtures stage 4 and leagueFixtures stage 5, and winners.get(0)
			// is listed as host.
			meisterCupActive = false;
			europaCupActive = false;
			
			List<SaveSlot> winners = new ArrayList<SaveSlot>();
			for (int k=1; k<=2; k++) {
				if (game.europaFixtures[3][1][k].homeGoals + game.europaFixtures[3][2][k].awayGoals > game.europaFixtures[3][1][k].awayGoals + game.europaFixtures[3][2][k].homeGoals) {
					winners.add(game.europaFixtures[3][1][k].home);
				}	else if (game.europaFixtures[3][1][k].homeGoals + game.europaFixtures[3][2][k].awayGoals < game.europaFixtures[3][1][k].awayGoals + game.europaFixtures[3][2][k].homeGoals) {
					winners.add(game.europaFixtures[3][1][k].away);
				}	else { // decide on away goal rule
					if (game.europaFixtures[3][1][k].homeGoals < game.europaFixtures[3][2][k].homeGoals) {
					winners.add(game.europaFixtures[3][1][k].home);
					}
					else winners.add(game.europaFixtures[3][1][k].away);
				}
			}

			// MEISTERCUP F
			// single-leg final
			game.europaFixtures[4][1][1] = new Fixture();
			game.europaFixtures[4][1][1].home = winners.get(0);
			game.europaFixtures[4][1][1].away = winners.get(1);

			if (game.europaFixtures[4][1][1].home.managerName.equals(game.userTeamName) || game.europaFixtures[4][1][1].away.managerName.equals(game.userTeamName))
				meisterCupActive = true;
			
			// EUROPACUP F
			winners = new ArrayList<SaveSlot>();
			for (int k=1; k<=2; k++) {
				if (game.leagueFixtures[4][1][k].homeGoals + game.leagueFixtures[4][2][k].awayGoals > game.leagueFixtures[4][1][k].awayGoals + game.leagueFixtures[4][2][k].homeGoals) {
					winners.add(game.leagueFixtures[4][1][k].home);
				}	else if (game.leagueFixtures[4][1][k].homeGoals + game.leagueFixtures[4][2][k].awayGoals < game.leagueFixtures[4][1][k].awayGoals + game.leagueFixtures[4][2][k].homeGoals) {
					winners.add(game.leagueFixtures[4][1][k].away);
				}	else { // decide on away goal rule
					if (game.leagueFixtures[4][1][k].homeGoals < game.leagueFixtures[4][2][k].homeGoals) {
					winners.add(game.leagueFixtures[4][1][k].home);
					}
					else winners.add(game.leagueFixtures[4][1][k].away);
				}
			}

			// single-leg final
			game.leagueFixtures[5][1][1] = new Fixture();
			game.leagueFixtures[5][1][1].home = winners.get(0);
			game.leagueFixtures[5][1][1].away = winners.get(1);
			
			if (game.leagueFixtures[5][1][1].home.managerName.equals(game.userTeamName) || game.leagueFixtures[5][1][1].away.managerName.equals(game.userTeamName))
				europaCupActive = true;
		
		} else if (game.lastRoundType == 15) { // determine whether the user's team won MeisterCup or EuropaCup
			
			// Here the flags mean that the user's team won the final. A plain goal comparison is
			// enough because simulateMatch adds shootout goals to the final score, so the final
			// cannot end level.
			meisterCupActive = false;
			europaCupActive = false;

			if (game.europaFixtures[4][1][1].homeGoals > game.europaFixtures[4][1][1].awayGoals) {
				if (game.europaFixtures[4][1][1].home.managerName.equals(game.userTeamName)) meisterCupActive = true;
				
			} else {
				if (game.europaFixtures[4][1][1].away.managerName.equals(game.userTeamName)) meisterCupActive = true;
			}
			
			if (game.leagueFixtures[5][1][1].homeGoals > game.leagueFixtures[5][1][1].awayGoals) {
				if (game.leagueFixtures[5][1][1].home.managerName.equals(game.userTeamName)) europaCupActive = true;
				
			} else {
				if (game.leagueFixtures[5][1][1].away.managerName.equals(game.userTeamName)) europaCupActive = true;
			}
				
		}
		
	}

	/**
	 * Plays the EuropaCup fixtures for the round in lastRoundType, before playRound increments it.
	 * Rounds 1 to 6 are matchdays for all twelve groups, 7 to 14 are the first and second legs of
	 * ZR, AF, VF and HF, and 15 is the final. When the user's team plays, its fixture entry is
	 * given the current teamStrength array as budgets, and the flags gathered here drive the
	 * finance block at the end.
	 */
	private void simulateEuropaCupRound(){
		
		boolean userPlaysHome = false; // true if the user's team plays at home in this round
		String oppTeamName = "";
		// userWon and userDraw are set only in the group stage, only for a fixture with the user's
		// team, and choose which group prize is paid.
		boolean userWon = false;
		boolean userDraw = false;
		
		if (game.lastRoundType <= 6) { // group stage

			if (game.europaCupUser) {
				
				game.updateTeamRatings();
				// The index from getUserCupRank selects the group in which the user's two fixtures
				// of this matchday are searched.
				int groupNumber = game.getUserCupRank(); // group of the user's team

				for (int j = 1; j <= 2; j++) {
					// Matchday r uses fixtures 2r-1 and 2r of each group through
					// (lastRoundType-1)*2+j; for example round 3 reads fixtures 5 and 6, and
					// rounds 1 to 6 cover fixtures 1 to 12. userPlaysHome and the opponent name
					// are recorded only when the user hosts.
					if (game.europaCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].home.managerName.equals(game.userTeamName)) {
						game.europaCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].home.budgets = game.teamStrength[game.userTeamIndex];
						userPlaysHome = true;
						oppTeamName = game.europaCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].away.managerName;
					} else if (game.europaCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].away.managerName.equals(game.userTeamName)) {
						game.europaCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].away.budgets = game.teamStrength[game.userTeamIndex];
					}
				}
			}
		
			// simulate group matches and update standing
			for (int i=1; i<=12; i++) {
				for (int j=1; j<=2; j++) {					

					// SIMULATION
					int[] score = simulateMatch(game.europaCupFixtures[i][(game.lastRoundType-1)*2+j].home.budgets, game.europaCupFixtures[i][(game.lastRoundType-1)*2+j].away.budgets, 1, false, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					game.europaCupFixtures[i][(game.lastRoundType-1)*2+j].homeGoals = homeGoals;
					game.europaCupFixtures[i][(game.lastRoundType-1)*2+j].awayGoals = awayGoals;
		
					// UPDATING STANDING				
					int home = 0; int away = 0;
					// Finds the table slots, 1 to 4, of both sides by managerName; the slots move
					// with every sort, so they are looked up again for each match.
					for (int k=1; k<=4; k++) {
						if (game.europaCupFixtures[i][(game.lastRoundType-1)*2+j].home.managerName.equals(game.europaCupGroups[i][k].team.managerName)) home = k;
						if (game.europaCupFixtures[i][(game.lastRoundType-1)*2+j].away.managerName.equals(game.europaCupGroups[i][k].team.managerName)) away = k;
					}
				
					game.europaCupGroups[i][home].goalsFor += homeGoals; game.europaCupGroups[i][home].goalsAgainst += awayGoals;
					game.europaCupGroups[i][away].goalsFor += awayGoals; game.europaCupGroups[i][away].goalsAgainst += homeGoals;
					
					// Three points for a win, one each for a draw; goalDiff is kept next to
					// goalsFor and goalsAgainst so the sort can use it.
					if (homeGoals > awayGoals) {
						game.europaCupGroups[i][home].points += 3;
						if (game.europaCupGroups[i][home].team.managerName.equals(game.userTeamName)) userWon = true;
					}
					if (homeGoals < awayGoals) {
						game.europaCupGroups[i][away].points += 3;
						if (game.europaCupGroups[i][away].team.managerName.equals(game.userTeamName)) userWon = true;
					}
					if (homeGoals == awayGoals) {
						game.europaCupGroups[i][home].points += 1;
						game.europaCupGroups[i][away].points += 1;
						if (game.europaCupGroups[i][home].team.managerName.equals(game.userTeamName) || game.europaCupGroups[i][away].team.managerName.equals(game.userTeamName))
							userDraw = true;
					}
					game.europaCupGroups[i][home].goalDiff += homeGoals - awayGoals; game.europaCupGroups[i][away].goalDiff += awayGoals - homeGoals;
					
				}
				
				// Sorting right after each group's two matches keeps slots 1 and 2 as the current
				// leaders; after round 6 drawPairings and the group bonus below read them as
				// winner and runner-up.
				sortEuropaStanding(i);
					
			}
			
		} else if (game.lastRoundType == 7){ // first leg of ZR

			if (game.europaCupUser) {
				
				// Knockout rounds use two separate ifs over all 16 ties of stage 1, leg 1 to find
				// the user's side and refresh its budgets.
				for (int j = 1; j <= 16; j++) {
					if (game.userTeamName.equals(game.leagueFixtures[1][1][j].home.managerName)) {
						game.leagueFixtures[1][1][j].home.budgets = game.teamStrength[game.userTeamIndex];
						userPlaysHome = true;
						oppTeamName = game.leagueFixtures[1][1][j].away.managerName;
					}
					if (game.userTeamName.equals(game.leagueFixtures[1][1][j].away.managerName)) {
						game.leagueFixtures[1][1][j].away.budgets = game.teamStrength[game.userTeamIndex];
					}
				}
			
			}
        
        // First legs are single matches without a tie-break, so any score stands; the second leg
        // reads these scores as previous goals.
        for (int j=1; j<=16; j++) {					
				
				// SIMULATION
				int[] score = simulateMatch(game.leagueFixtures[1][1][j].home.budgets, game.leagueFixtures[1][1][j].away.budgets, 1, false, false, 0, 0);
				int homeGoals = score[0];
				int awayGoals = score[1];
				game.leagueFixtures[1][1][j].homeGoals = homeGoals;
				game.leagueFixtures[1][1][j].awayGoals = awayGoals;
			
			}

		} else if (game.lastRoundType == 8) { // second leg of ZR

				if (game.europaCupUser) {
					
					for (int j = 1; j <= 16; j++) {
						if (game.userTeamName.equals(game.leagueFixtures[1][2][j].home.managerName)) {
							game.leagueFixtures[1][2][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.leagueFixtures[1][2][j].away.managerName;
						}
						if (game.userTeamName.equals(game.leagueFixtures[1][2][j].away.managerName)) {
							game.leagueFixtures[1][2][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				for (int j=1; j<=16; j++) {					
				
					// SIMULATION
					int[] score = simulateMatch(game.leagueFixtures[1][2][j].home.budgets, game.leagueFixtures[1][2][j].away.budgets, 1, true, true, game.leagueFixtures[1][1][j].homeGoals, game.leagueFixtures[1][1][j].awayGoals);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.leagueFixtures[1][2][j].homeGoals = homeGoals;
					game.leagueFixtures[1][2][j].awayGoals = awayGoals;
					if (type == 0) game.leagueFixtures[1][2][j].suffix = "";
					else if (type == 1) game.leagueFixtures[1][2][j].suffix = " n.V.";
					else if (type == 2) game.leagueFixtures[1][2][j].suffix = " n.E.";
				}

		} else if (game.lastRoundType == 9) { // first leg of AF

				// AF first legs of leagueFixtures stage 2, built the same way as the ZR first
				// legs.
				if (game.europaCupUser) {
					
					for (int j = 1; j <= 8; j++) {
						if (game.userTeamName.equals(game.leagueFixtures[2][1][j].home.managerName)) {
							game.leagueFixtures[2][1][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.leagueFixtures[2][1][j].away.managerName;
						}
						if (game.userTeamName.equals(game.leagueFixtures[2][1][j].away.managerName)) {
							game.leagueFixtures[2][1][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// Eight AF first legs simulated with home bonus and no tie-break.
				for (int j=1; j<=8; j++) {					
		
					// SIMULATION
					int[] score = simulateMatch(game.leagueFixtures[2][1][j].home.budgets, game.leagueFixtures[2][1][j].away.budgets, 1, false, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					game.leagueFixtures[2][1][j].homeGoals = homeGoals;
					game.leagueFixtures[2][1][j].awayGoals = awayGoals;
				
				}
				
		} else if (game.lastRoundType == 10) { // second leg of AF
				
			// AF second legs, with the user's budgets refreshed first when the user plays.
			if (game.europaCupUser) {
					
					for (int j = 1; j <= 8; j++) {
						if (game.userTeamName.equals(game.leagueFixtures[2][2][j].home.managerName)) {
							game.leagueFixtures[2][2][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.leagueFixtures[2][2][j].away.managerName;
						}
						if (game.userTeamName.equals(game.leagueFixtures[2][2][j].away.managerName)) {
							game.leagueFixtures[2][2][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// Second legs pass the first-leg score of the same pair index so simulateMatch can
				// apply the aggregate and away-goal test.
				for (int j=1; j<=8; j++) {					
				
					// SIMULATION
					int[] score = simulateMatch(game.leagueFixtures[2][2][j].home.budgets, game.leagueFixtures[2][2][j].away.budgets, 1, true, true, game.leagueFixtures[2][1][j].homeGoals, game.leagueFixtures[2][1][j].awayGoals);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.leagueFixtures[2][2][j].homeGoals = homeGoals;
					game.leagueFixtures[2][2][j].awayGoals = awayGoals;
					if (type == 0) game.leagueFixtures[2][2][j].suffix = "";
					else if (type == 1) game.leagueFixtures[2][2][j].suffix = " n.V.";
					else if (type == 2) game.leagueFixtures[2][2][j].suffix = " n.E.";
					
				}

		} else if (game.lastRoundType == 11) { // first leg of VF

				if (game.europaCupUser) {
					
					for (int j = 1; j <= 4; j++) {
						if (game.userTeamName.equals(game.leagueFixtures[3][1][j].home.managerName)) {
							game.leagueFixtures[3][1][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.leagueFixtures[3][1][j].away.managerName;
						}
						if (game.userTeamName.equals(game.leagueFixtures[3][1][j].away.managerName)) {
							game.leagueFixtures[3][1][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// Four VF first legs of leagueFixtures stage 3.
				for (int j=1; j<=4; j++) {					
		
					// SIMULATION
					int[] score = simulateMatch(game.leagueFixtures[3][1][j].home.budgets, game.leagueFixtures[3][1][j].away.budgets, 1, false, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					game.leagueFixtures[3][1][j].homeGoals = homeGoals;
					game.leagueFixtures[3][1][j].awayGoals = awayGoals;
				
				}

		} else if (game.lastRoundType == 12) { // second leg of VF

				if (game.europaCupUser) {
					
					for (int j = 1; j <= 4; j++) {
						if (game.userTeamName.equals(game.leagueFixtures[3][2][j].home.managerName)) {
							game.leagueFixtures[3][2][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.leagueFixtures[3][2][j].away.managerName;
						}
						if (game.userTeamName.equals(game.leagueFixtures[3][2][j].away.managerName)) {
							game.leagueFixtures[3][2][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// VF second legs decide the four ties that drawPairings reads after round 12.
				for (int j=1; j<=4; j++) {					
				
					// SIMULATION
					int[] score = simulateMatch(game.leagueFixtures[3][2][j].home.budgets, game.leagueFixtures[3][2][j].away.budgets, 1, true, true, game.leagueFixtures[3][1][j].homeGoals, game.leagueFixtures[3][1][j].awayGoals);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.leagueFixtures[3][2][j].homeGoals = homeGoals;
					game.leagueFixtures[3][2][j].awayGoals = awayGoals;
					if (type == 0) game.leagueFixtures[3][2][j].suffix = "";
					else if (type == 1) game.leagueFixtures[3][2][j].suffix = " n.V.";
					else if (type == 2) game.leagueFixtures[3][2][j].suffix = " n.E.";
					
				}


		} else if (game.lastRoundType == 13) { // first leg of HF
			
			if (game.europaCupUser) {
					
					for (int j = 1; j <= 2; j++) {
						if (game.userTeamName.equals(game.leagueFixtures[4][1][j].home.managerName)) {
							game.leagueFixtures[4][1][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.leagueFixtures[4][1][j].away.managerName;
						}
						if (game.userTeamName.equals(game.leagueFixtures[4][1][j].away.managerName)) {
							game.leagueFixtures[4][1][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// Two HF first legs of leagueFixtures stage 4.
				for (int j=1; j<=2; j++) {					
		
					// SIMULATION
					int[] score = simulateMatch(game.leagueFixtures[4][1][j].home.budgets, game.leagueFixtures[4][1][j].away.budgets, 1, false, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					game.leagueFixtures[4][1][j].homeGoals = homeGoals;
					game.leagueFixtures[4][1][j].awayGoals = awayGoals;
				
				}			
			
		} else if (game.lastRoundType == 14) { // second leg of HF

				if (game.europaCupUser) {
					
					for (int j = 1; j <= 2; j++) {
						if (game.userTeamName.equals(game.leagueFixtures[4][2][j].home.managerName)) {
							game.leagueFixtures[4][2][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.leagueFixtures[4][2][j].away.managerName;
						}
						if (game.userTeamName.equals(game.leagueFixtures[4][2][j].away.managerName)) {
							game.leagueFixtures[4][2][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// HF second legs decide the two finalists that drawPairings reads after round 14.
				for (int j=1; j<=2; j++) {					
			
					// SIMULATION
					int[] score = simulateMatch(game.leagueFixtures[4][2][j].home.budgets, game.leagueFixtures[4][2][j].away.budgets, 1, true, true, game.leagueFixtures[4][1][j].homeGoals, game.leagueFixtures[4][1][j].awayGoals);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.leagueFixtures[4][2][j].homeGoals = homeGoals;
					game.leagueFixtures[4][2][j].awayGoals = awayGoals;
					if (type == 0) game.leagueFixtures[4][2][j].suffix = "";
					else if (type == 1) game.leagueFixtures[4][2][j].suffix = " n.V.";
					else if (type == 2) game.leagueFixtures[4][2][j].suffix = " n.E.";
							
				}

		} else if (game.lastRoundType == 15) { // final
			
				// For the final only the user's budgets are refreshed; neither userPlaysHome nor
				// the opponent name is set.
				if (game.europaCupUser) {
					
					if (game.userTeamName.equals(game.leagueFixtures[5][1][1].home.managerName)) {
						game.leagueFixtures[5][1][1].home.budgets = game.teamStrength[game.userTeamIndex];
					}
					if (game.userTeamName.equals(game.leagueFixtures[5][1][1].away.managerName)) {
						game.leagueFixtures[5][1][1].away.budgets = game.teamStrength[game.userTeamIndex];
					}
				
				}
			
					// SIMULATION
					int winFactor = 0; // no home advantage in the final
					// isCup true with isTwoLegs false forces a winner within this one match
					// through extra time and, if needed, a shootout; the two previous-goal
					// arguments are ignored.
					int[] score = simulateMatch(game.leagueFixtures[5][1][1].home.budgets, game.leagueFixtures[5][1][1].away.budgets, winFactor, true, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.leagueFixtures[5][1][1].homeGoals = homeGoals;
					game.leagueFixtures[5][1][1].awayGoals = awayGoals;
					if (type == 0) game.leagueFixtures[5][1][1].suffix = "";
					else if (type == 1) game.leagueFixtures[5][1][1].suffix = " n.V.";
					else if (type == 2) game.leagueFixtures[5][1][1].suffix = " n.E.";
				
		}		
		
		// finances, only if the user's team takes part
		if (game.europaCupUser) {
			
			// This block is guarded by game.europaCupUser, which still holds the value from before
			// this round, because onCreate writes the new flag back only after playRound.
			game.resetStats();
		
			int stadiumUtil = 0;
			String matchName = "";
			// Gate money is paid only when the user hosts. The final never sets userPlaysHome, so it
			// pays no gate money.
			if (userPlaysHome) {
				// A home match fills the full stadiumCapacity; the transaction name pairs each
				// stage with its two rounds, for example rounds 9 and 10 with the AF.
				stadiumUtil = game.stadiumCapacity;
		
				if (game.lastRoundType <= 6) matchName = "EuropaCup Gr.";
				else if (game.lastRoundType >= 7 && game.lastRoundType <= 8) matchName = "EuropaCup ZR";
				else if (game.lastRoundType >= 9 && game.lastRoundType <= 10) matchName = "EuropaCup AF";
				else if (game.lastRoundType >= 11 && game.lastRoundType <= 12) matchName = "EuropaCup VF";
				else if (game.lastRoundType >= 13 && game.lastRoundType <= 14) matchName = "EuropaCup HF";
				
				game.addTransaction(matchName, stadiumUtil, oppTeamName);
			}
			// On away rounds stadiumUtil stays 0, so pointsGained and transferFees become 0. Both
			// are assigned, while newsCount and cash accumulate.
			game.pointsGained = stadiumUtil;
			
			// Gate income is stadiumUtil times trainingCostTable[4]; for example 20000 seats at 3
			// gives 60000, which is added to both newsCount and cash.
			game.transferFees = stadiumUtil * game.trainingCostTable[4];
			game.newsCount += game.transferFees;
			game.cash += game.transferFees;
			
			//FIRST ROUND:
			if (game.lastRoundType == 1) {
				// Round 1 pays transferPrices[0] in addition to the matchday result below; every
				// payment in this block is added alike to goalsScored, goalsConceded and cash.
				game.goalsScored += game.transferPrices[0];			
				game.goalsConceded += game.transferPrices[0];
				game.cash += game.transferPrices[0];
			}
			
			// GROUPS
			if (game.lastRoundType <= 6) {
				// A win pays transferPrices[1], otherwise a draw pays transferPrices[2]; a loss
				// pays nothing.
				if (userWon) {
					game.goalsScored += game.transferPrices[1];
					game.goalsConceded += game.transferPrices[1];
					game.cash += game.transferPrices[1];
				} else if (userDraw) {
					game.goalsScored += game.transferPrices[2];
					game.goalsConceded += game.transferPrices[2];
					game.cash += game.transferPrices[2];
				}
			}
			
			if (game.lastRoundType == 6) {
				
				// After the last matchday the sorted table decides the bonus: slot 1 pays
				// transferPrices[3] and slot 2 pays transferPrices[4]; lower places get none.
				if (game.europaCupGroups[game.getUserCupRank()][1].team.managerName.equals(game.userTeamName)) {
					game.goalsScored += game.transferPrices[3];			
					game.goalsConceded += game.transferPrices[3];
					game.cash += game.transferPrices[3];
				} else if (game.europaCupGroups[game.getUserCupRank()][2].team.managerName.equals(game.userTeamName)) {
					game.goalsScored += game.transferPrices[4];		
					game.goalsConceded += game.transferPrices[4];
					game.cash += game.transferPrices[4];
				}
				
			}

			// Knockout stages pay once, on their first legs: rounds 7, 9, 11 and 13 use
			// transferPrices[5] to [8], and the return legs 8, 10, 12 and 14 pay nothing.
			if (game.lastRoundType == 7) {
				game.goalsScored += game.transferPrices[5];			
				game.goalsConceded += game.transferPrices[5];			
				game.cash += game.transferPrices[5];
			}
			
			if (game.lastRoundType == 9) {
				game.goalsScored += game.transferPrices[6];			
				game.goalsConceded += game.transferPrices[6];			
				game.cash += game.transferPrices[6];
			}
			
			if (game.lastRoundType == 11) {
				game.goalsScored += game.transferPrices[7];			
				game.goalsConceded += game.transferPrices[7];			
				game.cash += game.transferPrices[7];
			}
			
			if (game.lastRoundType == 13) {
				game.goalsScored += game.transferPrices[8];			
				game.goalsConceded += game.transferPrices[8];			
				game.cash += game.transferPrices[8];
			}

			// ONLY IF FINALS
			if (game.lastRoundType == 15) {
				// Reaching the final pays transferPrices[9] whatever the result. A win, as host or
				// as visitor, adds transferPrices[10] and opens the win message through
				// NachrichtActivity; only one of the two checks can hold because the final always
				// has a winner.
				game.goalsScored += game.transferPrices[9];		
				game.goalsConceded += game.transferPrices[9];		
				game.cash += game.transferPrices[9];
				
				if (game.leagueFixtures[5][1][1].homeGoals > game.leagueFixtures[5][1][1].awayGoals && game.leagueFixtures[5][1][1].home.managerName.equals(game.userTeamName)) {
					game.goalsScored += game.transferPrices[10];		
					game.goalsConceded += game.transferPrices[10];
					game.cash += game.transferPrices[10];
					NachrichtActivity.start(this, "EuropaCup!!", "Der EuropaCup ist gewonnen, MeisterCup wir kommen. Glückwunsch!", "Humba", "Humba", "Tätärä", R.mipmap.nachricht_europacup);
				}
				if (game.leagueFixtures[5][1][1].homeGoals < game.leagueFixtures[5][1][1].awayGoals && game.leagueFixtures[5][1][1].away.managerName.equals(game.userTeamName)) {
					game.goalsScored += game.transferPrices[10];		
					game.goalsConceded += game.transferPrices[10];
					game.cash += game.transferPrices[10];
					NachrichtActivity.start(this, "EuropaCup!!", "Der EuropaCup ist gewonnen, MeisterCup wir kommen. Glückwunsch!", "Humba", "Humba", "Tätärä", R.mipmap.nachricht_europacup);
				}
			
			}

		}
		
	}

	/**
	 * MeisterCup counterpart of simulateEuropaCupRound with eight groups and fewer knockout
	 * rounds: 7 and 9 are the AF legs, 11 and 12 the VF legs, 13 and 14 the HF legs, and 15 is the
	 * final. Rounds 8 and 10 match no branch, so nothing is played then. Groups read
	 * meisterCupFixtures, knockouts read europaFixtures, and the money comes from prizeMoney and
	 * trainingCostTable[5].
	 */
	private void simulateMeisterCupRound(){
		
		boolean userPlaysHome = false; // true if the user's team plays at home in this round
		String oppTeamName = "";
		boolean userWon = false;
		boolean userDraw = false;
		
		if (game.lastRoundType <= 6) { // group stage

			if (game.meisterCupUser) {
				
				game.updateTeamRatings();
				// getUserGroupIndex, not getUserCupRank as in the EuropaCup, supplies the user's
				// MeisterCup group.
				int groupNumber = game.getUserGroupIndex(); // group of the user's team

				for (int j = 1; j <= 2; j++) {
					if (game.meisterCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].home.managerName.equals(game.userTeamName)) {
						game.meisterCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].home.budgets = game.teamStrength[game.userTeamIndex];
						userPlaysHome = true;
						oppTeamName = game.meisterCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].away.managerName;
					} else if (game.meisterCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].away.managerName.equals(game.userTeamName)) {
						game.meisterCupFixtures[groupNumber][(game.lastRoundType-1)*2+j].away.budgets = game.teamStrength[game.userTeamIndex];
					}
				}
			
			}
		
			// simulate group matches and update standing
			for (int i=1; i<=8; i++) {
				for (int j=1; j<=2; j++) {					

					// SIMULATION
					int[] score = simulateMatch(game.meisterCupFixtures[i][(game.lastRoundType-1)*2+j].home.budgets, game.meisterCupFixtures[i][(game.lastRoundType-1)*2+j].away.budgets, 1, false, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					game.meisterCupFixtures[i][(game.lastRoundType-1)*2+j].homeGoals = homeGoals;
					game.meisterCupFixtures[i][(game.lastRoundType-1)*2+j].awayGoals = awayGoals;
		
					// UPDATING STANDING				
					int home = 0; int away = 0;
					for (int k=1; k<=4; k++) {
						if (game.meisterCupFixtures[i][(game.lastRoundType-1)*2+j].home.managerName.equals(game.meisterCupGroups[i][k].team.managerName)) home = k;
						if (game.meisterCupFixtures[i][(game.lastRoundType-1)*2+j].away.managerName.equals(game.meisterCupGroups[i][k].team.managerName)) away = k;
					}
				
					game.meisterCupGroups[i][home].goalsFor += homeGoals; game.meisterCupGroups[i][home].goalsAgainst += awayGoals;
					game.meisterCupGroups[i][away].goalsFor += awayGoals; game.meisterCupGroups[i][away].goalsAgainst += homeGoals;
					
					if (homeGoals > awayGoals) {
						game.meisterCupGroups[i][home].points += 3;
						if (game.meisterCupGroups[i][home].team.managerName.equals(game.userTeamName)) userWon = true;
					}
					if (homeGoals < awayGoals) {
						game.meisterCupGroups[i][away].points += 3;
						if (game.meisterCupGroups[i][away].team.managerName.equals(game.userTeamName)) userWon = true;
					}
					if (homeGoals == awayGoals) {
						game.meisterCupGroups[i][home].points += 1;
						game.meisterCupGroups[i][away].points += 1;
						if (game.meisterCupGroups[i][home].team.managerName.equals(game.userTeamName) || game.meisterCupGroups[i][away].team.managerName.equals(game.userTeamName))
							userDraw = true;
					}
					game.meisterCupGroups[i][home].goalDiff += homeGoals - awayGoals; game.meisterCupGroups[i][away].goalDiff += awayGoals - homeGoals;
					
				}
				
				sortMeisterStanding(i);
					
			}
			
		} else if (game.lastRoundType == 7){ // first leg of AF

			// AF first legs in europaFixtures stage 1; the MeisterCup skips round 8, so the second
			// legs follow in round 9.
			if (game.meisterCupUser) {
				
				for (int j = 1; j <= 8; j++) {
					if (game.userTeamName.equals(game.europaFixtures[1][1][j].home.managerName)) {
						game.europaFixtures[1][1][j].home.budgets = game.teamStrength[game.userTeamIndex];
						userPlaysHome = true;
						oppTeamName = game.europaFixtures[1][1][j].away.managerName;
					}
					if (game.userTeamName.equals(game.europaFixtures[1][1][j].away.managerName)) {
						game.europaFixtures[1][1][j].away.budgets = game.teamStrength[game.userTeamIndex];
					}
				}
			
			}
        
        // Eight first legs with home bonus and no tie-break.
        for (int j=1; j<=8; j++) {					
				
				// SIMULATION
				int[] score = simulateMatch(game.europaFixtures[1][1][j].home.budgets, game.europaFixtures[1][1][j].away.budgets, 1, false, false, 0, 0);
				int homeGoals = score[0];
				int awayGoals = score[1];
				game.europaFixtures[1][1][j].homeGoals = homeGoals;
				game.europaFixtures[1][1][j].awayGoals = awayGoals;
			
			}

		} else if (game.lastRoundType == 9) { // second leg of AF

				if (game.meisterCupUser) {
					
					for (int j = 1; j <= 8; j++) {
						if (game.userTeamName.equals(game.europaFixtures[1][2][j].home.managerName)) {
							game.europaFixtures[1][2][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.europaFixtures[1][2][j].away.managerName;
						}
						if (game.userTeamName.equals(game.europaFixtures[1][2][j].away.managerName)) {
							game.europaFixtures[1][2][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// Second legs pass the first-leg score so simulateMatch can apply the aggregate
				// and away-goal tie test.
				for (int j=1; j<=8; j++) {					
				
					// SIMULATION
					int[] score = simulateMatch(game.europaFixtures[1][2][j].home.budgets, game.europaFixtures[1][2][j].away.budgets, 1, true, true, game.europaFixtures[1][1][j].homeGoals, game.europaFixtures[1][1][j].awayGoals);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.europaFixtures[1][2][j].homeGoals = homeGoals;
					game.europaFixtures[1][2][j].awayGoals = awayGoals;
					if (type == 0) game.europaFixtures[1][2][j].suffix = "";
					else if (type == 1) game.europaFixtures[1][2][j].suffix = " n.V.";
					else if (type == 2) game.europaFixtures[1][2][j].suffix = " n.E.";
				}

		} else if (game.lastRoundType == 11) { // first leg of VF

				if (game.meisterCupUser) {
				
				for (int j = 1; j <= 4; j++) {
					if (game.userTeamName.equals(game.europaFixtures[2][1][j].home.managerName)) {
						game.europaFixtures[2][1][j].home.budgets = game.teamStrength[game.userTeamIndex];
						userPlaysHome = true;
						oppTeamName = game.europaFixtures[2][1][j].away.managerName;
					}
					if (game.userTeamName.equals(game.europaFixtures[2][1][j].away.managerName)) {
						game.europaFixtures[2][1][j].away.budgets = game.teamStrength[game.userTeamIndex];
					}
				}
				
				}
			
				// Four VF first legs in europaFixtures stage 2.
				for (int j=1; j<=4; j++) {					
		
					// SIMULATION
					int[] score = simulateMatch(game.europaFixtures[2][1][j].home.budgets, game.europaFixtures[2][1][j].away.budgets, 1, false, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					game.europaFixtures[2][1][j].homeGoals = homeGoals;
					game.europaFixtures[2][1][j].awayGoals = awayGoals;
				
				}
				
		} else if (game.lastRoundType == 12) { // second leg of VF
				
				if (game.meisterCupUser) {
					
					for (int j = 1; j <= 4; j++) {
						if (game.userTeamName.equals(game.europaFixtures[2][2][j].home.managerName)) {
							game.europaFixtures[2][2][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.europaFixtures[2][2][j].away.managerName;
						}
						if (game.userTeamName.equals(game.europaFixtures[2][2][j].away.managerName)) {
							game.europaFixtures[2][2][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// VF second legs follow directly in round 12, and drawPairings reads them right
				// after that round.
				for (int j=1; j<=4; j++) {					
				
					// SIMULATION
					int[] score = simulateMatch(game.europaFixtures[2][2][j].home.budgets, game.europaFixtures[2][2][j].away.budgets, 1, true, true, game.europaFixtures[2][1][j].homeGoals, game.europaFixtures[2][1][j].awayGoals);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.europaFixtures[2][2][j].homeGoals = homeGoals;
					game.europaFixtures[2][2][j].awayGoals = awayGoals;
					if (type == 0) game.europaFixtures[2][2][j].suffix = "";
					else if (type == 1) game.europaFixtures[2][2][j].suffix = " n.V.";
					else if (type == 2) game.europaFixtures[2][2][j].suffix = " n.E.";
					
				}

		} else if (game.lastRoundType == 13) { // first leg of HF

				if (game.meisterCupUser) {
				
				for (int j = 1; j <= 2; j++) {
					if (game.userTeamName.equals(game.europaFixtures[3][1][j].home.managerName)) {
						game.europaFixtures[3][1][j].home.budgets = game.teamStrength[game.userTeamIndex];
						userPlaysHome = true;
						oppTeamName = game.europaFixtures[3][1][j].away.managerName;
					}
					if (game.userTeamName.equals(game.europaFixtures[3][1][j].away.managerName)) {
						game.europaFixtures[3][1][j].away.budgets = game.teamStrength[game.userTeamIndex];
					}
				}
				
				}
			
				// Two HF first legs in europaFixtures stage 3.
				for (int j=1; j<=2; j++) {					
		
					// SIMULATION
					int[] score = simulateMatch(game.europaFixtures[3][1][j].home.budgets, game.europaFixtures[3][1][j].away.budgets, 1, false, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					game.europaFixtures[3][1][j].homeGoals = homeGoals;
					game.europaFixtures[3][1][j].awayGoals = awayGoals;
				
				}

		} else if (game.lastRoundType == 14) { // second leg of HF

				if (game.meisterCupUser) {
					
					for (int j = 1; j <= 2; j++) {
						if (game.userTeamName.equals(game.europaFixtures[3][2][j].home.managerName)) {
							game.europaFixtures[3][2][j].home.budgets = game.teamStrength[game.userTeamIndex];
							userPlaysHome = true;
							oppTeamName = game.europaFixtures[3][2][j].away.managerName;
						}
						if (game.userTeamName.equals(game.europaFixtures[3][2][j].away.managerName)) {
							game.europaFixtures[3][2][j].away.budgets = game.teamStrength[game.userTeamIndex];
						}
					}
				
				}
			
				// HF second legs decide the two finalists that drawPairings reads after round 14.
				for (int j=1; j<=2; j++) {					
				
					// SIMULATION
					int[] score = simulateMatch(game.europaFixtures[3][2][j].home.budgets, game.europaFixtures[3][2][j].away.budgets, 1, true, true, game.europaFixtures[3][1][j].homeGoals, game.europaFixtures[3][1][j].awayGoals);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.europaFixtures[3][2][j].homeGoals = homeGoals;
					game.europaFixtures[3][2][j].awayGoals = awayGoals;
					if (type == 0) game.europaFixtures[3][2][j].suffix = "";
					else if (type == 1) game.europaFixtures[3][2][j].suffix = " n.V.";
					else if (type == 2) game.europaFixtures[3][2][j].suffix = " n.E.";
					
				}


		} else if (game.lastRoundType == 15) { // final
			
				// For the final only the user's budgets are refreshed; no host gate is recorded.
				if (game.meisterCupUser) {
					
					if (game.userTeamName.equals(game.europaFixtures[4][1][1].home.managerName)) {
						game.europaFixtures[4][1][1].home.budgets = game.teamStrength[game.userTeamIndex];
					}
					if (game.userTeamName.equals(game.europaFixtures[4][1][1].away.managerName)) {
						game.europaFixtures[4][1][1].away.budgets = game.teamStrength[game.userTeamIndex];
					}
				
				}
			
					// SIMULATION
					int winFactor = 0; // no home advantage in the final
					// Single decisive match: no home bonus, and extra time or a shootout until one
					// side leads.
					int[] score = simulateMatch(game.europaFixtures[4][1][1].home.budgets, game.europaFixtures[4][1][1].away.budgets, winFactor, true, false, 0, 0);
					int homeGoals = score[0];
					int awayGoals = score[1];
					int type = score[2];
					game.europaFixtures[4][1][1].homeGoals = homeGoals;
					game.europaFixtures[4][1][1].awayGoals = awayGoals;
					if (type == 0) game.europaFixtures[4][1][1].suffix = "";
					else if (type == 1) game.europaFixtures[4][1][1].suffix = " n.V.";
					else if (type == 2) game.europaFixtures[4][1][1].suffix = " n.E.";
				
		}		
		
		// finances, only if the user's team takes part
		if (game.meisterCupUser) {
			
			// Runs before the EuropaCup block of the same round, so when the user plays in both
			// cups the EuropaCup values of pointsGained and transferFees are the ones that remain.
			game.resetStats();
		
			int stadiumUtil = 0;
			String matchName = "";
			if (userPlaysHome) {
				stadiumUtil = game.stadiumCapacity;
		
				// Rounds 7 to 10 all carry the AF name; in practice only rounds 7 and 9 can reach
				// this point, because rounds 8 and 10 play no MeisterCup match.
				if (game.lastRoundType <= 6) matchName = "MeisterCup Gr.";
				else if (game.lastRoundType >= 7 && game.lastRoundType <= 10) matchName = "MeisterCup AF";
				else if (game.lastRoundType >= 11 && game.lastRoundType <= 12) matchName = "MeisterCup VF";
				else if (game.lastRoundType >= 13 && game.lastRoundType <= 14) matchName = "MeisterCup HF";
				
				game.addTransaction(matchName, stadiumUtil, oppTeamName);
			}
			// On away rounds stadiumUtil stays 0, so pointsGained and transferFees become 0.
			game.pointsGained = stadiumUtil;
			
			// MeisterCup gate income uses trainingCostTable[5] where the EuropaCup uses [4].
			game.transferFees = stadiumUtil * game.trainingCostTable[5];
			game.newsCount += game.transferFees;
			game.cash += game.transferFees;
			
			//FIRST ROUND:
			if (game.lastRoundType == 1) {
				// Prize schedule: prizeMoney[0] on round 1, [1] or [2] for a group win or draw,
				// [3], [4] and [5] on rounds 7, 11 and 13, [6] for reaching the final and [7] for
				// winning it. There is no bonus for the final group place, unlike in the
				// EuropaCup.
				game.goalsScored += game.prizeMoney[0];			
				game.goalsConceded += game.prizeMoney[0];
				game.cash += game.prizeMoney[0];
			}
			
			// GROUPS
			if (game.lastRoundType <= 6) {
				if (userWon) {
					game.goalsScored += game.prizeMoney[1];
					game.goalsConceded += game.prizeMoney[1];
					game.cash += game.prizeMoney[1];
				} else if (userDraw) {
					game.goalsScored += game.prizeMoney[2];
					game.goalsConceded += game.prizeMoney[2];
					game.cash += game.prizeMoney[2];
				}
			}
			
			// PLAYOFFS
			if (game.lastRoundType == 7) {
				game.goalsScored += game.prizeMoney[3];
				game.goalsConceded += game.prizeMoney[3];
				game.cash += game.prizeMoney[3];
			}
			
			// Paid on the VF first leg only; round 9, the AF second leg, pays nothing.
			if (game.lastRoundType == 11) {
				game.goalsScored += game.prizeMoney[4];			
				game.goalsConceded += game.prizeMoney[4];			
				game.cash += game.prizeMoney[4];
			}
			
			if (game.lastRoundType == 13) {
				game.goalsScored += game.prizeMoney[5];			
				game.goalsConceded += game.prizeMoney[5];			
				game.cash += game.prizeMoney[5];
			}

			// ONLY IF FINALS
			if (game.lastRoundType == 15) {
				game.goalsScored += game.prizeMoney[6];	
				game.goalsConceded += game.prizeMoney[6];	
				game.cash += game.prizeMoney[6];
				
				// A win as host or as visitor adds prizeMoney[7] and shows the MeisterCup message;
				// only one of the two checks can hold because the final always has a winner.
				if (game.europaFixtures[4][1][1].homeGoals > game.europaFixtures[4][1][1].awayGoals && game.europaFixtures[4][1][1].home.managerName.equals(game.userTeamName)) {
					game.goalsScored += game.prizeMoney[7];		
					game.goalsConceded += game.prizeMoney[7];
					game.cash += game.prizeMoney[7];
					NachrichtActivity.start(this, "MeisterCup!!", "Der MeisterCup konnte errungen werden. Glückwunsch!", "Ja", "Jaaa", "Jaaaaaa!", R.mipmap.nachricht_meistercup);
				}
				if (game.europaFixtures[4][1][1].homeGoals < game.europaFixtures[4][1][1].awayGoals && game.europaFixtures[4][1][1].away.managerName.equals(game.userTeamName)) {
					game.goalsScored += game.prizeMoney[7];		
					game.goalsConceded += game.prizeMoney[7];
					game.cash += game.prizeMoney[7];
					NachrichtActivity.start(this, "MeisterCup!!", "Der MeisterCup konnte errungen werden. Glückwunsch!", "Ja", "Jaaa", "Jaaaaaa!", R.mipmap.nachricht_meistercup);
				}
			
			}

		}
		
	}
	
	/**
	 * Charges the per-round cost: matchCounter is subtracted from cash and added to bonusCounter,
	 * then payWeeklyCosts handles the weekly costs with this activity as context.
	 */
	private void payRoundCosts() {
		
		// Cost is totalValue divided by one less than the length of positionCodes; for example
		// 2200000 with 23 position codes gives 100000.
		game.matchCounter = game.totalValue / (game.positionCodes.length - 1);
		game.bonusCounter += game.matchCounter;
		game.cash -= game.matchCounter;
		
		game.payWeeklyCosts(this);
		
	}
	
	/**
	 * Simulates one match in nine scoring intervals from the attack value at index 1 and the
	 * defense value at index 2 of each budgets array. It returns {homeGoals, awayGoals, type},
	 * where type is 0 for regular time, 1 after extra time and 2 after a shootout. winFactor_
	 * scales a random home bonus. isCup_ demands a winner, judged on this match alone or, with
	 * isTwoLegs_, on aggregate and away goals, where previousHomeGoals_ and previousAwayGoals_ are
	 * the first-leg score with this match's visitors as the leg-1 hosts.
	 */
	int[] simulateMatch(double[] budgetsHome_, double[] budgetsAway_, int winFactor_, boolean isCup_, boolean isTwoLegs_, int previousHomeGoals_, int previousAwayGoals_) {
		
		Random generator = new Random();
		int homeGoals = 0; int awayGoals = 0; int extraTime = 0;

		// Each interval gives each side at most one goal, so a side scores at most 9 in regular
		// time and 12 with extra time, before penalties.
		for (int k = 1; k <= 9; k++) {
		
			// homeBonus lies between 0 and 10 × winFactor_. It is added to the home attack and the
			// home defense, so a winFactor_ of 0 gives the home side no edge.
			double homeBonus = generator.nextDouble()*10*winFactor_;
		
			// CHECKS IF HOME TEAM SCORES (both attack rolls must beat the defense rolls)
			double attackRoll1 = generator.nextDouble()*100;
			double defenseRoll1 = generator.nextDouble()*100;
			double attackRoll2 = generator.nextDouble()*100;
			double defenseRoll2 = generator.nextDouble()*100;

			// Home scores only if two independent attack rolls both beat their defense rolls, each
			// side adding its budget value. Every goal of margin subtracts 10 from whichever side
			// attacks, so a widening gap damps further scoring. Example: home attack 60, bonus 5
			// and margin 1 give roll + 55 against roll + the away defense.
			if (attackRoll1 + budgetsHome_[1] + homeBonus - Math.abs(homeGoals - awayGoals)*10 > defenseRoll1 + budgetsAway_[2]
					&& budgetsHome_[1] + attackRoll2 + homeBonus - Math.abs(homeGoals - awayGoals)*10 > budgetsAway_[2] + defenseRoll2) homeGoals++;
			//*****************************************
		
			// CHECKS IF AWAY TEAM SCORES
			defenseRoll1 = generator.nextDouble()*100;
			attackRoll1 = generator.nextDouble()*100;
			defenseRoll2 = generator.nextDouble()*100;
			attackRoll2 = generator.nextDouble()*100;

			// The away side faces the home defense plus the same homeBonus, and the margin already
			// counts a home goal scored in this interval.
			if (attackRoll1 + budgetsAway_[1] - Math.abs(awayGoals - homeGoals)*10 > defenseRoll1 + budgetsHome_[2] + homeBonus
					&& budgetsAway_[1] + attackRoll2 - Math.abs(awayGoals - homeGoals)*10 > homeBonus + (budgetsHome_[2] + defenseRoll2)) awayGoals++;
			
			// still level after regular time: play three more intervals as extra time
			if (k == 9 && isCup_ && extraTime == 0) {
				if (isTwoLegs_) {
					// A second leg counts as level when the aggregates match and this match's home
					// goals equal the first leg's home goals, which with equal aggregates means
					// equal away goals. Example: first leg 2:1 and now 2:1 again give 3 each and 2
					// == 2, so extra time starts.
					if (homeGoals + previousAwayGoals_ == awayGoals + previousHomeGoals_ && homeGoals == previousHomeGoals_) {
						// k = 6 makes the loop run intervals 7, 8 and 9 once more, three extra
						// intervals; extraTime 1 prevents a second restart at the next k == 9.
						k = 6;
						extraTime = 1;
					}
				} else if (homeGoals == awayGoals) {
					k = 6;
					extraTime = 1;
				}
			}
			
		}
		
		// PENALTY SHOOTOUT IF STILL LEVEL
		 
		if (isCup_) {
			// The same level test after extra time triggers the shootout; && binds tighter than
			// ||, so the two-leg and single-match cases are separate alternatives.
			if (isTwoLegs_ && homeGoals + previousAwayGoals_ == awayGoals + previousHomeGoals_ && homeGoals == previousHomeGoals_
					|| !isTwoLegs_ && homeGoals == awayGoals) {
				int homePenalties = 0; int awayPenalties = 0;
				for (int k = 1; k <= 5; k++) {
					// A kick compares a roll up to 300 plus attack with a roll up to 100 plus the
					// opposing defense; with equal attack and defense a kick scores with
					// probability 5/6.
					if (generator.nextDouble()*300 + budgetsHome_[1] > generator.nextDouble()*100 + budgetsAway_[2]) homePenalties++;
					double defenseRoll = generator.nextDouble()*100;
					if (generator.nextDouble()*300 + budgetsAway_[1] > defenseRoll + budgetsHome_[2]) awayPenalties++;
					// Stops once the gap exceeds the rounds left, for example at 3:0 after three
					// rounds since 3 > 2. If the score is level after round 5, k drops to 4, so
					// round 5 repeats as sudden death until one side leads.
					if (Math.abs(homePenalties - awayPenalties) > 5-k) k = 5; // quit loop
					if (k == 5 && homePenalties == awayPenalties) k-=1; // continue till there is a decision
				}			
				// Penalty counts are added into the goals, so callers see the shootout winner as
				// the side with more goals, and type 2 marks the result.
				homeGoals += homePenalties; awayGoals += awayPenalties; 
				extraTime = 2;
			} 
		}
		
		// Index 2 carries the type that callers turn into a score suffix.
		return new int[] {homeGoals, awayGoals, extraTime};
	}
	
	/**
	 * Back only closes the activity; by then onCreate has already played, drawn and saved the
	 * round.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Runs a whole international round on creation: both cups are simulated for the round in
	 * lastRoundType, and playRound draws and advances. The finance and result screens are then
	 * started, the new participation flags are written and saved, and the activity finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_pokal);
		
		// game comes from MainActivity's static field and can be null, so the activity closes
		// before touching it.
		if (game == null) {finish(); return;}
		
		setTitle("Internationaler Pokal");
		
		game.resetStats();
		
		// MeisterCup runs before EuropaCup; both must run before playRound because they read
		// lastRoundType as the round being played.
		simulateMeisterCupRound();
		simulateEuropaCupRound();
		 
		// Must follow both simulations, since drawPairings reads the scores they just stored.
		playRound(); // this updates "game.lastRoundType", "game.eventCount", "game.roundIndex"
		
		// The finance screen opens after every round, whether or not the user's team played.
		startActivity(new Intent(getApplicationContext(),FinanzenActivity.class));
		
		// lastRoundType has already advanced, so 9 or 11 means round 8 or 10 was just played, in
		// which the MeisterCup has no match. The check uses the old meisterCupUser because the
		// flags are copied only below.
		if ( (game.meisterCupUser && game.lastRoundType != 9 && game.lastRoundType != 11) || (game.europaCupUser) ) 
			startActivity(new Intent(getApplicationContext(),InternationalErgebnisActivity.class));
		
		// In rounds without a draw these still equal the values read at construction, so
		// participation only changes where drawPairings ran.
		game.meisterCupUser = meisterCupActive;
		game.europaCupUser = europaCupActive;
		
		// Saving after the write-back stores the new flags together with the fixtures, tables and
		// counters changed in this round.
		NumberFormatter.saveGame(this, game);
		finish();
		
	}

}
