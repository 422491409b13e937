/*
 * Holds one match of a squad as MatchDao reads and writes it. MatchDao.readEntity builds it
 * through the twelve-argument constructor in column order, and bindValues reads it back through
 * the getters. An insert fills in id through setId. Equality and hashing go by id alone, so two
 * copies loaded separately from the database compare equal.
 */
package welnevio.footballcoach.objects;

import welnevio.footballcoach.utils.Utils;

import java.util.Objects;

/**
 * Entity for one row of table MATCH. The date is "dd/MM/yyyy" and the time "HH:mm". Starters holds
 * the comma-separated ids of the starting players ("" when none). Types: 1 friendly, 2 league,
 * 3 tournament.
 */
public class Match {
    /**
     * Null until the match is inserted; MatchDao then sets the generated row id.
     */
    private Long id;
    private Long squadId;
    private String rival;
    private String time;
    /**
     * Stored as 1 or 0 in the HOME column.
     */
    private boolean home;
    private String date;
    private String starters;
    private int type;
    private String stadium;
    private int homeGoals;
    private int awayGoals;
    private boolean played;

    /**
     * Argument order follows the MATCH columns, as MatchDao.readEntity passes them.
     */
    public Match(Long id, Long squadId, String rival, String time, boolean home, String date, String starters, int type, String stadium, int homeGoals, int awayGoals, boolean played) {
        this.id = id;
        this.squadId = squadId;
        this.rival = rival;
        this.time = time;
        this.home = home;
        this.date = date;
        this.starters = starters;
        this.type = type;
        this.stadium = stadium;
        this.homeGoals = homeGoals;
        this.awayGoals = awayGoals;
        this.played = played;
    }

    /**
     * Leaves every field at its default: null ids and text, 0 for type and goals, false for home
     * and played.
     */
    public Match() {
    }

    /**
     * Leaves id null so an insert lets the AUTOINCREMENT key assign one. The match starts unplayed,
     * at 0 - 0.
     */
    public Match(Long squadId, String rival, String time, boolean home, String date, String starters, int type, String stadium) {
        this.squadId = squadId;
        this.rival = rival;
        this.time = time;
        this.home = home;
        this.date = date;
        this.starters = starters;
        this.type = type;
        this.stadium = stadium;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSquadId() {
        return squadId;
    }

    public void setSquadId(Long squadId) {
        this.squadId = squadId;
    }

    public String getRival() {
        return rival;
    }

    public void setRival(String rival) {
        this.rival = rival;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the same value as isHome; MatchDao uses this getter when binding the HOME column.
     */
    public boolean getHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public boolean isHome() {
        return home;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStarters() {
        return starters;
    }

    public void setStarters(String starters) {
        this.starters = starters;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public int getHomeGoals() {
        return homeGoals;
    }

    public void setHomeGoals(int homeGoals) {
        this.homeGoals = homeGoals;
    }

    public int getAwayGoals() {
        return awayGoals;
    }

    public void setAwayGoals(int awayGoals) {
        this.awayGoals = awayGoals;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    /**
     * The score as text, formatted by Utils.getResultString.
     */
    public String getResult() {
        return Utils.getResultString(this);
    }

    /**
     * Two matches are equal when they have the same id, so lists loaded separately can be
     * checked with contains.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Match)) {
            return false;
        }
        // Two matches with null ids, for example both not yet inserted, compare equal.
        return Objects.equals(id, ((Match) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to agree with equals; a null id hashes to 0, and because an insert sets
        // the id, a match's hash changes at that point.
        return Objects.hashCode(id);
    }
}
