/*
 * Holds one drama record as fastjson reads it from JSON, with each field bound to a JSON key
 * through @JSONField. copyOf makes a new record for the same drama, and toString renders the
 * fields as text.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 短剧数据结构
 */
public class DramaInfo {

    public static final int TYPE_SHORT = 0;
    public static final int TYPE_LONG = 1;

    @JSONField(name = "id")
    public long dramaId;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "coverImage")
    public String coverImage;

    /**
     * Stays 0 when the JSON has no status key, because the field initializer runs before fastjson
     * fills in fields.
     */
    @JSONField(name = "status")
    public int status = 0;
    @JSONField(name = "total")
    public int episodeTotal;
    /**
     * Defaults to 1 when the JSON has no current key.
     */
    @JSONField(name = "current")
    public int currentEpisode = 1;
    @JSONField(name = "type")
    public String dramaType;
    @JSONField(name = "desc")
    public String description;
    @JSONField(name = "scriptName")
    public String scriptName;
    @JSONField(name = "scriptAuthor")
    public String scriptAuthor;
    /**
     * Typed as a plain Object, so its contents are not fixed here; copyOf shares this same
     * instance with the copy.
     */
    @JSONField(name = "csjDPDrama")
    public Object csjDrama;


    /**
     * Copies every field of o except currentEpisode, which is reset to 1. A copy of a record at
     * episode 7 therefore starts at episode 1. o must not be null, and csjDrama is shared by
     * reference rather than duplicated.
     */
    public static DramaInfo copyOf(DramaInfo o) {
        DramaInfo dramaInfo = new DramaInfo();
        dramaInfo.dramaId = o.dramaId;
        dramaInfo.title = o.title;
        dramaInfo.coverImage = o.coverImage;
        dramaInfo.status = o.status;
        dramaInfo.episodeTotal = o.episodeTotal;
        dramaInfo.currentEpisode = 1;
        dramaInfo.dramaType = o.dramaType;
        dramaInfo.description = o.description;
        dramaInfo.scriptName = o.scriptName;
        dramaInfo.scriptAuthor = o.scriptAuthor;
        dramaInfo.csjDrama = o.csjDrama;
        return dramaInfo;
    }

    /**
     * Lists every field except csjDrama and wraps the string fields in single quotes.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + dramaId +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + title + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + coverImage + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + status +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + episodeTotal +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + currentEpisode +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + dramaType + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + description + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + scriptName + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + scriptAuthor + "'}";
    }
}
