// Stand-in for the EasyFloat library: the default show/hide animation (the stand-in shows floats without animating).
package com.lzf.easyfloat.anim

open class DefaultAnimator
