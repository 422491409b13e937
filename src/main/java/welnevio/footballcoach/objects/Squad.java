/*
 * Holds one squad of a user: its name, category, season, division, stadium and an image kept as a
 * string. It is a mutable bean that SquadDao reads from, and writes to, the SQUAD table. Every
 * field may be null, and the no-argument constructor leaves them all null.
 */
package welnevio.footballcoach.objects;

/**
 * Entity for one row of table SQUAD. The image is stored as a string (see
 * Utils.getBitmapFromString).
 */
public class Squad {
    /**
     * Null until the entity is inserted; SquadDao then sets it to the new row id.
     */
    private Long id;
    private Long userId;
    private String image;
    private String name;
    private String category;
    private String season;
    private String division;
    private String stadium;

    /**
     * Argument order is the SQUAD column order with id first, which is how SquadDao.readEntity
     * passes the cursor values.
     */
    public Squad(Long id, Long userId, String image, String name, String category, String season, String division, String stadium) {
        this.id = id;
        this.userId = userId;
        this.image = image;
        this.name = name;
        this.category = category;
        this.season = season;
        this.division = division;
        this.stadium = stadium;
    }

    /**
     * Gives an empty entity whose fields can then be filled through the setters, as SquadDao's
     * in-place readEntity does.
     */
    public Squad() {
    }

    /**
     * Leaves id null so an insert lets the AUTOINCREMENT key assign one.
     */
    public Squad(Long userId, String image, String name, String category, String season, String division, String stadium) {
        this.userId = userId;
        this.image = image;
        this.name = name;
        this.category = category;
        this.season = season;
        this.division = division;
        this.stadium = stadium;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }
}
