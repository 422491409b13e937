/*
 * Plain data holder for one exercise row, read and written by ExerciseDao through its
 * constructors, getters and setters.
 */
package welnevio.footballcoach.objects;

/**
 * Entity for one row of table EXERCISE. The icon is a drawable resource id, the time is in minutes
 * and order is the exercise's place within its training.
 */
public class Exercise {
    /**
     * Null until the entity is inserted; ExerciseDao then sets it from the new row id.
     */
    private Long id;
    /**
     * A Long rather than a long, so it can be null; ExerciseDao then stores NULL in TRAINING_ID.
     */
    private Long trainingId;
    private int order;
    private int icon;
    /**
     * These text fields may be null; ExerciseDao binds them only when set and reads NULL back as
     * null.
     */
    private String name;
    private String description;
    private String material;
    private int time;
    private int type;

    /**
     * Used by ExerciseDao.readEntity with the columns in table order, so its parameter order must
     * stay matched to the columns.
     */
    public Exercise(Long id, Long trainingId, int order, int icon, String name, String description, String material, int time, int type) {
        this.id = id;
        this.trainingId = trainingId;
        this.order = order;
        this.icon = icon;
        this.name = name;
        this.description = description;
        this.material = material;
        this.time = time;
        this.type = type;
    }

    /**
     * Lets an empty entity be made and then filled through the setters, the way ExerciseDao's
     * readEntity overload fills an existing one.
     */
    public Exercise() {
    }

    /**
     * Leaves id null so an insert lets the AUTOINCREMENT key assign one.
     */
    public Exercise(Long trainingId, int order, int icon, String name, String description, String material, int time, int type) {
        this.trainingId = trainingId;
        this.order = order;
        this.icon = icon;
        this.name = name;
        this.description = description;
        this.material = material;
        this.time = time;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(Long trainingId) {
        this.trainingId = trainingId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
