/*
 * Lets the user pick one child category from a two-level list of card-wall event categories loaded
 * from the server, and returns it as JSON to the caller. The caller's current choice arrives as a
 * JSON string in the Intent's category extra; initViews parses it, and once the list loads,
 * restoreSelection marks it in the adapter. From then on the adapter holds the live choice. reset,
 * when a parent is selected, saves it through finishWithResult. onBackPressed, which refresh also
 * calls, asks before leaving if the chosen name differs from the one passed in.
 */
package com.example.shulu.app.cardwall.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.shulu.R
import com.example.shulu.app.cardwall.adapter.CardWallCategoryAdapter
import com.example.shulu.app.cardwall.bean.CardWallCategoryBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.RefreshListBinding
import com.example.shulu.callback.PageActions
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.request.WallApi
import com.example.shulu.titlebar.TitleBarConfig
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.delegate.StringExtraDelegate

class CardWallEventCategoryActivity : BaseFragmentActivity(), PageActions {
    private lateinit var binding: RefreshListBinding

    /**
     * Filled once from the server response and shared with the adapter; finishWithResult and
     * onBackPressed index into it with the adapter's selected positions.
     */
    private val categories = mutableListOf<CardWallCategoryBean>()
    /**
     * Stays null when the extra is missing; it is then never found in restoreSelection, and any
     * chosen name counts as a change on back.
     */
    private var selectedCategory: CardWallCategoryBean? = null
    private var wallApi: WallApi? = null
    /**
     * Written only by restoreSelection; later code reads the selection back from the adapter
     * instead.
     */
    private var selectedIndex = -1
    private var selectedChildIndex = -1

    private var adapter: CardWallCategoryAdapter? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        binding = RefreshListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        val intent = intent
        selectedCategory = JsonUtils.parseObject(
            intent.category,
            CardWallCategoryBean::class.java
        )
    }

    override fun initListeners() {
        titleBar.setTitle("活动类别", this)
    }

    /**
     * Routes through onBackPressed so this action gets the same unsaved-change check as the system
     * back button.
     */
    override fun refresh() {
        onBackPressed()
    }

    override fun reset() {
        val currentAdapter: CardWallCategoryAdapter? = adapter
        if (currentAdapter != null) {
            val selectedParent = currentAdapter.getSelectedParent()
            // -1 from the adapter means no parent is chosen, so the page logs and stays open
            // instead of returning an empty result.
            if (selectedParent == -1) {
                LogUtil.logInfo("请先选择类别")
                return
            }

            finishWithResult(selectedParent, currentAdapter)
            return
        }
    }

    override fun init() {
        wallApi = WallApi()
        // Both gestures are off because the list is loaded once in full, with no paging.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)

        adapter = CardWallCategoryAdapter(this, categories)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        showLoading(true)
        wallApi?.getWallCategories(object : AbstractHttpRxCallback<Any?>() {
            override fun onError(code: String?, msg: String?) {
                showLoading(false)
                LogUtil.logInfo(msg)
            }

            override fun onSuccess(body: String?) {
                showLoading(false)
                val cardWallCategoryBeans =
                    JsonUtils.parseList(body, CardWallCategoryBean::class.java)
                // Appends, so the list holds exactly one server response only because this request
                // is made once per activity.
                categories.addAll(cardWallCategoryBeans)
                adapter?.replaceData(categories)

                restoreSelection(categories)
            }
        }, this)
    }

    /**
     * Finds the parent whose children contain the passed-in category; for example, a match as the
     * second child of the third parent sets selection (2, 1). Matching uses the bean's equals, and
     * only the first matching parent is used.
     */
    private fun restoreSelection(cardWallCategoryBeans: MutableList<CardWallCategoryBean>) {
        for (bean in cardWallCategoryBeans) {
            val children = bean.children
            if (children != null && children.contains(selectedCategory)) {
                val childrenIndex = children.indexOf(selectedCategory)
                if (childrenIndex != null) {
                    selectedChildIndex = childrenIndex
                    selectedIndex = cardWallCategoryBeans.indexOf(bean)
                    adapter?.setSelection(selectedIndex, selectedChildIndex)
                    break
                }
            }
        }
    }

    /**
     * Builds the result from the adapter's current child index under the given parent and finishes
     * with RESULT_OK, putting the JSON under the "data" extra.
     */
    private fun finishWithResult(selectedGroup: Int, currentAdapter: CardWallCategoryAdapter) {
        val selectedChild = currentAdapter.getSelectedChild()
        val children: List<CardWallCategoryBean>? = categories.get(selectedGroup).children
        val categoryName: CardWallCategoryBean? = children?.get(selectedChild)
        val data = Intent()
        data.putExtra("data", JsonUtils.toJson(categoryName))
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        val currentAdapter = adapter
        if (currentAdapter != null) {
            val selectedParent = currentAdapter.getSelectedParent()
            if (selectedParent == -1) {
                super.onBackPressed()
                return
            }
            val selectedChild = currentAdapter.getSelectedChild()
            val categoryName: CardWallCategoryBean? =
                categories.get(selectedParent).children?.get(selectedChild)
            // Compares by name only, so a different bean with the same name leaves without asking.
            if (categoryName?.name != selectedCategory?.name) {
                confirmLeave(selectedParent, currentAdapter)
                return
            }
            super.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    /**
     * Confirming saves the current choice; cancelling finishes without setResult, so the caller
     * receives the activity's default canceled result.
     */
    private fun confirmLeave(selectedGroup: Int, currentAdapter: CardWallCategoryAdapter) {
        showConfirmDialog(
            "提示",
            "当前页面尚未保存，是否保存离开",
            "取消",
            "保存",
            object : BaseFragmentActivity.ConfirmListener {
                override fun onConfirm() {
                    finishWithResult(selectedGroup, currentAdapter)
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    override fun getPresenter(): TitleBarConfig {
        return TitleBarConfig().apply {
            leftIconRes = R.drawable.ic_close2
            rightText = "保存"
        }
    }

    companion object CategoryExtras {
        private val extraStore = StringExtraDelegate()
        /**
         * Extension property on Intent backed by StringExtraDelegate; callers set intent.category
         * before starting the activity, and initViews reads it back.
         */
        var Intent.category: String? by extraStore
    }
}
