/*
 * Entity for a row of the ELEVEN table, holding a squad id and two text fields for starters and
 * substitutes, and parcelable so it can travel in an Intent or Bundle. ElevenDao builds it with
 * the four-argument constructor and writes it through the getters.
 */
package welnevio.footballcoach.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Eleven implements Parcelable {
    private Long id;
    private int squadId;
    private String starters;
    private String substitutes;

    public Eleven(Long id, int squadId, String starters, String substitutes) {
        this.id = id;
        this.squadId = squadId;
        this.starters = starters;
        this.substitutes = substitutes;
    }

    public Eleven() {
    }

    /**
     * Leaves id null, which ElevenDao treats as a new row, so the database assigns the key on
     * insert.
     */
    public Eleven(int squadId, String starters, String substitutes) {
        this.squadId = squadId;
        this.starters = starters;
        this.substitutes = substitutes;
    }

    protected Eleven(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; readValue and writeValue
        // carry a null id, which readLong could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        squadId = in.readInt();
        starters = in.readString();
        substitutes = in.readString();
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

    public String getStarters() {
        return starters;
    }

    public void setStarters(String starters) {
        this.starters = starters;
    }

    public String getSubstitutes() {
        return substitutes;
    }

    public void setSubstitutes(String substitutes) {
        this.substitutes = substitutes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeInt(squadId);
        dest.writeString(starters);
        dest.writeString(substitutes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Eleven> CREATOR = new Creator<Eleven>() {
        @Override
        public Eleven createFromParcel(Parcel in) {
            return new Eleven(in);
        }

        @Override
        public Eleven[] newArray(int size) {
            return new Eleven[size];
        }
    };
}
