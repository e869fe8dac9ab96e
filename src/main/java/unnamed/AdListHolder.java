/*
 * Holds a ChannelInfo owner together with its list of AdItem2; the setters keep the given
 * references as they are.
 */
package unnamed;

import java.util.ArrayList;

public class AdListHolder {

    private ChannelInfo owner;
    private ArrayList<AdItem2> items;

    public void setItems(ArrayList<AdItem2> items) {
        this.items = items;
    }

    public void setOwner(ChannelInfo owner) {
        this.owner = owner;
    }

    public ChannelInfo getOwner() {
        return owner;
    }

    public ArrayList<AdItem2> getItems() {
        return items;
    }

}
