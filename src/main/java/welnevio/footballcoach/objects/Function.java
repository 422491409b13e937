package welnevio.footballcoach.objects;

/**
 * Entity for one row of table FUNCTION: the players given each set-piece role of a squad, as 18
 * comma-separated ids (three per role), -1 for an empty slot.
 */
public class Function {
    private Long id;
    private int squadId;
    private String players;

    public Function(Long id, int squadId, String players) {
        this.id = id;
        this.squadId = squadId;
        this.players = players;
    }

    public Function() {
    }

    /**
     * Leaves id null so an insert lets the AUTOINCREMENT key assign one.
     */
    public Function(int squadId, String players) {
        this.squadId = squadId;
        this.players = players;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSquadId() {
        return squadId;
    }

    public void setSquadId(int squadId) {
        this.squadId = squadId;
    }

    public String getPlayers() {
        return players;
    }

    public void setPlayers(String players) {
        this.players = players;
    }
}
