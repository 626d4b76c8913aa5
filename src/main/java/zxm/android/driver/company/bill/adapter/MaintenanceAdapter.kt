/*
 * Binds maintenance entries: carNum, ext1 as trip, ext2 as use time, ext3 in carCount_tv and
 * expendAccount as the amount, plus an image loaded from ext4 via GlideUtils.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.MaintenanceDto
import zxm.android.driver.util.GlideUtils

class MaintenanceAdapter(data: List<MaintenanceDto>) : BaseQuickAdapter<MaintenanceDto, BaseViewHolder>(
    R.layout.adapter_item_maintenance, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: MaintenanceDto) {
        helper.setText(R.id.carNum_tv, bean.carNum)
        helper.setText(R.id.trip_tv, bean.ext1)
        helper.setText(R.id.use_car_time_tv, bean.ext2)
        helper.setText(R.id.carCount_tv, bean.ext3)
        helper.setText(R.id.travel_account_tv, bean.expendAccount)
        // Root and delete-icon taps are forwarded to the owner's item-child click listener, which
        // distinguishes them by view id.
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
        // The image load is issued on every bind with whatever ext4 holds.
        GlideUtils.load(bean.ext4, helper.getView<ImageView>(R.id.rent_iamge))

    }

}
