/*
 * Holds a numeric bundle type and a list of AdBundleItem entries, with a check for type 1 and a
 * check for whether any entry reports itself valid.
 */
package unnamed;

import java.util.List;

public class AdBundle {
    private int type;

    private List<AdBundleItem> items;


    public AdBundle() {
    }

    public boolean isSingleType() {
        return type == 1;
    }

    /**
     * Stops at the first valid item and returns false for an empty list; items must have been set
     * to a non-null list first.
     */
    public boolean hasAnyValid() {
        for (AdBundleItem item : items) {
            if (item.isValid()) {
                return true;
            }
        }
        return false;
    }

    public List<AdBundleItem> getItems() {
        return items;
    }

    public void setItems(List<AdBundleItem> items) {
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
