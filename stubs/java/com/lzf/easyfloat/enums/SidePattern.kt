// Stand-in for the EasyFloat library: where a float goes after a drag (RESULT_HORIZONTAL: to the nearer side edge).
package com.lzf.easyfloat.enums

enum class SidePattern { DEFAULT, RESULT_HORIZONTAL }
