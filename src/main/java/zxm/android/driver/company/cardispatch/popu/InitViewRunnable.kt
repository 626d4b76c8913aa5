/*
 * Fills the popup's pagerBottomPopup with the current location. It resets the tab list to the
 * LocationUtils province, city and district names and loads the activity's address data into the
 * area list. It then records the model's province and city adcodes and seeds each selection map.
 * Finally it refreshes the title and requests region data for levels 1 and 2.
 */
package zxm.android.driver.company.cardispatch.popu

import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.vo.DistVoModel
import zxm.android.driver.company.order.LocationUtils
import zxm.util.LogX

internal class InitViewRunnable(private val model: DistVoModel, private val popup: SearchDrawerPopup, private val activity: CardispatchActivity) : Runnable {

    override fun run() {
        // Clearing first keeps the three location tabs from being added again on a repeat run.
        popup.pagerBottomPopup!!.mDataList.clear()
        popup.pagerBottomPopup!!.mDataList.add(LocationUtils.provider)
        popup.pagerBottomPopup!!.mDataList.add(LocationUtils.city)
        popup.pagerBottomPopup!!.mDataList.add(LocationUtils.district)
        popup.initareaData(activity.addressData)
        LogX.e("size---" + activity.addressData.size.toString() + "")
        popup.pagerBottomPopup!!.provAdCode = model.provAdCode
        popup.pagerBottomPopup!!.cityAdCode = model.cityAdCode
        popup.pagerBottomPopup!!.selectmapP.put(LocationUtils.provider, model.provAdCode)
        popup.pagerBottomPopup!!.selectmapC.put(LocationUtils.city, model.cityAdCode)
        // The district entry takes its adcode from LocationUtils rather than from the model.
        popup.pagerBottomPopup!!.selectmapA.put(LocationUtils.district, LocationUtils.adCode)
        popup.setADTitle()
        // These queries run after the adcodes and maps have been set, so they start from the
        // seeded selection.
        popup.pagerBottomPopup!!.queryRegionBeforeInfo(model.provAdCode, 1)
        popup.pagerBottomPopup!!.queryRegionBeforeInfo(model.cityAdCode, 2)
    }
}
