/*
 * Hosts the auto-scrolling danmu wall, an outer horizontal list backed by DanmuRowAdapter.
 * Whenever the message list is non-empty, its first element is an empty placeholder added here.
 * addMessage, setData and clearMessages keep that rule and push the list to the adapter. The touch
 * listener keeps the strip drifting toward a far position, lets the parent take over after wide
 * horizontal moves and opens event details for tapped activity messages.
 */
package com.example.shulu.app.cardwall.danmu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.R
import com.example.shulu.app.cardwall.activity.CardWallEventDetailNewActivity
import com.example.shulu.app.cardwall.bean.CardWallMessageBean
import com.example.shulu.utils.LogUtils
import com.example.shulu.utils.ScrollLinearLayoutManager
import kotlin.math.abs

class DanmuView : RelativeLayout {

    private var recyclerView: RecyclerView? = null
    private var adapter: DanmuRowAdapter? = null
    private var layoutManager: ScrollLinearLayoutManager? = null
    /**
     * The touch listener maps taps back into this list; setData swaps in the caller's list.
     */
    private var messages: MutableList<CardWallMessageBean> = ArrayList()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_overview, this, true)
        recyclerView = findViewById(R.id.recycler_view)

        adapter = DanmuRowAdapter(context, messages)
        layoutManager = ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // Captured by the listener so that MOVE events measure distance from the last DOWN.
        var downX = 0f
        recyclerView?.setOnTouchListener { v: View?, event: MotionEvent? ->
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    // Each touch restarts the drift toward Int.MAX_VALUE / 2; because the listener
                    // returns true, the list's own touch handling never sees the events, so it is
                    // not dragged by hand.
                    recyclerView?.smoothScrollToPosition(Int.MAX_VALUE / 2)
                    if (v is RecyclerView) {
                        val rowView = v.findChildViewUnder(event.x, event.y)
                        if (rowView is RecyclerView) {
                            // The inner list is hit-tested with x shifted into the row's
                            // coordinates; y is passed unchanged.
                            val itemView = rowView.findChildViewUnder(event.x - rowView.getLeft(), event.y)
                            if (itemView != null) {
                                val position = rowView.getChildAdapterPosition(itemView)
                                // 列表首项为占位数据，消息适配器中的位置需加 1
                                val clickedMessage = messages[position + 1]
                                if (clickedMessage.isActivity) {
                                    val intent = Intent(context, CardWallEventDetailNewActivity::class.java)
                                    // eventId is an Intent extension from the detail activity's
                                    // companion, hence the with block.
                                    with(CardWallEventDetailNewActivity) { intent.eventId = clickedMessage.id.toString() }
                                    context.startActivity(intent)
                                }
                            } else {
                                LogUtils.logError("childView1 = null")
                            }
                        }
                    }
                }
                // After more than 25 px of horizontal travel, the parent may intercept again.
                MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > 25) getParent()?.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_UP -> recyclerView?.smoothScrollToPosition(Int.MAX_VALUE / 2)
            }
            true
        }
    }

    /**
     * The message adapter drops index 0 whenever there are two or more entries, so a placeholder
     * is put there first when the list is empty.
     */
    fun addMessage(message: CardWallMessageBean) {
        if (messages.isEmpty()) messages.add(CardWallMessageBean())
        messages.add(message)
        // Example: the first call leaves [placeholder, m], so the strip count becomes
        // Int.MAX_VALUE and one message shows in a single span.
        adapter?.setItems(messages)
    }

    fun clearMessages() {
        // Scrolling stops before the list empties; with no entries the strip count drops to 0.
        recyclerView?.stopScroll()
        messages.clear()
        adapter?.setItems(messages)
    }

    fun setData(datas: MutableList<CardWallMessageBean>) {
        // An empty list is ignored, so the current messages stay on screen.
        if (datas.size == 0) return
        // 插入占位首项
        datas.add(0, CardWallMessageBean())
        messages = datas
        adapter?.setItems(messages)
        // Jumping to 0 before the smooth scroll restarts the drift from the start of the strip.
        recyclerView?.scrollToPosition(0)
        recyclerView?.smoothScrollToPosition(Int.MAX_VALUE / 2)
    }
}
