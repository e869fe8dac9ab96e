/*
 * Holds a threshold level that starts at 100. The constructor may lower it to a value from 7 down
 * to 2 by matching a decoded string against decoded candidates, and isLevelReached then compares
 * requested levels against it.
 */
package unnamed;

public class LevelChecker {
    private final int initialLevel;
    private int level;
    private final boolean disabled;
    private final boolean enabled;

    public LevelChecker() {
        this.initialLevel = 100;
        this.level = initialLevel;
        this.disabled = false;
        this.enabled = true;
        // Runs after the fields are set, so level already holds the default of 100 when nothing
        // matches.
        readLevel();
    }

    // 根据读取到的值设置等级，未匹配时保持默认值
    private synchronized void readLevel() {
        String retString = StringDecoder.decode(new byte[0],
                new byte[0]);

        // Candidates are tried in order and the first equal one wins; a null or unmatched string
        // leaves level unchanged.
        if (retString != null) {
            if (retString.equals(StringDecoder.decode(new byte[0],
                    new byte[]{}))) {
                this.level = 7;
            } else if (retString.equals(StringDecoder.decode(new byte[0],
                    new byte[]{}))) {
                this.level = 6;
            } else if (retString.equals(StringDecoder.decode(new byte[0],
                    new byte[]{}))) {
                this.level = 5;
            } else if (retString.equals(StringDecoder.decode(new byte[0],
                    new byte[]{}))) {
                this.level = 4;
            } else if (retString.equals(StringDecoder.decode(new byte[0],
                    new byte[]{}))) {
                this.level = 3;
            } else if (retString.equals(StringDecoder.decode(new byte[0],
                    new byte[]{}))) {
                this.level = 2;
            }
        }
    }

    public final boolean isLevelReached(int checkLevel) {
        // True when the argument is at or above the threshold. With level 4, checks for 5 or 4
        // pass and 3 fails; at the default of 100, only 100 and above pass.
        return checkLevel >= this.level;
    }

    /**
     * This method and isActive return constants that depend neither on level nor on the
     * constructor's flags.
     */
    public final boolean isLegacy() {
        return false;
    }

    public final boolean isActive() {
        return true;
    }

}
