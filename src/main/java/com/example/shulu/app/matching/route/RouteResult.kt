package com.example.shulu.app.matching.route

// 路线结果类
class RouteResult<T>(
    val type: ResultType,
    val data: T
) {
    // 结果类型枚举
    enum class ResultType {
        /**
         * The view model emits NORMAL with the parsed list and ERROR with an empty list.
         */
        NORMAL,      // 正常数据
        ERROR,       // 错误
        NOMORE_DATA  // 无更多数据
    }
}
