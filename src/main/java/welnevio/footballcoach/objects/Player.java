package welnevio.footballcoach.objects;

import android.content.Context;

import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Entity for one row of table PLAYER. The birthday is "dd/MM/yyyy". Positions: 1 goalkeeper,
 * 2 defender, 3 midfielder, 4 striker. Matches holds the comma-separated ids of the matches the
 * player was called for ("" when none).
 */
public class Player {
    private Long id;
    private Long squadId;
    private String image;
    private String name;
    private String surname;
    private String nationality;
    private String birthday;
    private float height;
    private float weight;
    private int number;
    private int foot;
    private int position;
    private String secondary;
    private String matches;
    private int goals;
    private int assists;
    private int yellows;
    private int reds;

    public Player(Long id, Long squadId, String image, String name, String surname, String nationality, String birthday, float height, float weight, int number, int foot, int position, String secondary, String matches, int goals, int assists, int yellows, int reds) {
        this.id = id;
        this.squadId = squadId;
        this.image = image;
        this.name = name;
        this.surname = surname;
        this.nationality = nationality;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.number = number;
        this.foot = foot;
        this.position = position;
        this.secondary = secondary;
        this.matches = matches;
        this.goals = goals;
        this.assists = assists;
        this.yellows = yellows;
        this.reds = reds;
    }

    public Player() {
    }

    /**
     * A placeholder with empty text fields, so it shows blank in spinners and grids. An id of -1
     * means "no player".
     */
    public Player(Long id) {
        this.id = id;
        this.image = "";
        this.name = "";
        this.surname = "";
        this.nationality = "";
        this.birthday = "";
        this.secondary = "";
        this.matches = "";
    }

    /**
     * Leaves id null so an insert lets the AUTOINCREMENT key assign one. The player starts with no
     * matches and no stats.
     */
    public Player(Long squadId, String image, String name, String surname, int position, String birthday, String nationality) {
        this.squadId = squadId;
        this.image = image;
        this.name = name;
        this.surname = surname;
        this.position = position;
        this.birthday = birthday;
        this.nationality = nationality;
        this.matches = "";
    }

    /**
     * Leaves id null so an insert lets the AUTOINCREMENT key assign one. Used to copy a player into
     * another squad, without its matches and stats.
     */
    public Player(Long squadId, String image, String name, String surname, String nationality, String birthday, float height, float weight, int number, int foot, int position, String secondary) {
        this.squadId = squadId;
        this.image = image;
        this.name = name;
        this.surname = surname;
        this.nationality = nationality;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.number = number;
        this.foot = foot;
        this.position = position;
        this.secondary = secondary;
        this.matches = "";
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getFoot() {
        return foot;
    }

    public void setFoot(int foot) {
        this.foot = foot;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getYellows() {
        return yellows;
    }

    public void setYellows(int yellows) {
        this.yellows = yellows;
    }

    public int getReds() {
        return reds;
    }

    public void setReds(int reds) {
        this.reds = reds;
    }

    /**
     * Whole years from the birthday to today, or 0 when the birthday is empty or cannot be read.
     */
    public int getAge() {
        if (birthday == null || birthday.isEmpty()) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault()).parse(birthday));
        } catch (ParseException e) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday is still to come.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * The position's name, or "" for a position outside 1 to 4.
     */
    public String getPositionString(Context context) {
        switch (position) {
            case 1:
                return context.getString(R.string.goalkeeper);
            case 2:
                return context.getString(R.string.defender);
            case 3:
                return context.getString(R.string.midfielder);
            case 4:
                return context.getString(R.string.striker);
            default:
                return "";
        }
    }

    /**
     * Type 1 goals, 2 assists, 3 yellows, 4 reds; 0 for any other type.
     */
    public int getStatByType(int type) {
        switch (type) {
            case 1:
                return goals;
            case 2:
                return assists;
            case 3:
                return yellows;
            case 4:
                return reds;
            default:
                return 0;
        }
    }

    /**
     * Appends the match id to matches and saves the player.
     */
    public void addMatch(Long matchId, DaoSession daoSession) {
        if (matches.isEmpty()) {
            matches = String.valueOf(matchId);
        } else {
            matches = matches + "," + matchId;
        }
        DatabaseUtils.updatePlayer(daoSession, this);
    }

    /**
     * Takes the match id out of matches and saves the player.
     */
    public void removeMatch(Long matchId, DaoSession daoSession) {
        StringBuilder builder = new StringBuilder();
        for (String id : matches.split(",")) {
            if (!id.isEmpty() && !id.equals(String.valueOf(matchId))) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(id);
            }
        }
        matches = builder.toString();
        DatabaseUtils.updatePlayer(daoSession, this);
    }

    /**
     * Adds the event's quantity to the stat of its type (1 goal, 2 assist, 3 yellow, 4 red) and
     * saves the player. Other event types change nothing.
     */
    public void addStat(Event event, DaoSession daoSession) {
        changeStat(event.getType(), event.getQuantity());
        DatabaseUtils.updatePlayer(daoSession, this);
    }

    /**
     * Takes the event's quantity away from the stat of its type and saves the player.
     */
    public void removeStat(Event event, DaoSession daoSession) {
        changeStat(event.getType(), -event.getQuantity());
        DatabaseUtils.updatePlayer(daoSession, this);
    }

    private void changeStat(int type, int quantity) {
        switch (type) {
            case 1:
                goals += quantity;
                break;
            case 2:
                assists += quantity;
                break;
            case 3:
                yellows += quantity;
                break;
            case 4:
                reds += quantity;
                break;
        }
    }

    /**
     * Name and surname, as spinners and lists show the player.
     */
    @Override
    public String toString() {
        return name + " " + surname;
    }
}
