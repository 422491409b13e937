package welnevio.footballcoach.objects;

/**
 * A football federation shown in the federations list: its badge (a drawable resource id), name,
 * the state it covers and its web site. Not stored in the database.
 */
public class Federation {
    private int badge;
    private String name;
    private String state;
    private String url;

    public Federation(int badge, String name, String state, String url) {
        this.badge = badge;
        this.name = name;
        this.state = state;
        this.url = url;
    }

    public int getBadge() {
        return badge;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
