/*
 * Switches the order form in the given AddOrderActivity between a read-only look and an editable
 * look. It does this by hiding or showing the form's selector arrows, delete icons, confirm button
 * and add-passenger block. hideView and showView touch the same set of views in mirror image, and
 * each also flips personAdapter's isShow flag and refreshes the list. t_view always moves opposite
 * to the rest. Both methods need the activity's views to be in place and personAdapter to be set,
 * because personAdapter is dereferenced with !! and throws if it is null.
 */
package zxm.android.driver.company.order

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import zxm.android.driver.R
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible

class EditorOrderUIU(var activity: AddOrderActivity) {

    /**
     * Puts the form into read-only mode; any view added here needs its opposite call in showView,
     * or toggling back will leave it in the wrong state.
     */
    fun hideView() {
        activity.apply {
            findViewById<ImageView>(R.id.car_level_arr).gone()  //车辆等级
            findViewById<ImageView>(R.id.brand_car_arr).gone()  //车辆牌子
            findViewById<ImageView>(R.id.start_time_arr).gone()  //起始时间
            findViewById<ImageView>(R.id.end_time_arr).gone()  //结束时间
            findViewById<ImageView>(R.id.start_address_arr).gone()  //起始地址
            findViewById<ImageView>(R.id.end_address_arr).gone()  //结束地址
            findViewById<ImageView>(R.id.seating_arr).gone()  //座位数
            findViewById<ImageView>(R.id.ic_delete_imagea).gone()
            findViewById<ImageView>(R.id.idcard_positive_delet).gone()
            findViewById<ImageView>(R.id.idcard_reverse_delete).gone()
            findViewById<ImageView>(R.id.leasee_arr).gone() //备注
            findViewById<Button>(R.id.onClick_confirm_btn).gone()  //确定
            findViewById<RelativeLayout>(R.id.guest_cl).gone()  //添加乘客
            // The flag alone does not change rows that are already drawn; notifyDataSetChanged
            // makes the adapter rebind every row so each one reads the new isShow value.
            personAdapter!!.isShow = false
            personAdapter!!.notifyDataSetChanged()

            // t_view is the only view made visible in read-only mode, so it is the inverse of
            // everything else in this method.
            findViewById<View>(R.id.t_view).visible()
            findViewById<ImageView>(R.id.use_car_tv_arr).gone()  //用车人姓名
            findViewById<ImageView>(R.id.rent_time_et_arr).gone()  //租用
        }
    }

    /**
     * Exact reverse of hideView, including t_view being hidden while everything else is shown.
     */
    fun showView() {
        activity.apply {
            findViewById<ImageView>(R.id.car_level_arr).visible()  //车辆等级
            findViewById<ImageView>(R.id.brand_car_arr).visible()  //车辆牌子
            findViewById<ImageView>(R.id.start_time_arr).visible()  //起始时间
            findViewById<ImageView>(R.id.end_time_arr).visible()  //结束时间
            findViewById<ImageView>(R.id.start_address_arr).visible()  //起始地址
            findViewById<ImageView>(R.id.end_address_arr).visible()  //结束地址
            findViewById<ImageView>(R.id.seating_arr).visible() //座位数
            findViewById<ImageView>(R.id.ic_delete_imagea).visible()
            findViewById<ImageView>(R.id.idcard_positive_delet).visible()
            findViewById<ImageView>(R.id.idcard_reverse_delete).visible()
            findViewById<ImageView>(R.id.leasee_arr).visible()  //备注
            findViewById<Button>(R.id.onClick_confirm_btn).visible()  //确定
            findViewById<RelativeLayout>(R.id.guest_cl).visible()  //添加乘客
            personAdapter!!.isShow = true
            personAdapter!!.notifyDataSetChanged()

            findViewById<View>(R.id.t_view).gone()
            findViewById<ImageView>(R.id.use_car_tv_arr).visible()  //用车人姓名
            findViewById<ImageView>(R.id.rent_time_et_arr).visible()  //租用
        }
    }
}
