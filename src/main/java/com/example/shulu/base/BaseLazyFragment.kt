/*
 * Defers data loading until the fragment has both finished activity creation and resumed once,
 * then reports later visibility changes. onActivityCreated and the first onResume each call
 * dispatchLazyLoad: whichever runs first only sets hasLoaded, and the second calls loadData. Later
 * resumes call onVisible instead, and every pause calls onInvisible.
 */
package com.example.shulu.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseLazyFragment : BaseFragment() {

    private var hasLoaded = false
    private var isFirstResume = true

    // 第一次调用只做标记，第二次调用才加载数据
    @Synchronized
    private fun dispatchLazyLoad() {
        // hasLoaded is never reset, so every dispatch after the first one runs loadData.
        if (hasLoaded) {
            loadData()
        } else {
            hasLoaded = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dispatchLazyLoad()
    }

    protected abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            dispatchLazyLoad()
            isFirstResume = false
        } else {
            onVisible()
        }
    }

    //加载数据
    protected abstract fun loadData()

    //可见时回调
    protected abstract fun onVisible()

    //不可见时回调
    protected abstract fun onInvisible()
}
