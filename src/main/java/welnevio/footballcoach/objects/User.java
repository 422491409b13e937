/*
 * Holds one user row: the id, the e-mail the user is found by, and the name. UserDao copies the
 * three fields to and from the table's columns.
 */
package welnevio.footballcoach.objects;

/**
 * Entity for one row of table USER, found by its email.
 */
public class User {
    /**
     * Null until the row is inserted. UserDao.updateKeyAfterInsert then stores the generated row
     * id here.
     */
    private Long id;
    private String email;
    private String name;

    public User(Long id, String email, String name) {
        this.id = id;
        this.email = email;
        this.name = name;
    }

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
