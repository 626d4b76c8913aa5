/*
 * Centered dialog where the user picks one of three addresses shown in its layout and gets the
 * choice back through C. The three icons act as a radio group: each click resets all three images
 * and records the choice in type. The confirm text then reads the matching label, passes it on
 * trimmed and closes the dialog.
 */
package zxm.android.driver.driver.popu

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import io.reactivex.annotations.NonNull
import zxm.android.driver.R

@SuppressLint("ViewConstructor")
class AddressCenterPopup(@NonNull context: Context, var mC: C) : CenterPopupView(context) {
    /**
     * -1 means nothing is picked yet; 1, 2 and 3 map to the start, end and current address rows.
     */
    private var type = -1
    override fun getImplLayoutId(): Int {
        return R.layout.popu_select_add
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.select_start_iamge).setOnClickListener {
            findViewById<ImageView>(R.id.select_start_iamge).setImageResource(R.mipmap.ic_pay_select)
            findViewById<ImageView>(R.id.select_end_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            findViewById<ImageView>(R.id.select_curr_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            type = 1
        }
        findViewById<ImageView>(R.id.select_end_iamge).setOnClickListener {
            findViewById<ImageView>(R.id.select_start_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            findViewById<ImageView>(R.id.select_end_iamge).setImageResource(R.mipmap.ic_pay_select)
            findViewById<ImageView>(R.id.select_curr_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            type = 2
        }
        findViewById<ImageView>(R.id.select_curr_iamge).setOnClickListener {
            findViewById<ImageView>(R.id.select_start_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            findViewById<ImageView>(R.id.select_end_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            findViewById<ImageView>(R.id.select_curr_iamge).setImageResource(R.mipmap.ic_pay_select)
            type = 3
        }

        findViewById<TextView>(R.id.receive_order_tv).setOnClickListener {
            // If type is still -1, no branch matches, so the dialog closes without calling mC.
            when (type) {
                1 -> mC.call(findViewById<TextView>(R.id.select_start_tv).text.toString().trim())
                2 -> mC.call(findViewById<TextView>(R.id.select_end_tv).text.toString().trim())
                3 -> mC.call(findViewById<TextView>(R.id.select_curr_tv).text.toString().trim())
            }
            dismiss()
        }
    }

    /**
     * Receives the trimmed text of the selected address label.
     */
    interface C {
        fun call(address: String)
    }

}
