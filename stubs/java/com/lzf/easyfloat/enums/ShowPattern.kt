// Stand-in for the EasyFloat library: where a float shows (the stand-in shows it over the activity it was made for).
package com.lzf.easyfloat.enums

enum class ShowPattern { CURRENT_ACTIVITY, FOREGROUND }
