/*
 * Lets the user pick a home-screen widget from swipeable previews and add it, steering them
 * through launcher and shortcut-permission checks along the way. A ViewPager2 shows one preview
 * page per entry in widgetArray. A horizontal dot RecyclerView mirrors the current page through
 * the shared selectedPosition. The confirm button's text and background show whether the selected
 * widget is already added, and addDeskWidget reads that text back. A tap on confirm either stops,
 * shows a manual-add guide overlay, opens a permission dialog or adds the widget.
 * isGoToSettingPage carries the dialog's hand-off to settings into onResume, and EventBus
 * refreshes the button when a WidgetRefreshEvent arrives.
 */
package com.syvetor.step.deskcomponent

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.base.activity.BaseTransparentActivity
import com.syvetor.step.R
import com.syvetor.step.utils.ShortcutPermission

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityLauncher
import unnamed.AppStateCache
import unnamed.DimenUtils
import unnamed.ManufacturerSettingsLauncher
import unnamed.StringDecoder
import unnamed.SystemChecks
import unnamed.TitleBarOptions
import unnamed.UrlBuilder
import unnamed.WidgetRefreshEvent

/**
 * The ARouter path lets other code open this screen by route string rather than by class.
 */
@Route(path = "/step/DeskComponentsSettingActivity")
class DeskComponentsSettingActivity : BaseTransparentActivity() {
    private val TAG = BaseAppWidgetProvider.logTag

    /**
     * Set true only by the permission dialog's button, and read and cleared in onResume. The first
     * resume after returning from settings therefore takes the launch branch instead of refreshing
     * the button.
     */
    private var isGoToSettingPage = false
    /**
     * Index into widgetArray of the page on screen, starting at 0 before any page callback. The
     * dots, the button state and addDeskWidget all read it.
     */
    private var selectedPosition = 0

    /**
     * These lookups resolve on first access, so they are only touched from initView onward.
     */
    private val viewPager by lazy {
        findViewById<ViewPager2>(R.id.view_pager)
    }
    private val dotRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.dot_recycler_view)
    }
    private val confirmTv by lazy {
        findViewById<TextView>(R.id.confirm_tv)
    }
    private val howAddView by lazy {
        findViewById<View>(R.id.how_add)
    }
    private val fixCatonView by lazy {
        findViewById<View>(R.id.fix_caton)
    }

    private var viewPagerAdapter: RecyclerView.Adapter<ViewPagerHolder>? = null
    private var dotRecyclerViewAdapter: RecyclerView.Adapter<DotHolder>? = null
    private var shortcutPermissionDialog: ShortcutPermissionDialog? = null
    /**
     * Inflated once and reused. A non-null parent means the overlay is currently showing, which
     * onBackPressed relies on.
     */
    private var manualAddWeightGuideView: View? = null
    /**
     * Each entry serves as a page, a dot and the adapter view type, and is passed as the widget id
     * to SystemChecks. With one entry there is one page and one dot.
     */
    private val widgetArray = arrayOf(
            1,
    )

    /**
     * The preview is built once, at creation, from the view type. Type 1 adds the 4x1 image, and
     * any other type leaves only the root's background.
     */
    inner class ViewPagerHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView) {
        init {
            val previewIv = ImageView(itemView.context)
            when (viewType) {
                1 -> {
                    // 添加预览图
                    val layoutParams = RelativeLayout.LayoutParams(
                            DimenUtils.getPixelSize(R.dimen.gz_dp_222),
                            DimenUtils.getPixelSize(R.dimen.gz_dp_51)
                    )
                    // Centres inside the RelativeLayout made by onCreateViewHolder; the ViewGroup
                    // cast below depends on that root.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    previewIv.setImageResource(R.drawable.desk_widget_4x1_preview)
                    (itemView as ViewGroup).addView(previewIv,layoutParams)
                }
            }

        }

        // Nothing is rebound per position because page content is fixed by view type at creation.
        fun onBind(position: Int) {}
    }

    /**
     * Both drawables are loaded once per holder and swapped on each bind.
     */
    inner class DotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val selectedDrawable = ResourcesCompat.getDrawable(itemView.resources, R.drawable.recharge_dot_selected_bg, null)
        private val unSelectedDrawable = ResourcesCompat.getDrawable(itemView.resources, R.drawable.recharge_dot_unselected_bg, null)

        /**
         * Child 0 is the dot view added in onCreateViewHolder. When selectedPosition is 0,
         * position 0 gets the selected background and every other dot gets the unselected one.
         */
        fun onBind(position: Int) {
            (itemView as ViewGroup).getChildAt(0)?.run {
                if (position == selectedPosition) {
                    selectedDrawable?.let { background = it }
                } else {
                    unSelectedDrawable?.let { background = it }
                }
            }
        }
    }

    override fun layoutResID() = R.layout.recharge_desk_components_setting_activity

    /**
     * Registering with EventBus here pairs with the unregister in onDestroy.
     */
    override fun initView() {
        titleBar?.initStyle()
        EventBus.getDefault().register(this)

        howAddView?.setOnClickListener {
            UrlBuilder.launchHomeRoute()
        }

        fixCatonView?.setOnClickListener {
            UrlBuilder.launchFallbackRoute()
        }

        // 添加挂件
        confirmTv?.setOnClickListener {
            addDeskWidget()
        }

        initViewPager()
        initDotRecycler()
    }

    private fun initViewPager() {
        viewPagerAdapter = object : RecyclerView.Adapter<ViewPagerHolder>() {
            // Uses the widget id at the position as the view type, falling back to the first
            // entry's id when the position is past the array.
            override fun getItemViewType(position: Int) =
            if (position < widgetArray.size) {
                widgetArray[position]
            } else {
                widgetArray[0]
            }

            override fun getItemCount() = widgetArray.size

            // Each page root fills the pager and carries the screenshot background, and
            // ViewPagerHolder adds the preview on top.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerHolder  {
                val root = RelativeLayout(parent.context)
                root.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                root.background = ResourcesCompat
                        .getDrawable(resources, R.drawable.desk_components_screenshot_bg, null)
                return ViewPagerHolder(root, viewType)
            }

            override fun onBindViewHolder(holder: ViewPagerHolder, position: Int) {
                holder.onBind(position)
            }

        }
        viewPager?.run {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Storing the position and rebinding every dot moves the highlight, and the button
                // is then re-evaluated for the newly shown widget.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectedPosition = position
                    dotRecyclerViewAdapter?.notifyItemRangeChanged(0, widgetArray.size)
                    refreshConfirmBtnState()
                }
            })
            // ViewPager2 only accepts a limit of at least 1
            offscreenPageLimit = (widgetArray.size - 1).coerceAtLeast(1)
            // With one entry, 1 - 1 = 0 is raised to 1; with three entries it would be 2, keeping
            // every page attached.
            adapter = viewPagerAdapter
        }
    }

    /**
     * Each dot is a 5dp square with 3dp left and right margins inside a wrap-content FrameLayout,
     * and DotHolder colours it.
     */
    private fun initDotRecycler() {
        dotRecyclerViewAdapter = object : RecyclerView.Adapter<DotHolder>() {
            override fun getItemCount() = widgetArray.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotHolder {
                val root = FrameLayout(parent.context)
                root.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val dotView = View(parent.context)
                val layoutParams = ViewGroup.MarginLayoutParams(
                    DimenUtils.getPixelSize(R.dimen.gz_dp_5),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_5)
                )
                layoutParams.setMargins(
                    DimenUtils.getPixelSize(R.dimen.gz_dp_3), 0, DimenUtils.getPixelSize(R.dimen.gz_dp_3), 0
                )
                root.addView(dotView, layoutParams)
                return DotHolder(root)
            }

            override fun onBindViewHolder(holder: DotHolder, position: Int) {
                holder.onBind(position)
            }

        }
        dotRecyclerView?.run {
            // Lays the dots in a single horizontal row.
            layoutManager = LinearLayoutManager(this@DeskComponentsSettingActivity, RecyclerView.HORIZONTAL, false)
            adapter = dotRecyclerViewAdapter
        }
    }

    override fun titleBarOptions(): TitleBarOptions? {
        return TitleBarOptions.create(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * The flag is cleared before branching so it affects only one resume. If
     * ShortcutPermission.isDisabled() now returns true, the dialog is dismissed before launching.
     * Without the flag, the button is refreshed because the widget may have been added while away.
     */
    override fun onResume() {
        super.onResume()
        if (isGoToSettingPage) {
            isGoToSettingPage = false
            if (ShortcutPermission.isDisabled()) {
                hideShortcutPermissionGuideDialog()
                ActivityLauncher.launch(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                ActivityLauncher.launch(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            refreshConfirmBtnState()
        }
    }

    /**
     * Asks SystemChecks about the widget at selectedPosition, so selectedPosition must stay inside
     * widgetArray. The text set here is also the state that addDeskWidget compares against.
     */
    private fun refreshConfirmBtnState() {
        val hasAdded = SystemChecks.isWidgetAdded(this,widgetArray[selectedPosition])
        if (hasAdded) {
            confirmTv?.run {
                setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                setBackgroundResource(R.drawable.recharge_desk_components_setting_btn_added_bg)
            }
        } else {
            confirmTv?.run {
                setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                setBackgroundResource(R.drawable.recharge_desk_components_setting_btn_unadded_bg)
            }
        }
    }

    /**
     * Back first closes the manual-add overlay if it is attached, and only otherwise leaves the
     * screen.
     */
    override fun onBackPressed() {
        if (manualAddWeightGuideView?.parent != null) {
            hideManualAddWeightGuide()
            return
        }

        super.onBackPressed()
    }

    /**
     * The checks run in a fixed order: the added state from the button text, then pin support,
     * then shortcut permission. SystemChecks.addWidget is reached only when all three pass.
     */
    private fun addDeskWidget() {
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == confirmTv?.text) {
            // 已添加
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }

        if (!SystemChecks.isPinWidgetSupported()) {
            // 默认桌面不支持添加组件
            if (AppStateCache.isGuideShown()) {
                // 已展示过引导，直接跳转
                ActivityLauncher.launch(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                // 引导用户手动添加
                showManualAddWeightGuide()
                // Recording the flag after showing means a later tap on the same launcher takes
                // the direct launch branch instead.
                AppStateCache.setGuideShown()
            }
            return
        }

        if (!ShortcutPermission.isDisabled()) {
            // 快捷方式高权限引导
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // No widget is added on this tap; a later tap proceeds only once
            // ShortcutPermission.isDisabled() returns true.
            showShortcutPermissionGuideDialog()
            return
        }

        // 添加桌面组件
        SystemChecks.addWidget(this,widgetArray[selectedPosition])
    }

    /**
     * The dialog is built once. Its button opens auto-start settings and sets isGoToSettingPage so
     * onResume handles the return.
     */
    private fun showShortcutPermissionGuideDialog() {
        if (shortcutPermissionDialog == null) {
            shortcutPermissionDialog = ShortcutPermissionDialog(this).apply {
                setOnBtnClickListener {
                    ManufacturerSettingsLauncher.openAutoStartSettings(this@DeskComponentsSettingActivity)
                    isGoToSettingPage = true
                }
            }
        }
        shortcutPermissionDialog?.show()
    }

    private fun hideShortcutPermissionGuideDialog() {
        shortcutPermissionDialog?.dismiss()
    }

    /**
     * The overlay goes into the parent of activityMain, and nothing happens if that parent is not
     * a ViewGroup. It is inflated with attachToRoot false so it can be added and removed manually.
     */
    private fun showManualAddWeightGuide() {
        // 显示手动添加引导
        val parentView = activityMain?.parent as? ViewGroup
        parentView?.let {
            if (manualAddWeightGuideView == null) {
                manualAddWeightGuideView = LayoutInflater.from(this)
                        .inflate(R.layout.recharge_manual_add_weight_guide_layout, it, false)
                        .apply {
                            findViewById<ViewGroup>(R.id.manual_add_weight_guide_root).setOnClickListener {
                                // 点击空白处收起引导
                                hideManualAddWeightGuide()
                            }
                            // 点击区域
                            findViewById<View>(R.id.click_area_v).setOnClickListener {
                                // 收起引导面板
                                hideManualAddWeightGuide()
                                // 进入手动添加教程页
                                howAddView?.performClick()
                            }
                        }
            }
            manualAddWeightGuideView?.let {
                // addView needs the overlay detached; hideManualAddWeightGuide detaches it and
                // keeps the instance for reuse.
                parentView.addView(it)
            }
        }
    }

    private fun hideManualAddWeightGuide() {
        manualAddWeightGuideView?.let {
            // Looks up the same parent that showManualAddWeightGuide attached to.
            var parentView = activityMain?.parent as? ViewGroup
            parentView?.removeView(it)
        }
    }

    /**
     * Main-thread delivery is required because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addDeskComponentSuccessEvent(event: WidgetRefreshEvent) {
        refreshConfirmBtnState()
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Returns a colour resource id, not a resolved colour value.
     */
    override fun backgroundColor(): Int {
        return R.color.color_f0f4f9
    }


}
