/*
 * Runs a form for creating an event on a card wall, chosen as either an offline or an online
 * event. Text fields, dates, address and category are each filled by another activity launched for
 * a result, and onActivityResult routes each reply back to its row by request code (1 title, 2
 * link, 3 content, 4 dates, 5 address, 6 category). Photos come from the photo picker and from
 * PhotosChanged events on EventBus, and two lists of the same selection are kept in step.
 * Submitting validates the rows, compresses the images, uploads them, then sends createActivity
 * with the returned image URLs. On success the activity finishes with RESULT_OK.
 */
package com.example.shulu.app.cardwall.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.app.cardwall.bean.CardWallCategoryBean
import com.example.shulu.app.cardwall.bean.CardWallConstants
import com.example.shulu.app.cardwall.bean.CardWallsBean
import com.example.shulu.app.main.activity.PhotoActivity
import com.example.shulu.app.main.adapter.PhotoAdapter
import com.example.shulu.app.main.bean.ResultDynamicUploadBean
import com.example.shulu.app.me.bean.HomeBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.SettingsBinding
import com.example.shulu.callback.PhotoSelectCallback
import com.example.shulu.callback.UploadCallback
import com.example.shulu.eventbus.PhotosChanged
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.request.SocialApi
import com.example.shulu.request.WallApi
import com.example.shulu.touch.RecyclerItemClickListener
import com.example.shulu.utils.ColumnSpacingDecoration
import com.example.shulu.utils.ImageCompressor
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.PhotoPicker
import com.example.shulu.utils.StringUtils
import com.example.shulu.utils.singleClick
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.example.shulu.delegate.StringExtraDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

class CardWallEventCreateActivity : BaseFragmentActivity() {

    /**
     * Declaring cardInfo in the companion lets this activity read it from its own intent in
     * initViews and write it onto the address picker's intent.
     */
    companion object {
        // Card wall JSON passed through the intent
        var Intent.cardInfo: String? by StringExtraDelegate()
    }

    /**
     * Assigned in getContentView; every listener set up in init reads it, so the view must already
     * be inflated by then.
     */
    private lateinit var binding: SettingsBinding
    private var photoAdapter: PhotoAdapter? = null
    /**
     * startDate and endDate are filled only by the request-4 reply, sent back to the date picker
     * as its starting values, and submitted as startTime and endTime.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Parsed from the launching intent; the address reply overwrites its coordinates and region
     * fields, and its id becomes wallId on submit.
     */
    private var cardWall: CardWallsBean? = null
    private var wallApi: WallApi? = null
    private var socialApi: SocialApi? = null
    private var category: CardWallCategoryBean? = null
    /**
     * The same list instance is handed to PhotoAdapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private val selectedImagePaths = ArrayList<String>()
    /**
     * The Photo objects matching selectedImagePaths, passed back to the picker so earlier choices
     * show as already selected.
     */
    private var selectedPhotos = ArrayList<Photo>()
    /**
     * Starts as the online type, matching the title set in initListeners; only the two checkboxes
     * change it.
     */
    private var type = CardWallConstants.CARD_WALL_EVENT_TYPE_LINE //0线下活动 1 线上活动

    override fun getContentView(): View {
        binding = SettingsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        // Paired with the unregister in onDestroy so the activity stops receiving PhotosChanged
        // once it is gone.
        EventBus.getDefault().register(this)
        cardWall = JsonUtils.parseObject(intent.cardInfo, CardWallsBean::class.java)
    }

    override fun initListeners() {
        titleBar.setTitle("创建活动-线上")
    }

    /**
     * The event carries a JSON array of paths that replaces the current selection. Example: paths
     * [a, b, c] and an event of [a, c] leave selectedPhotos holding only the Photo for a and c, so
     * the picker's preselection matches the grid.
     */
    @Subscribe
    fun getPhotosChanged(photosChanged: PhotosChanged) {
        val photoList = JsonUtils.parseArray(photosChanged.photos, String::class.java)
        selectedImagePaths.clear()
        selectedImagePaths.addAll(photoList)
        selectedPhotos.retainAll { it.path in selectedImagePaths }
        photoAdapter?.setPhotos(selectedImagePaths)
    }

    override fun init() {
        wallApi = WallApi()
        socialApi = SocialApi()
        setupPhotoList(binding.recyclerView)
        // Checking one box unchecks the other and switches type, visible rows and title.
        // Unchecking a box on its own changes nothing, so type keeps its last value.
        binding.checkBoxOne.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.checkBoxTwo.isChecked = false
                type = CardWallConstants.CARD_WALL_EVENT_TYPE_OFFLINE
                binding.itemFour.setVisibility(View.VISIBLE)
                binding.itemFive.setVisibility(View.VISIBLE)
                binding.itemSix.setVisibility(View.GONE)
                titleBar.setTitle("创建活动-线下")
            }
        }
        binding.checkBoxTwo.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.checkBoxOne.isChecked = false
                type = CardWallConstants.CARD_WALL_EVENT_TYPE_LINE
                binding.itemFour.setVisibility(View.GONE)
                binding.itemFive.setVisibility(View.GONE)
                binding.itemSix.setVisibility(View.VISIBLE)
                titleBar.setTitle("创建活动-线上")
            }
        }
        // Each input row opens the shared input page with its length limits, hint, title and
        // current text. The request code passed last is the one onActivityResult uses to write the
        // answer back to the same row.
        binding.itemSeven.singleClick(800) {
            showInputPage(
                0,
                20,
                "请输入活动标题",
                "活动标题",
                binding.itemSeven.getContent(),
                1
            )
        }
        binding.itemSix.singleClick(800) {
            showInputPage(
                0,
                50,
                "请输入活动链接",
                "活动链接",
                binding.itemSix.getContent(),
                2
            )
        }
        // The content row is the only one with a minimum length, 20 characters out of at most 300.
        binding.itemThree.singleClick(800) {
            showInputPage(
                20,
                300,
                "请输入活动详情(最少20字)",
                "活动内容",
                binding.itemThree.getContent(),
                3
            )
        }
        binding.itemTwo.singleClick(800) {
            openDatePicker()
        }
        binding.itemFour.singleClick(800) {
            openAddressPicker()
        }
        binding.itemEight.singleClick(800) {
            openCategoryPicker()
        }

        binding.titleView.singleClick(800) {
            submit()
        }
    }

    /**
     * Replies are handled only when resultCode is RESULT_OK; a cancelled sub-page leaves every
     * field as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> data?.getStringExtra("data")?.let { binding.itemSeven.setContent(it) }
                2 -> data?.getStringExtra("data")?.let { binding.itemSix.setContent(it) }
                3 -> data?.getStringExtra("data")?.let { binding.itemThree.setContent(it) }
                // Each date is replaced only if its extra is present, so a missing one keeps its
                // previous value. If a date was never set, the string template prints the text
                // null, for example "null - x".
                4 -> {
                    data?.getStringExtra("startDate")?.let { startDate = it }
                    data?.getStringExtra("endDate")?.let { endDate = it }
                    binding.itemTwo.setContent("$startDate - $endDate")
                }

                5 -> {
                    data?.getStringExtra("address")?.let { binding.itemFour.setContent(it) }
                    // getDoubleExtra returns 0.0 when the key is missing, so the let is skipped
                    // only when data itself is null; a reply without lat still writes 0.0.
                    data?.getDoubleExtra("lat", 0.0)?.let { cardWall?.lat = it }
                    data?.getDoubleExtra("lon", 0.0)?.let { cardWall?.lon = it }
                    // The region names and codes come from a HomeBean serialized as JSON in the
                    // reply.
                    data?.getStringExtra("homeBean")?.let {
                        val bean: HomeBean = JsonUtils.parseObject(it, HomeBean::class.java)
                        cardWall?.city = bean.city
                        cardWall?.cityCode = bean.cityCode
                        cardWall?.province = bean.province
                        cardWall?.provinceCode = bean.provinceCode
                        cardWall?.county = bean.country
                        cardWall?.countyCode = bean.countryCode
                    }
                }

                // The category is replaced by whatever the reply parses to. The row text changes
                // only when that category has a non-null name.
                6 -> {
                    category = JsonUtils.parseObject(
                        data?.getStringExtra("data"),
                        CardWallCategoryBean::class.java
                    )
                    category?.name?.let { binding.itemEight.setContent(it) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Checks run in order and the first empty required row logs its message and stops. Address and
     * headcount are required only for the offline type; fee, content and category are required for
     * both.
     */
    private fun submit() {
        if (selectedImagePaths.isEmpty()) {
            LogUtil.logInfo("请先上传图片")
            return
        }
        if (TextUtils.isEmpty(binding.itemSeven.getContent())) {
            LogUtil.logInfo("请先填写活动标题")
            return
        }
        if (TextUtils.isEmpty(binding.itemTwo.getContent())) {
            LogUtil.logInfo("请先选择活动时间")
            return
        }

        if (type == CardWallConstants.CARD_WALL_EVENT_TYPE_OFFLINE) {
            if (TextUtils.isEmpty(binding.itemFour.getContent())) {
                LogUtil.logInfo("请先选择活动地址")
                return
            }
            if (TextUtils.isEmpty(binding.itemFive.getContent())) {
                LogUtil.logInfo("请先填写活动人数")
                return
            }
        }

        if (TextUtils.isEmpty(binding.itemOne.getContent())) {
            LogUtil.logInfo("请先填写活动费用")
            return
        }
        if (TextUtils.isEmpty(binding.itemThree.getContent())) {
            LogUtil.logInfo("请先填写活动内容")
            return
        }
        if (TextUtils.isEmpty(binding.itemEight.getContent())) {
            LogUtil.logInfo("请先选择活动类别")
            return
        }

        // The loading indicator turns on when compression starts. It stays on through compression,
        // upload and creation, and is turned off by whichever step fails or by the final success.
        ImageCompressor.compress(this, selectedImagePaths, object : UploadCallback {
            override fun onStart() {
                showLoading(true)
            }

            override fun onError() {
                showLoading(false)
            }

            // The loading state is not cleared here; uploadSelectedImages carries on and
            // submitEvent turns it off.
            override fun onSuccess(fileList: List<File>) {
                uploadSelectedImages(fileList)
            }
        })
    }

    /**
     * Three-column grid backed by selectedImagePaths. A tap on an item of view type 0 opens the
     * picker; any other item opens the preview at that position.
     */
    private fun setupPhotoList(recyclerView: RecyclerView) {
        photoAdapter = PhotoAdapter(this, selectedImagePaths, 3)
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(ColumnSpacingDecoration())
        recyclerView.adapter = photoAdapter
        recyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(
                this
            ) { _, position ->
                if (photoAdapter != null && photoAdapter!!.getItemViewType(position) == 0) {
                    pickPhotos()
                } else {
                    openPhotoPreview(position)
                }
            })
    }

    /**
     * Allows up to 3 photos, preselecting selectedPhotos. A result replaces both selection lists
     * and refreshes the grid; cancelling keeps the current selection.
     */
    private fun pickPhotos() {
        PhotoPicker.INSTANCE.selectPhotos(
            this,
            3,
            selectedPhotos,
            object : PhotoSelectCallback {
                override fun onResult(selectedList: ArrayList<Photo>, origin: Boolean) {
                    selectedPhotos = selectedList
                    selectedImagePaths.clear()
                    for (photo in selectedPhotos) {
                        selectedImagePaths.add(photo.path)
                    }
                    photoAdapter?.setPhotos(selectedImagePaths)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Sends the current path list and the tapped position to PhotoActivity.
     */
    private fun openPhotoPreview(position: Int) {
        startActivity(PhotoActivity.createIntent(this@CardWallEventCreateActivity, selectedImagePaths, position, true))
    }

    /**
     * Sends the current card wall as JSON so the picker has the existing location; the reply comes
     * back under request code 5.
     */
    private fun openAddressPicker() {
        val intent = Intent(this, CardWallEventCreateAddressActivity::class.java)
        intent.cardInfo = JsonUtils.toJson(cardWall)
        startActivityForResult(intent, 5)
    }

    /**
     * Passes the current dates so the picker opens on them; the reply comes back under request
     * code 4.
     */
    private fun openDatePicker() {
        val intent = Intent(this, CardWallEventCreateDateActivity::class.java)
        with(CardWallEventCreateDateActivity) {
            intent.startTime = startDate
            intent.endTime = endDate
        }
        startActivityForResult(intent, 4)
    }

    /**
     * this@ points category at this activity's field rather than at anything in the companion
     * scope that with brings in.
     */
    private fun openCategoryPicker() {
        val intent =
            Intent(this@CardWallEventCreateActivity, CardWallEventCategoryActivity::class.java)
        with(CardWallEventCategoryActivity) {
            intent.category = JsonUtils.toJson(this@CardWallEventCreateActivity.category)
        }
        startActivityForResult(intent, 6)
    }

    /**
     * The with block brings the target activity's companion into scope, which provides the Intent
     * extension properties set here.
     */
    private fun showInputPage(
        minNum: Int,
        maxNum: Int,
        hint: String,
        title: String,
        text: String,
        requestCode: Int
    ) {
        val intent = Intent(this, MyInputForResultActivity::class.java)
        with(MyInputForResultActivity) {
            intent.maxLength = maxNum
            intent.contentHint = hint
            intent.title = title
            intent.content = text
            intent.minLength = minNum
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Every field is sent whatever the type, so rows hidden by the type switch still add their
     * current content. The uploaded URLs are joined into one pictures value by
     * StringUtils.joinPictures.
     */
    private fun submitEvent(urls: List<String?>) {
        val imgs = StringUtils.joinPictures(urls)
        val params: MutableMap<String?, Any?> = HashMap()
        params["wallId"] = cardWall?.id
        params["name"] = binding.itemSeven.getContent()
        params["linkUrl"] = binding.itemSix.getContent()
        params["startTime"] = startDate
        params["endTime"] = endDate
        params["allowUserNum"] = binding.itemFive.getContent()
        params["cost"] = binding.itemOne.getContent()
        params["descInfo"] = binding.itemThree.getContent()
        params["type"] = type
        params["addressInfo"] = binding.itemFour.getContent()
        params["category"] = category?.name
        params["categoryId"] = category?.id
        params["lon"] = cardWall?.lon
        params["lat"] = cardWall?.lat
        params["pictures"] = imgs

        wallApi?.createActivity(
            object : AbstractHttpRxCallback<Any?>() {
                // On failure the activity stays open with its input. A new submit compresses and
                // uploads the images again before retrying.
                override fun onError(code: String?, message: String?) {
                    LogUtil.logInfo(message)
                    showLoading(false)
                }

                // RESULT_OK tells the launching screen that an event was created before this one
                // closes.
                override fun onSuccess(`object`: String?) {
                    showLoading(false)
                    setResult(RESULT_OK)
                    finish()
                }
            }, params, this
        )
    }

    /**
     * The upload reply is parsed into ResultDynamicUploadBean, and its imgList becomes the URL
     * list for submitEvent. Upload errors only log and clear the loading state.
     */
    private fun uploadSelectedImages(fileList: List<File>) {
        socialApi?.uploadFeedFiles(object : AbstractHttpRxCallback<Any?>() {
            override fun onError(code: String, message: String) {
                LogUtil.logInfo(message)
                showLoading(false)
            }

            override fun onSuccess(value: String) {
                val bean =
                    JsonUtils.parseObject(value, ResultDynamicUploadBean::class.java)
                submitEvent(bean.imgList)
            }
        }, fileList, this)
    }

    /**
     * Returns 0 because the layout comes from getContentView through the view binding.
     */
    override fun getLayoutId(): Int = 0
}
