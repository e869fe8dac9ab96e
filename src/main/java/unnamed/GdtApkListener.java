/*
 * Declares callbacks for a download starting and finishing, each given its type.
 */
package unnamed;

import com.yao.guang.adsource.gdtsource.apk.GdtApkType;

public interface GdtApkListener {

    void onDownloadStart(GdtApkType.Type type);

    void onDownloadFinish(GdtApkType.Type type);

}
