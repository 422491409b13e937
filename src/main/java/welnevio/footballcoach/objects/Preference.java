/*
 * Holds one stored value of a user under a key. It is a plain mutable bean that PreferenceDao
 * fills from, and writes to, the PREFERENCE table, and every field may be null.
 */
package welnevio.footballcoach.objects;

/**
 * Entity for one row of table PREFERENCE: one stored value of a user, under a key.
 */
public class Preference {
    /**
     * Null until the entity is inserted; PreferenceDao then sets it to the new row id.
     */
    private Long id;
    private Long userId;
    private String key;
    private String value;

    public Preference(Long id, Long userId, String key, String value) {
        this.id = id;
        this.userId = userId;
        this.key = key;
        this.value = value;
    }

    public Preference() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
