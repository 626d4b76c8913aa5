// Stand-in for the EasyFloat library: the height a float may be dragged within.
package com.lzf.easyfloat.interfaces

import android.content.Context

interface OnDisplayHeight {
    fun getDisplayRealHeight(context: Context): Int
}
