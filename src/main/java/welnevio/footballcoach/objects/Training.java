/*
 * Holds one training session as plain data, with getters and setters only. Nothing here parses the
 * date or splits the assistants list, so callers must keep both in the formats the class comment
 * gives.
 */
package welnevio.footballcoach.objects;

/**
 * Entity for one row of table TRAINING. The date is "dd/MM/yyyy", the duration is in minutes and
 * assistants holds the ids of the players who attend, comma-separated.
 */
public class Training {
    private Long id;
    private Long squadId;
    private String date;
    private String name;
    private int duration;
    private String assistants;

    public Training(Long id, Long squadId, String date, String name, int duration, String assistants) {
        this.id = id;
        this.squadId = squadId;
        this.date = date;
        this.name = name;
        this.duration = duration;
        this.assistants = assistants;
    }

    /**
     * Leaves every field at its default: id, squadId, date, name and assistants null, and duration
     * 0.
     */
    public Training() {
    }

    /**
     * Leaves id null, for a session that has no id yet; every other field comes from the
     * arguments.
     */
    public Training(Long squadId, String date, String name, int duration, String assistants) {
        this.squadId = squadId;
        this.date = date;
        this.name = name;
        this.duration = duration;
        this.assistants = assistants;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAssistants() {
        return assistants;
    }

    public void setAssistants(String assistants) {
        this.assistants = assistants;
    }
}
