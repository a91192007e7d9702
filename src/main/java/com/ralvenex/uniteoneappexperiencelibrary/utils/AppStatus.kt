package com.ralvenex.uniteoneappexperiencelibrary.utils

/**
 * Published on StatusObservable: whether the app's content may be shown, and whether it is loading.
 */
class AppStatus(val isVisible: Boolean, val isLoading: Boolean)
