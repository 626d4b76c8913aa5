/*
 * Builds the VIP screen from two horizontal lists, one of levels and one of costs, plus a pair of
 * payment icons that act as a single choice. initConfig sets up the status bar and the back
 * button, fills each list from a fixed list of empty strings, and wires the icon clicks to
 * payType. The number of rows in each list comes only from those list sizes: five and three.
 */
package zxm.android.driver.company.me.tab

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.activity_vip.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.me.adapter.VipCostAdapter
import zxm.android.driver.company.me.adapter.VipLeverAdapter
import zxm.util.KeyboardUtil

class VipActivity : SyBaseActivity() {
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view)
            .init()
        titleBar.setOnTitleBarListener(object:OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@VipActivity)
                finish()
            }

            override fun onRightClick(v: View?) {

            }

            override fun onTitleClick(v: View?) {

            }

        })
        // Five entries give VipLeverAdapter five items, each with empty text.
        val imgList=arrayListOf<String>(
            "",
            "",
            "",
            "",""
        )
        val mLayoutManager2 = LinearLayoutManager(this) //创建
        mLayoutManager2.orientation = RecyclerView.HORIZONTAL
        // viewPager2 is given a layout manager and an adapter, so it is used here as a
        // RecyclerView that scrolls sideways.
        viewPager2.layoutManager = mLayoutManager2
        val adapter2=VipLeverAdapter(imgList)
        viewPager2.adapter=adapter2

        // Three entries give VipCostAdapter three items.
        val  costlist= arrayListOf<String>("","","")
        val mLayoutManager3 = LinearLayoutManager(this) //创建
        mLayoutManager3.orientation = RecyclerView.HORIZONTAL
        costRv.layoutManager = mLayoutManager3
        val adapter3=VipCostAdapter(costlist)
        // Puts key 0 into the adapter's map before the adapter is attached to costRv.
        adapter3.map.put(0,"")
        costRv.adapter=adapter3

        wechat_iamge.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
              // Tapping the WeChat icon sets payType to 1 and swaps both icons so that only the
              // tapped one shows as selected; the Alipay handler below mirrors this with 2.
              payType=1

                wechat_iamge.setImageResource(R.mipmap.ic_pay_select)
                alipay_iamge.setImageResource(R.mipmap.ic_pay_unselect)
            }
        })
        alipay_iamge.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                payType=2

                alipay_iamge.setImageResource(R.mipmap.ic_pay_select)
                wechat_iamge.setImageResource(R.mipmap.ic_pay_unselect)
            }
        })


    }

    /**
     * Holds the payment choice: 1 for the WeChat icon and 2 for the Alipay icon. It starts at 1
     * before any tap.
     */
    var  payType=1
    var  mLoadingDialog: Dialog?=null
    override fun getLayout(): Int
        = R.layout.activity_vip
}
