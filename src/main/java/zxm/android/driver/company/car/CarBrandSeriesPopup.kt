/*
 * Shows a drawer of car series and reports the one the user picks through ConfirmCallBack, then
 * closes itself. Callers fill seriesInfoList before showing it. onShow hands that list to the
 * adapter and onDismiss empties it, so the list must be filled again before each showing.
 */
package zxm.android.driver.company.car

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.DrawerPopupView

import zxm.android.driver.R
import zxm.android.driver.model.vo.CarBrandVo

class CarBrandSeriesPopup(var c: Context) :
    DrawerPopupView(c) {

    //车系列表
    var seriesInfoList: MutableList<CarBrandVo.SeriesInfoListBean> = ArrayList()
    //适配器
    var carSeriesAdapter = CarSeriesAdapter(seriesInfoList)

    var confirmCallBack: ConfirmCallBack? = null

    interface ConfirmCallBack{
        fun onConfirm(seriesName: String,seriesId: Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.draw_filter_layout
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    fun initView() {
        //车系列表
        findViewById<RecyclerView>(R.id.seriesRv).let { view ->
            view.adapter = carSeriesAdapter
            // Position i indexes seriesInfoList directly, which matches the rows because onShow
            // gave the adapter this same list.
            carSeriesAdapter.setOnItemClickListener { adapter, view, i ->
                val seriesName = seriesInfoList[i].seriesName
                val seriesId = seriesInfoList[i].seriesId
                //副调
                confirmCallBack?.onConfirm(seriesName,seriesId)
                this.dismiss()
            }
        }
        findViewById<TextView>(R.id.or_rv).setOnClickListener {
            //副调
            confirmCallBack?.onConfirm("不限车系",0)
            this.dismiss()
        }

    }


    override fun onShow() {
        //车系
        carSeriesAdapter.setNewData(seriesInfoList)
        super.onShow()
    }

    override fun onDismiss() {
        // Clearing before the notify makes the adapter redraw with no rows.
        seriesInfoList.clear()
        carSeriesAdapter.notifyDataSetChanged()
        super.onDismiss()
    }


    fun setCallBack(confirmCallBack: ConfirmCallBack) {
        this.confirmCallBack = confirmCallBack
    }
}
