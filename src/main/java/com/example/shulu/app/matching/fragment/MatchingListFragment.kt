/*
 * Lists the users travelling a route in a bottom sheet, under a header card for gender filtering
 * and navigation, on top of HomeMapCommonFragment. The base class calls onLineUsersLoaded and
 * onFilterLineChanged to supply a route id and the text of the line. The fragment then asks
 * RouteUserViewModel for pages of 20 users at the current gender. Two LiveData streams replace or
 * extend userList, which UserAdapter draws below HeaderAdapter in one ConcatAdapter. routeId,
 * gender, lineText and the header holder kept by HeaderAdapter are shared by these methods, and
 * most header updates go through that holder.
 */
package com.example.shulu.app.matching.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.shulu.R
import com.example.shulu.app.appointment.activity.AppointmentDetailActivity
import com.example.shulu.app.im.activity.ApplyFriendActivity
import com.example.shulu.app.im.activity.ChatActivity
import com.example.shulu.app.main.activity.PersonalDataActivity
import com.example.shulu.app.matching.route.GenderPickerDialog
import com.example.shulu.app.matching.route.RouteResult
import com.example.shulu.app.matching.route.RouteUserInfo
import com.example.shulu.binding.CardBinding
import com.example.shulu.binding.FragmentHmapCommonBinding
import com.example.shulu.binding.MatchingCardBinding
import com.example.shulu.ui.adapter.BindingAdapter
import com.example.shulu.ui.adapter.BindingViewHolder
import com.example.shulu.utils.DensityUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter

class MatchingListFragment : HomeMapCommonFragment() {
    private lateinit var binding: FragmentHmapCommonBinding
    /**
     * Built in setupViews from binding.linearLayout and used only to set the peek height once the
     * header has been laid out.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    private lateinit var viewModel: RouteUserViewModel

    /**
     * Empty until the first non-empty route id arrives; a route id equal to this one is ignored,
     * so the list is not reloaded twice.
     */
    private var routeId = ""
    private var lineText = ""
    /**
     * Uses -1 for no filter. changeGender shows -1 or any value other than 0 and 1 as "全部", and
     * loadRoutes receives the raw value.
     */
    private var gender = -1

    /**
     * The dialog is created on first use with the gender current at that moment, so onFilterClick
     * sets the gender again before each show.
     */
    private val routeAdapter by lazy {
        GenderPickerDialog(gender).apply {
            setOnGenderSelectedListener { changeGender(it) }
        }
    }

    /**
     * Owned by the fragment and shared with UserAdapter: the observers replace or append its
     * contents, and bindItemView reads its size to find the last row.
     */
    private val userList = ArrayList<RouteUserInfo>()

    /**
     * Holds one fixed item, so the header card is a single row that sits above every user row in
     * the ConcatAdapter.
     */
    private val headerAdapter: HeaderAdapter by lazy {
        HeaderAdapter(requireContext(), listOf(HeaderItem("1号线")))
    }

    private val userAdapter by lazy { UserAdapter(requireContext(), userList) }

    inner class HeaderAdapter(
        context: Context,
        data: List<HeaderItem>
    ) : BindingAdapter<HeaderItem, MatchingCardBinding>(context, data) {

        /**
         * The holder bound most recently, kept so that changeGender, onFilterLineChanged,
         * onLineUsersLoaded and the layout listener can reach the header views. While it is null,
         * those updates are skipped without any error.
         */
        var holder: BindingViewHolder<MatchingCardBinding>? = null

        override fun createBinding(parent: ViewGroup?): MatchingCardBinding {
            return MatchingCardBinding.inflate(LayoutInflater.from(requireContext()), parent, false)
        }

        /**
         * Stores the holder first and then attaches one click handler to each of the six header
         * views. Each handler forwards to a base-class action or to the gender dialog.
         */
        override fun bindItemView(holder: BindingViewHolder<MatchingCardBinding>?, item: HeaderItem?, position: Int) {
            this.holder = holder
            holder?.binding?.apply {
                coinsRank.setOnClickListener { onFilterClick(it) }
                flagChina.setOnClickListener { onMaleTabClick(it) }
                iconFemale.setOnClickListener { onFemaleTabClick(it) }
                ivCertify.setOnClickListener { onRefreshClick(it) }
                ivTag.setOnClickListener { onAllTabClick(it) }
                professional.setOnClickListener { onPopupCloseClick(it) }
            }
        }

        private fun onFilterClick(view: View) {
            // Copies the current gender into the reused dialog so that it opens with the active
            // filter selected.
            routeAdapter.setGender(gender)
            routeAdapter.show(childFragmentManager, "filterGenderDialog")
        }

        private fun onMaleTabClick(view: View) {
            setPage(3)
        }

        private fun onFemaleTabClick(view: View) {
            setPage(4)
        }

        private fun onRefreshClick(view: View) {
            openChatRoom()
        }

        private fun onAllTabClick(view: View) {
            switchPage(2)
        }

        private fun onPopupCloseClick(view: View) {
            openBusRoute()
        }

    }

    /**
     * Called from the dialog. It records the new filter, relabels the header, and reloads the
     * first page of the current route.
     */
    private fun changeGender(type: Int) {
        gender = type
        headerAdapter.holder?.binding?.tvNickname?.text = when (type) {
            0 -> "女生"
            1 -> "男生"
            else -> "全部"
        }

        // Passes routeId even if it is still empty, for example when the filter is changed before
        // any route has loaded.
        viewModel.loadRoutes(routeId, type, 20)
    }

    inner class UserAdapter(
        context: Context,
        data: ArrayList<RouteUserInfo>
    ) : BindingAdapter<RouteUserInfo, CardBinding>(context, data) {

        override fun createBinding(parent: ViewGroup?): CardBinding {
            return CardBinding.inflate(LayoutInflater.from(this@MatchingListFragment.context),parent,false)
        }

        /**
         * Rows are recycled, so each branch below sets every view that the other branch changes:
         * listeners, visibility, text and backgrounds. Otherwise a reused row would keep the state
         * of its previous user.
         */
        override fun bindItemView(holder: BindingViewHolder<CardBinding>?, item: RouteUserInfo, position: Int) {
            holder?.binding?.apply {

                // The first row shows a down arrow and the last row an up arrow, with no divider
                // on either. In a list of one user, position 0 matches first, so that row gets the
                // down arrow.
                if (position == 0) {
                    divider2.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(R.mipmap.bg_down_arrow)
                } else if (position == userList.size - 1) {
                    divider2.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(R.mipmap.nav_white_up)
                } else {
                    divider2.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                }

                textView.text = item.name

                // Only gender 1 gets the male icon and background; any other value falls through
                // to the female style.
                if (item.gender == 1) {
                    fourthImageView.setImageResource(R.drawable.icon_bus_male)
                    secondLinearLayout.setBackgroundResource(R.drawable.icon_bus_male_bg)
                } else {
                    fourthImageView.setImageResource(R.drawable.icon_bus_female)
                    secondLinearLayout.setBackgroundResource(R.drawable.icon_bus_female_bg)
                }

                secondTextView.text = item.age.toString()

                Glide.with(requireContext())
                    .load(item.avatar)
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .into(thirdImageView)

                // Rows of type 3 open the appointment detail with dataTypeId on a tap anywhere.
                // Their button is made inert, and the match text and status tag are cleared.
                if (item.type == 3) {
                    root.setOnClickListener { onAppointmentClick(item, it) }
                    // Removes the greeting listener a recycled row might still carry from a
                    // non-appointment user.
                    fourthTextView.setOnClickListener(null)
                    fourthTextView.isClickable = false
                    thirdTextView.text = ""
                    linearLayout.visibility = View.GONE

                    fourthTextView.text = "约见"
                    fourthTextView.setBackgroundResource(R.drawable.icon_bus_card_fight)
                } else {
                    fourthTextView.text = "打招呼"
                    fourthTextView.setBackgroundResource(R.drawable.icon_bus_sayhi)
                    fourthTextView.setOnClickListener { onChatClick(item, it) }
                    root.setOnClickListener { onProfileClick(item, it) }

                    val matchRate = item.calculateMatchDegree
                    // A blank match degree leaves the text empty rather than showing the label
                    // with no value.
                    thirdTextView.text = if (matchRate.isBlank()) "" else "顺路值: $matchRate"
                    linearLayout.visibility = View.VISIBLE

                    // An exact match on "最近活跃" gives the offline style; any other status,
                    // including an empty one, gives the online style.
                    if (item.activityStatus == "最近活跃") {
                        linearLayout.setBackgroundResource(R.drawable.bg_tag_off)
                        fifthTextView.text = "离线"
                        fifthTextView.setTextColor(Color.WHITE)
                        fifthImageView.setImageResource(R.drawable.ic_off)
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.bg_tag_om)
                        fifthTextView.text = "在线"
                        fifthTextView.setTextColor(Color.parseColor("#00C283"))
                        fifthImageView.setImageResource(R.drawable.ic_on)
                    }
                }
            }
        }

        private fun onAppointmentClick(item: RouteUserInfo, view: View) {
            with(Intent(requireContext(), AppointmentDetailActivity::class.java)) {
                putExtra("id", item.dataTypeId)
                startActivity(this)
            }
        }

        private fun onChatClick(item: RouteUserInfo, view: View) {
            // Only isFrind == 1 opens a chat directly; every other value goes to the friend
            // request screen.
            if (item.isFrind == 1) {
                startActivity(ChatActivity.createIntentWithName(this@MatchingListFragment.context, item.userId.toString(), item.name))
            } else {
                startActivity(ApplyFriendActivity.newIntent(this@MatchingListFragment.context, item.userId, item.name))
            }
        }

        private fun onProfileClick(item: RouteUserInfo, view: View) {
            startActivity(PersonalDataActivity.newIntentWithSource(this@MatchingListFragment.context, item.userId, "home_pop"))
        }

    }

    override fun hideRouteLayout() {
        super.hideRouteLayout()
        // Hides the bottom sheet container after the base class has hidden its own route views.
        binding.linearLayout.visibility = View.GONE
    }

    override fun hideUserSceneViews() {
        super.hideUserSceneViews()
        // Shows the bottom sheet container again after the base class has run.
        binding.linearLayout.visibility = View.VISIBLE
    }

    override fun onFilterLineChanged(line: String?) {
        line?.let {
            // A null line is ignored, and an unchanged line does not reset the marquee.
            if (it == lineText) return
            // lineText is stored only when the header is bound. If it is not, the next call with
            // the same text is not treated as a duplicate and retries.
            headerAdapter.holder?.binding?.marqueeView?.let { marquee ->
                lineText = line
                // One marquee line per stop of the "▶"-separated line text
                marquee.setLineData(line.split("▶").map { stop -> stop.trim() })
            }
        }
    }

    override fun onLineUsersLoaded(routeId: String, routeName: String, zoom: Int) {
        // An empty route id, or the id already shown, changes nothing and triggers no reload.
        if (routeId.isNotEmpty() && routeId != this.routeId) {
            this.routeId = routeId

            // The route name fills the marquee only until onFilterLineChanged has supplied
            // stop-level text.
            if (lineText.isEmpty()) {
                headerAdapter.holder?.binding?.marqueeView?.setLineData(listOf(routeName))
            }

            headerAdapter.holder?.binding?.tvSummary?.text = routeName

            // Loads the first page of 20 with whatever gender filter is active.
            viewModel.loadRoutes(routeId, gender, 20)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assumes the base class inflates a view; if it returned null, the !! would throw here.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        binding = FragmentHmapCommonBinding.bind(view)

        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view but
        // not the fragment.
        viewModel = ViewModelProvider(this)[RouteUserViewModel::class.java]

        setupViews()
        observeViewModel()

        return view
    }

    /**
     * Observes through viewLifecycleOwner, so results stop arriving when the view is destroyed.
     * Result types other than ERROR and NORMAL are ignored.
     */
    private fun observeViewModel() {
        viewModel.routeResults.observe(viewLifecycleOwner) { result ->
            result?.let {
                if (it.type == RouteResult.ResultType.ERROR) {
                    Toast.makeText(context, "服务异常", Toast.LENGTH_SHORT).show()
                } else if (it.type == RouteResult.ResultType.NORMAL) {
                    // A fresh route or filter replaces the whole list instead of appending to it.
                    userList.clear()
                    userList.addAll(it.data)

                    binding.refreshLayout.isNestedScrollingEnabled = false

                    userAdapter.notifyDataSetChanged()
                    // The scroll is posted so that it runs after the RecyclerView has applied the
                    // data change.
                    binding.recyclerView.post {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
            }
        }

        // Appends the next page. finishLoadMore runs for every non-null result, error included, so
        // the footer never stays in its loading state.
        viewModel.moreResults.observe(viewLifecycleOwner) { result ->
            result?.let {
                if (it.type == RouteResult.ResultType.ERROR) {
                    Toast.makeText(context, "服务异常", Toast.LENGTH_SHORT).show()
                } else if (it.type == RouteResult.ResultType.NORMAL) {
                    userList.addAll(it.data)
                    userAdapter.notifyDataSetChanged()
                }
                binding.refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Wires paging, the bottom sheet and the list, then measures the header once after the first
     * layout.
     */
    private fun setupViews() {
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        // A load-more gesture pulls the next page through onRefreshLoad.
        binding.refreshLayout.setOnLoadMoreListener { onRefreshLoad(it) }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.linearLayout)

        // RecyclerView setup
        binding.recyclerView.adapter = ConcatAdapter(headerAdapter, userAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Turns off item animations, so rows change in place when the adapters refresh.
        binding.recyclerView.itemAnimator = null

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener on its first call makes the measurement run once. If the
                // header is not bound by then, the peek height is never set here.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Size the bottom sheet from the header card once it has been laid out
                headerAdapter.holder?.binding?.container?.let {
                    val height = it.height
                    val behavior = bottomSheetBehavior
                    // The peek height is the header height plus 30dp in pixels. For example, a
                    // 200px header with dpToPx(30f) returning 90 gives a 290px peek.
                    behavior?.setPeekHeight((height + DensityUtil.dpToPx(30f)).toInt())
                }
            }
        })
    }

    private fun onRefreshLoad(refLayout: RefreshLayout?) {
        // Turns off pull-to-refresh on the layout, then asks the view model for the next 20 users.
        refLayout?.setEnableRefresh(false)
        viewModel.loadMore(20)
    }

    /**
     * Row model for HeaderAdapter; only its presence matters, because bindItemView does not read
     * route.
     */
    data class HeaderItem(val route: String)
}
