/*
 * Renders each station as a coloured chip whose look depends on the station's type and on whether
 * it is in this adapter's selection list. selectStation and deselectStation change that list by
 * row position and then rebind every row, and bindItem reads the list to pick the chip's colours.
 */
package com.example.shulu.app.login.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.example.shulu.R
import com.example.shulu.app.main.bean.StationBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder

class StationAdapter(context: Context, list: MutableList<StationBean>) :
    BaseAdapter<StationBean>(context, list) {
    /**
     * Selection is held by value and checked with contains, so it follows StationBean equality
     * rather than row positions. Nothing in this class clears it.
     */
    private val selectedStations: MutableList<StationBean> = ArrayList()
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.adapter_line_station
    }

    fun selectStation(position: Int) {
        val station = items[position]
        // There is no duplicate check. Selecting the same row twice stores it twice, and
        // deselectStation removes only one entry.
        selectedStations.add(station)
        notifyDataSetChanged()
    }

    fun deselectStation(position: Int) {
        val station = items[position]
        selectedStations.remove(station)
        notifyDataSetChanged()
    }

    override fun bindItem(holder: ViewHolder?, position: Int, item: StationBean) {
        val textView = holder?.getTextView(R.id.lines_sta)
        textView?.text = item.getLines()
        // Each chip gets its own copy of the shared background to colour.
        val background = textView?.background?.mutate()
        // The row layout's background must be a GradientDrawable. The cast throws if it is any
        // other type, or if the holder, view or background is null.
        val myGrad = background as GradientDrawable
        // Type "0" chips use the theme colour: solid with white text when selected, and a fixed
        // light fill with theme-coloured text otherwise.
        if ("0" == item.getType()) {
            if (selectedStations.contains(item)) {
                myGrad.setColor(ContextCompat.getColor(context, R.color.theme_color))
                textView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            } else {
                myGrad.setColor(Color.parseColor("#faf6f9"))
                textView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.theme_color
                    )
                )
            }
        } else {
            // Every other type uses black and white, swapped when the chip is selected.
            if (selectedStations.contains(item)) {
                myGrad.setColor(ContextCompat.getColor(context, R.color.black))
                textView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            } else {
                myGrad.setColor(ContextCompat.getColor(context, R.color.white))
                textView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
        }
    }
}
