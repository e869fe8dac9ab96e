/*
 * An immutable holder of a page's title, made only through create; nothing rejects a null title.
 */
package unnamed;

/**
 * What the title bar of a page shows: its title.
 */
public class TitleBarOptions {
    private final String title;

    private TitleBarOptions(String title) {
        this.title = title;
    }

    public static TitleBarOptions create(String title) {
        return new TitleBarOptions(title);
    }

    public String getTitle() {
        return title;
    }
}
