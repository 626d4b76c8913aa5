/*
 * Binds maintenance entries into the adapter_item_maintenance2 layout, toggling the picture on
 * ext4 before loading it.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.MaintenanceDto
import zxm.android.driver.util.GlideUtils

/**
 * Same fields as MaintenanceAdapter. The picture is hidden when the voucher id ext4 is null or empty.
 */
class MaintenanceAdapter2(data: List<MaintenanceDto>) : BaseQuickAdapter<MaintenanceDto, BaseViewHolder>(
    R.layout.adapter_item_maintenance2, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: MaintenanceDto) {
        helper.setText(R.id.carNum_tv, bean.carNum)
        helper.setText(R.id.trip_tv, bean.ext1)
        helper.setText(R.id.use_car_time_tv, bean.ext2)
        helper.setText(R.id.carCount_tv, bean.ext3)
        helper.setText(R.id.travel_account_tv, bean.expendAccount)
        // Root and delete-icon taps go to the owner's item-child click listener.
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
        // Visibility is set in both branches so that a recycled row never keeps the state left by
        // an earlier entry.
        if (!bean.ext4.isNullOrEmpty()) {
            helper.setGone(R.id.rent_iamge, true)
        } else {
            helper.setGone(R.id.rent_iamge, false)
        }
        // The load still runs when the picture is gone, receiving the null or empty ext4.
        GlideUtils.load(bean.ext4, helper.getView<ImageView>(R.id.rent_iamge))

    }

}
