/*
 * Tracks whether a fixed list of three integration checks has passed and reports on them. A lazily
 * built singleton holds the items, and static helpers mark an item, query it and build a text
 * report. autoCheck is called from an Activity: the first call only records a start time, and once
 * more than twenty seconds have passed it shows a CheckStandardDialog with the report if anything
 * is unpassed, then persists a flag that stops it on later runs.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.yao.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

//规范检测
public class StandardChecker {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile StandardChecker instance;

    /**
     * Starts at -1 so the first autoCheck call sees it as unset; measured with elapsedRealtime,
     * which keeps counting through device sleep.
     */
    private long firstCheckTime = -1;   //首次检测时间戳（ms）

    /**
     * In-memory guard; once true, autoCheck returns at once for the rest of the process.
     */
    private boolean hasAutoChecked = false;

    private List<CheckItem> checkItems = new ArrayList<>();

    private static final long AUTO_CHECK_DELAY = 20 * 1000; //20s

    private static final String CACHE_FILE_NAME_PERM = "STANDARD_PERMISSIONS";

    //检查项目
    public static class CheckItem {

        private int id;
        private String title;
        private String advice; //建议
        private boolean passed; //是否已通过检测
        private int type;   //检测方式

        public CheckItem(int id, int type, String title, String advice, boolean passed) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.advice = advice;
            this.passed = passed;
        }

        public static int getType(CheckItem it) {
            return it.type;
        }

        public static boolean isPassed(CheckItem it) {
            return it.passed;
        }

        public void markPassed() {
            this.passed = true;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(id).append(".").append(title).append(" - ");
            sb.append(passed ? "" : "");
            if (!passed) {
                // Advice is added on its own indented line only for items not yet passed.
                sb.append("\n ").append(advice);
            }
            return sb.toString();
        }
    }

    public interface CheckType {

        int TYPE_PERMISSION = 0;

        int TYPE_SIGNATURE = 1;

        int TYPE_MANUAL = 2;

    }

    private StandardChecker() {
        checkItems.add(new CheckItem(1, CheckType.TYPE_PERMISSION, "检测应用停运或已注销", "建议在主页调用SceneAdSdk.checkAppUnusable", false));
        checkItems.add(new CheckItem(2, CheckType.TYPE_SIGNATURE, "", "建议在主页调用SceneAdSdk.checkPrivacyAgreementVChange", false));
        checkItems.add(new CheckItem(3, CheckType.TYPE_MANUAL, "检测应用签名是否篡改", "建议在首页调用SceneAdSdk.checkApkSignature", false));
    }

    public static StandardChecker getInstance() {
        // Only a caller that finds null takes the lock; the second null test stops a second
        // instance when two threads race.
        if (instance == null) {
            synchronized (StandardChecker.class) {
                if (instance == null) {
                    instance = new StandardChecker();
                }
            }
        }
        return instance;
    }

    public static void autoCheck(Activity activity) {
        if (!AppContextHolder2.isStandardCheckEnabled()) {
            return;
        }
        StandardChecker checker = StandardChecker.getInstance();
        if (checker.hasAutoChecked) {    //仅自动检测1次
            return;
        }
        // Worked timing: a first call at 5000 ms stores 5000; a call at 20000 ms is 15000 ms in
        // and does nothing; one at 26000 ms is 21000 ms in and proceeds.
        if (checker.firstCheckTime <= 0) {  //保存首次检测时间戳
            checker.firstCheckTime = SystemClock.elapsedRealtime();
        } else if ((SystemClock.elapsedRealtime() - checker.firstCheckTime > AUTO_CHECK_DELAY)) {    //距初次检测满足时长，无论是否满足条件都不再检测
            PreferenceStore tempStore = new PreferenceStore(activity.getApplicationContext(), CACHE_FILE_NAME_PERM);
            // A flag saved by an earlier run skips the dialog and also marks this process as done.
            checker.hasAutoChecked = tempStore.getBoolean("HAS_AUTO_CHECK_STANDARD");
            //不存在就保存进本地
            if (!checker.hasAutoChecked) {
                checker.hasAutoChecked = true;
                // The report dialog appears only if some item is still unpassed, but the flag is
                // saved either way.
                if (!checker.allPassed()) {
                    CheckStandardDialog dialog = new CheckStandardDialog(activity);
                    dialog.showReport(getReport());
                }
                tempStore.putBoolean("HAS_AUTO_CHECK_STANDARD", true);
            }
        }
    }

    public static void markPassedById(int checkId) {
        StandardChecker checker = StandardChecker.getInstance();
        for (CheckItem it : checker.checkItems) {
            int type = CheckItem.getType(it);
            // Matches the argument against each item's type and marks only the first item with
            // that type.
            if (type == checkId) {
                it.markPassed();
                break;
            }
        }
    }

    public static String getReport() {
        StandardChecker checker = StandardChecker.getInstance();
        StringBuffer report = new StringBuffer();
        int i = 0;
        for (CheckItem it : checker.checkItems) {
            // Newlines go between entries only, so the report has no trailing break.
            if (i != 0) {
                report.append("\n");
            }
            report.append(it.toString());
            i++;
        }
        return report.toString();
    }

    public static boolean isItemPassed(int checkId) {
        StandardChecker checker = StandardChecker.getInstance();
        for (CheckItem it : checker.checkItems) {
            int type = CheckItem.getType(it);
            if (type == checkId) {
                return CheckItem.isPassed(it);
            }
        }
        // A value that matches no item's type counts as passed.
        return true;
    }

    public boolean allPassed() {
        StandardChecker checker = StandardChecker.getInstance();
        for (CheckItem it : checker.checkItems) {
            if (!CheckItem.isPassed(it)) {
                return false;
            }
        }
        return true;
    }

}
