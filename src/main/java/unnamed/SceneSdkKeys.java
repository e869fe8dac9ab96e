/*
 * String constants only, grouped by nested interfaces; most groups pair a top-level name constant
 * with a nested interface of related key strings. Interface fields are implicitly public static
 * final, so each value is a compile-time constant inlined into the code that uses it. A changed
 * value takes effect only in code recompiled against it, and anything looked up by the old string
 * no longer matches.
 */
package unnamed;

public interface SceneSdkKeys {

    /**
     * Like most constants here, the string is the constant's name in lower case.
     */
    String SCENE_SDK = "scene_sdk";
    /**
     * A different string from SceneSdkOtherValueKeys.KEY_APP_INSTALL_TIME, so the two name
     * separate values.
     */
    String SCENE_SDK_RECORD_APP_INSTALL_TIME = "scene_sdk_record_app_install_time";
    /**
     * 启动全屏加载的广告列表配置
     */
    String SCENE_SDK_APP_LAUNCH_AD_LIST = "scene_sdk_app_launch_ad_list";

    /**
     * Nested interfaces are implicitly public and static and are reached by their full path, e.g.
     * SceneSdkKeys.StandardPermissionKeys.ImeiPermissionKeys.IMEI_TITLE.
     */
    interface StandardPermissionKeys {
        /**
         * The strings in this group are upper case; string comparison is case-sensitive, so the
         * exact case is part of the key.
         */
        String STANDARD_PERMISSIONS = "STANDARD_PERMISSIONS";

        interface ImeiPermissionKeys {
            String IMEI_TITLE = "IMEI_TITLE";
            String HAS_AUTO_CHECK_STANDARD = "HAS_AUTO_CHECK_STANDARD";
        }
    }

    /**
     * Pairs the status name with a nested group of keys for the stop title, content and flag.
     */
    interface OperationStatusKeys {
        String APP_OPERATION_STATUS = "APP_OPERATION_STATUS";

        interface OperationStopKeys {
            String APP_STOP_OPERATION_CONTENT = "APP_STOP_OPERATION_CONTENT";
            String APP_IS_OPERATION = "APP_IS_OPERATION";
            String APP_STOP_OPERATION_TITLE = "APP_STOP_OPERATION_TITLE";
        }
    }

    interface SensorsDataKeys {
        String SENSORS_DATA_CONST = "SENSORS_DATA_CONST";

        interface SensorsSuperPropertyKeys {
            /**
             * Upper-case and lower-case values are mixed in this group; each must be kept exactly
             * as written to keep matching.
             */
            String SUPER_PROPERTIES = "SUPER_PROPERTIES";
            String KEY_FIRST_DAY = "KEY_FIRST_DAY";
            String KEY_FIRST_START = "KEY_FIRST_START";
            String RECORD_ACTIVITY_CREATE_TIMES = "record_activity_create_times";
            String RECORD_ACTIVITY_CREATE_DATE = "record_activity_create_date";
            String APP_START_TIME = "app_start_time";
            String APP_PAUSED_TIME = "app_paused_time";
            String HAS_UPLOAD_ALIVE_TIMES_FIRST_TIME = "has_upload_alive_times_first_time";
        }

    }

    interface AdRecordKeys {
        /**
         * "adrecord" has no separator, unlike most values here; it is used as written.
         */
        String ADRECORD = "adrecord";

        //显示广告相关信息
        interface AdRecordShowKeys {
            String KEY_AD_SHOW = "key_ad_show";
        }
    }

    interface SceneSdkOtherKeys {
        /**
         * Another value without separators, matched exactly as "scenesdkother".
         */
        String SCENESDKOTHER = "scenesdkother";

        interface SceneSdkOtherValueKeys {
            String KEY_AD_GUIDE_CURRENT_TIME = "key_ad_guide_current_time";//当前时间
            String KEY_AD_GUIDE_IS_AUTO_SHOW_DIALOG = "key_ad_guide_is_auto_show_dialog";//开关 是否自动弹引导添加桌面弹窗
            String KEY_AD_GUIDE_AUTO_SHOW_DIALOG_TIME = "key_ad_guide_auto_show_dialog_time";//主动弹引导添加桌面弹窗的时间
            String KEY_AD_GUIDE_CLICK_AD_TIME = "key_ad_guide_click_ad_time";//最近点击广告的时间
            //运营数据
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_SWITCH = "key_ad_outside_table_plaque_switch";//站外桌面挂件开关
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_LIMIT_NUM = "key_ad_outside_table_plaque_limit_num";//站外桌面挂件限制次数
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_OPERATE_NUM = "key_ad_outside_table_plaque_operate_num";//站外桌面挂件操作次数
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_OPERATE_TIME = "key_ad_outside_table_plaque_operate_time";//站外桌面挂件操作时间
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_TIME_INTERVAL = "key_ad_outside_table_plaque_time_interval";//间隔限制
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_PROTECT_TIME = "key_ad_outside_table_plaque_protect_time";//保护期
            /**
             * A different string from KEY_AD_GUIDE_FIRST_OPEN_APP_TIME, although both are
             * commented the same way, so a write under one is never seen through the other.
             */
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_FIRST_OPEN_TIME = "key_ad_outside_table_plaque_first_open_time";//首次打开app的时间
            String KEY_AD_GUIDE_LIMIT_NUM_BY_DAY = "key_ad_guide_limit_num_by_day";// 单日引导限制次数
            String KEY_AD_GUIDE_PROTECT_TIME = "key_ad_guide_protect_time";//新用户保护期
            String KEY_AD_GUIDE_LIMIT_TOTAL_NUM_BY_DAY = "key_ad_guide_limit_total_num_by_day";//当日允许的总弹出次数
            String KEY_AD_GUIDE_FIRST_OPEN_APP_TIME = "key_ad_guide_first_open_app_time";//首次打开app的时间
            String KEY_WIDGET_GUIDE_DIALOG_SWITCH = "key_widget_guide_dialog_switch";//开关
            String KEY_WIDGET_DIALOG_SHOW_DATA = "key_widget_dialog_show_data";//弹窗展示数据
            String KEY_WIDGET_HAS_ADD_SUCCESS = "key_widget_has_add_success";//是否添加成功过
            String KEY_WIDGET_NOT_SHOW_AGAIN = "key_widget_not_show_again";//下次不再提醒
            String KEY_WIDGET_CONFIG_REQUEST_DATA = "key_widget_config_request_data";//配置数据
            String KEY_WIDGET_INVISIBLE_SWITCH = "key_widget_invisible_switch";//invisible开关

            String LAST_AUTO_SHOW_DAY_REWARD_DIALOG_TIME = "last_auto_show_day_reward_dialog_time";//最后自动弹出每日激励弹窗的时间
            String LAST_SHOW_EXIT_TIP_TIME = "last_show_exit_tip_time";//退出提示弹窗
            String KEY_HAS_AGREE_PRIVACY = "key_has_agree_privacy";
            /**
             * The "_v2" suffix is part of the string, so this key never equals one without the
             * suffix.
             */
            String KEY_PRIVACY_AGREEMENT_VERSION_V2 = "key_privacy_agreement_version_v2";
            String KEY_APP_INSTALL_TIME = "key_app_install_time";//app安装的时间
            String KEY_APP_FIRST_LAUNCH_TIME = "key_app_first_launch_time";//app第一次启动时间
            String KEY_CDID_RECORD = "key_cdid_record";//记录的cdid
            String KEY_OAID_LOCAL = "key_oaid_local";//记录的oaid
            String KEY_OAID_HAS_UPLOAD_STATISTICS = "key_oaid_has_upload_statistics";//有没有统计过oaid
            String KEY_OAID_HAS_TIMEOUT = "key_oaid_has_timeout";//记录oaid是否超时
            String KEY_ATTRIBUTION_PACKAGE_LIST = "key_attribution_package_list";//归因包分类集合
            String KEY_SOURCE_ATTRIBUTION_BEAN = "key_source_attribution_bean";// 来源归因数据
            String KEY_HAS_REQUEST_ATTRIBUTION = "key_has_request_attribution";//是否请求归因

            String KEY_DYNAMIC_ID_JSON = "key_dynamic_id_json";
            String KEY_DEVICE_VIRTUAL_ID = "key_device_virtual_id";//可信虚拟id
            String PRIVACY_CATEGORY_CONFIG = "PRIVACY_CATEGORY_CONFIG";//权限归属配置

            String KEY_PUSH_MESSAGE_SWITCH = "key_push_message_switch";//push消息转化开关

            String KEY_SOURCE_ACTIVITY_CHANNEL = "key_source_activity_channel";//渠道
            /**
             * The value keeps the camel-case "attributionStatus" as written; lower-casing it would
             * produce a different key.
             */
            String KEY_SOURCE_ATTRIBUTIONSTATUS = "key_source_attributionStatus";//归因成功失败状态
            String KEY_SOURCE_IS_NATURE_CHANNEL = "key_source_is_nature_channel";//是否自然渠道
            String KEY_SOURCE_ATTRIBUTIONTYPE = "key_source_attributionType";//归因类型
            String KEY_SOURCE_ISLOGICNATURE = "key_source_isLogicNature";//是否逻辑自然
            /**
             * Like KEY_SOURCE_ATTRIBUTIONSTATUS, this value and the two before it keep their mixed
             * case, which must stay exact.
             */
            String KEY_SOURCE_ISATTRIBUTIONSUCCESS = "key_source_isAttributionSuccess";//是否归因成功

            String KEY_DYNAMIC_AD_ID = "key_dynamic_ad_id";//广告id

            /**
             * The nine quit-app download keys share the key_quit_app_download_ prefix, which keeps
             * them apart from the other keys in this group.
             */
            String KEY_QUIT_APP_DOWNLOAD_TOTAL_EACH_DAY = "key_quit_app_download_total_each_day";//每日展现总次数
            String KEY_QUIT_APP_DOWNLOAD_COST_NUM = "key_quit_app_download_cost_num";//消耗次数
            String KEY_QUIT_APP_DOWNLOAD_IMAGE = "key_quit_app_download_image";//选中的图片
            String KEY_QUIT_APP_DOWNLOAD_IS_OPEN = "key_quit_app_download_is_open";//消耗开关
            String KEY_QUIT_APP_DOWNLOAD_IS_DIALOG = "key_quit_app_download_is_dialog";//是否弹窗
            String KEY_QUIT_APP_DOWNLOAD_COUNTER_TIME = "key_quit_app_download_counter_time";//倒计时
            String KEY_QUIT_APP_DOWNLOAD_INTERVAL_TIME = "key_quit_app_download_interval_time";//倒计时间隔
            String KEY_QUIT_APP_DOWNLOAD_CURR_INSTALL_TIME = "key_quit_app_download_curr_install_time";//当前安装时间
            String KEY_QUIT_APP_DOWNLOAD_CURR_APP_FILENAME = "key_quit_app_download_curr_app_filename";//当前Apk文件名
        }
    }

    interface NewsKeys {
        /**
         * The value starts with "scene_adk", not "scene_sdk", so it is a different string from
         * SCENE_SDK.
         */
        String SCENE_ADK_NEWS = "scene_adk_news";

        interface NewsRewardKeys{
            String KEY_HAD_SHOW_VIDEO_TOUCH_GUIDE = "key_had_show_video_touch_guide";     //资讯激励视频手势拖拽引导已经被显示过
            String KEY_LAST_SHOW_VIDEO_TAB_TIME = "key_last_show_video_tab_time";   //上次显示视频tab的时间
            String KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_X = "key_news_reward_progress_view_offset_x";   //资讯激励视频手势拖拽后的倒计时View左右偏移量
            String KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_Y = "key_news_reward_progress_view_offset_y";   //资讯激励视频手势拖拽后的倒计时View上下偏移量
        }
    }

    interface AccountKeys{
        /**
         * It also starts with "scene_adk", which sets it apart from the scene_sdk names.
         */
        String SCENE_ADK_ACCOUNT = "scene_adk_account";


        interface AccountCancelKeys{
            /**
             * These three values are upper case and equal to their constant names.
             */
            String ACCOUNT_IS_CAN_CANCEL_LOGOUT =  "ACCOUNT_IS_CAN_CANCEL_LOGOUT";
            String ACCOUNT_CANCEL_TIME =  "ACCOUNT_CANCEL_TIME";
            String ACCOUNT_IS_LOGOUT =  "ACCOUNT_IS_LOGOUT";
        }

    }

    /**
     * Unlike the other groups, it has no top-level name constant.
     */
    interface AppLaunchAdKeys{
        String KEY_LAST_UPLOAD_INSTALL_TIME = "key_last_upload_install_time";        //上次上传安装时间
        /**
         * A different string from the outer SCENE_SDK_APP_LAUNCH_AD_LIST, so the two constants
         * never refer to the same key.
         */
        String KEY_APP_LAUNCH_AD_LIST = "key_app_launch_ad_list";       //保存启动广告列表数据
        String KEY_APP_LAUNCH_AD_CONFIG = "key_app_launch_ad_config";       //启动广告相关配置
    }

}
