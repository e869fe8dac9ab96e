/*
 * Holds the details of an app update as plain fields with getters and setters. Until they are set,
 * the booleans are false, versionCode is 0 and the strings are null.
 */
package unnamed;

public class UpdateInfo {

    private boolean forced;
    private String updateContent;
    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String description;
    private boolean ignore;
    private String md5;

    public String getMd5() {
        return md5;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public boolean isForced() {
        return forced;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    /**
     * Covers forced, updateContent, updateUrl, versionCode, versionName and ignore. description
     * and md5 are left out, and the text opens with a comma right after "Update{".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Update{");
        sb.append(", forced=").append(forced);
        sb.append(", updateContent='").append(updateContent).append('\'');
        sb.append(", updateUrl='").append(updateUrl).append('\'');
        sb.append(", versionCode=").append(versionCode);
        sb.append(", versionName='").append(versionName).append('\'');
        sb.append(", ignore=").append(ignore);
        sb.append('}');
        return sb.toString();
    }
}
