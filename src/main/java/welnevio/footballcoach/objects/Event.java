/*
 * Carries one match event as plain data: the match it belongs to, what happened, the player
 * involved, a count and the minute. Player.addStat and removeStat read only its type and quantity,
 * raising or lowering that player's goals, assists, yellows or reds, so an event of type 5, 6 or 7
 * changes no player stat.
 */
package welnevio.footballcoach.objects;

/**
 * Entity for one row of table EVENT. Types: 1 goal, 2 assist, 3 yellow card, 4 red card,
 * 5 substitution in, 6 substitution out, 7 conceded goals (quantity holds how many).
 */
public class Event {
    private Long id;
    private Long matchId;
    private int type;
    private Long playerId;
    /**
     * Amount Player.addStat adds to the stat of this type and removeStat takes away; an assist
     * with quantity 1 moves assists by 1.
     */
    private int quantity;
    private int minute;

    public Event(Long id, Long matchId, int type, Long playerId, int quantity, int minute) {
        this.id = id;
        this.matchId = matchId;
        this.type = type;
        this.playerId = playerId;
        this.quantity = quantity;
        this.minute = minute;
    }

    public Event() {
    }

    /**
     * Leaves id null, for an event that has no id yet.
     */
    public Event(Long matchId, int type, Long playerId, int quantity, int minute) {
        this.matchId = matchId;
        this.type = type;
        this.playerId = playerId;
        this.quantity = quantity;
        this.minute = minute;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMatchId() {
        return matchId;
    }

    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
