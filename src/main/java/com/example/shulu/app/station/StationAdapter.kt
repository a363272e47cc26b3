/*
 * Binds StationBean items into the tag view of R.layout.item_line_station, showing each item's
 * lines text in one of two colour styles chosen by its type. The count is capped, so a list of
 * five shows the first three, and a list of two shows both.
 */
package com.example.shulu.app.station

import android.content.Context
import android.graphics.Color
import com.example.shulu.R
import com.example.shulu.app.main.bean.StationBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder

class StationAdapter(context: Context, list: MutableList<StationBean>) : BaseAdapter<StationBean>(context, list) {
    // Shows at most three items
    override fun getItemCount() = if(items.size <= 3) items.size else 3

    override fun bindItem(holder: ViewHolder?, position: Int, item: StationBean?) {
        // A null holder gives a null view, and every later safe call on it is skipped.
        val textView = holder?.getTextView(R.id.tv_tag)
        textView?.setText(item?.lines)
        // Only the exact string "0" picks the red station style; any other type, including a null
        // item or type, gets the blue line style.
        if("0".equals(item?.type)){
            textView?.setTextColor(Color.parseColor("#C64E4A"))
            textView?.setBackgroundResource(R.drawable.bg_centreline_station)
        }else{
            textView?.setTextColor(Color.parseColor("#307CF8"))
            textView?.setBackgroundResource(R.drawable.bg_centreline_line_station)
        }
    }
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_line_station
    }
}
