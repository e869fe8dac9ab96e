/*
 * Mutable holder. url is null when the no-argument constructor is used.
 */
package unnamed;

/**
 * A page the main activity hosts: its address.
 */
public class PageInfo {
    public String url;

    public PageInfo() {
    }

    public PageInfo(String url) {
        this.url = url;
    }
}
