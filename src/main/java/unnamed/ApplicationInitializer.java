/*
 * Contract for setup code that runs when the Application is created and receives that Application.
 */
package unnamed;

import android.app.Application;

/**
 * 用于定义应用的 Application 初始化接口
 */
public interface ApplicationInitializer {

    void onAppCreate(Application application);
}
