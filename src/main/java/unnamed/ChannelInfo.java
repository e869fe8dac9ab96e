/*
 * Holds a channel name together with its list of AdItem2 entries.
 */
package unnamed;

import java.util.ArrayList;

public class ChannelInfo {
    private String channelName;//频道名称
    private ArrayList<AdItem2> channelList;//对应的广告列表

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Keeps the given list itself, so changes made through the list returned by getChannelList
     * show up here as well.
     */
    public void setChannelList(ArrayList<AdItem2> channelList) {
        this.channelList = channelList;
    }

    public ArrayList<AdItem2> getChannelList() {
        return channelList;
    }

    public String getChannelName() {
        return channelName;
    }

}
