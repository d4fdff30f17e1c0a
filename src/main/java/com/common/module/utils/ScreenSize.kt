package com.common.module.utils

/** The display's width in pixels, set when the app starts; dialogs size themselves from it. */
var SCREEN_WIDTH = 0
