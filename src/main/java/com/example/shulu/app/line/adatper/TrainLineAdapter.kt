/*
 * Binds train rows to their times, train number, stations, duration and affiliation count, and
 * gives each row a horizontal avatar strip. Pressing the row's look button passes the row's bean
 * to the single listener set through setOnTrainClickListener. That button is debounced with a
 * per-view last-click time.
 */
package com.example.shulu.app.line.adatper

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.R
import com.example.shulu.app.line.bean.LineTrainBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.ClickTimeUtils

class TrainLineAdapter(context: Context, list: List<LineTrainBean>) :
    BaseAdapter<LineTrainBean>(context, list) {
    fun interface OnTrainClickListener {
        fun onTrainClick(bean: LineTrainBean?)
    }

    /**
     * Only one listener is kept; setting it again replaces the old one, and while it is null
     * clicks do nothing.
     */
    private var listener: OnTrainClickListener? = null
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_plane_list
    }

    override fun bindItem(holder: ViewHolder?, position: Int, bean: LineTrainBean?) {
        val timeBeginTv = holder?.getTextView(R.id.timeBeginTv)
        val timeEndTv = holder?.getTextView(R.id.timeEndTv)
        val lineNoTv = holder?.getTextView(R.id.trainNoTv)
        val startTv = holder?.getTextView(R.id.startTv)
        val endTv = holder?.getTextView(R.id.endTv)
        val lineTimeTv = holder?.getTextView(R.id.lineTimeTv)
        val lineNumTv = holder?.getTextView(R.id.lineNumTv)
        val recyclerView = holder?.getView(R.id.recyclerView) as RecyclerView
        val lookIcon = holder!!.getView(R.id.lookIcon) as ImageButton
        // The strip is always given an empty list here, so it shows no avatars.
        val adapter = AvatarAdapter(context, ArrayList())
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
        timeBeginTv?.text = bean?.departuretime
        timeEndTv?.text = bean?.arrivaltime
        lineNoTv?.text = bean?.trainno
        startTv?.text = bean?.station
        endTv?.text = bean?.endstation
        lineTimeTv?.text = bean?.costtime
        // Because toString is called on a nullable value, a null bean or count shows the text
        // "null".
        lineNumTv?.text = bean?.affiliationsCount.toString()
        lookIcon.setOnClickListener(View.OnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ClickTimeUtils.getLastClickTime(lookIcon)
            // A click passes only if more than 800 ms have passed since the last accepted click on
            // this button. With the last click at 1000 and now at 1500, the gap is 500, so the
            // click is dropped and the stored time stays 1000. Checkable views skip the time
            // check.
            if (currentTime - lastClickTime > 800 || lookIcon is Checkable) {
                // The time is stored only for accepted clicks, so dropped clicks do not extend the
                // wait.
                ClickTimeUtils.setLastClickTime(lookIcon, currentTime)
                if (listener != null) {
                    listener!!.onTrainClick(bean)
                }
            }
        })
    }

    fun setOnTrainClickListener(listener: OnTrainClickListener) {
        this.listener = listener
    }
}
