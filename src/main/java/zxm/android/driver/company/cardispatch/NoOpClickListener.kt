/*
 * Click listener whose onClick does nothing, for views that need one.
 */
package zxm.android.driver.company.cardispatch

import android.view.View

//一个空 listener，用来设置不需要设置 click事件的地方
object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
