package com.example.shulu.app.line.fragment

import com.example.shulu.app.line.bean.LineNearResultBean
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil

/**
 * Handles the nearby-lines response for LineNearFragment and hides its loading view in both
 * outcomes. On success it parses the body into a list of LineNearResultBean, assigns it to the
 * fragment's results and hands the new list to the adapter. On error it only logs the message.
 */
class NearLineCallback constructor(private val fragment: LineNearFragment) : AbstractHttpRxCallback<Any>() {
    /**
     * Errors are logged and the loading view is hidden.
     */
    override fun onError(code: String, message: String) {
        LogUtil.logInfo(message)
        fragment.refreshHelper?.showLoadingView(false)
    }

    override fun onSuccess(value: String) {
        fragment.refreshHelper?.showLoadingView(false)
        fragment.results.run {
            fragment.results = JsonUtils.parseList(value, LineNearResultBean::class.java)
            fragment.adapter?.setItems(fragment.results)
        }
    }
}
