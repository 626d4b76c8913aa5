package zxm.android.driver.company.cardispatch

import android.view.View

/**
 * Shared stateless listener whose clicks have no effect.
 */
object NoOpClickListener: View.OnClickListener{
    override fun onClick(view: View?) {
        return
    }

}
