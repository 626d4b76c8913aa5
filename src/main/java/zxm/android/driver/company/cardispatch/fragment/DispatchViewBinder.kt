/*
 * Shows each OwnCarVo as a list row with the car name, plate, seat label, mode tags and two inner
 * lists of time slots split by timeType. Each ViewHolder creates its two slot lists once and hands
 * them to MyAdapter and MyAdapter2 in init. setDatas then empties and refills those lists in place
 * and notifies both adapters. What a tap does depends on CardispatchActivity.car: when it is
 * non-null, tapping the row sends the car back to the calling screen; otherwise tapping a slot
 * opens a CarDispathcCenterPopup for the car, which also carries the binder-wide caltime.
 */
package zxm.android.driver.company.cardispatch.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup

import me.drakeet.multitype.ItemViewBinder

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.driver.company.cardispatch.vb.MyAdapter
import zxm.android.driver.company.cardispatch.vb.MyAdapter2
import zxm.android.driver.company.cardispatch.vo.OwnCarVo
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.util.gone
import zxm.android.driver.util.invisible
import zxm.android.driver.util.visible
import zxm.android.driver.view.MyListView

/**
 * One binder serves every row, so caltime and activity are shared by all holders it creates.
 */
class DispatchViewBinder(var activity: FragmentActivity) : ItemViewBinder<OwnCarVo, DispatchViewBinder.ViewHolder>() {
    /**
     * The click lambdas read this property when a slot is tapped, not when the row is bound, so a
     * later assignment reaches rows that are already on screen.
     */
    var caltime="";
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_car_dispatch, parent, false)
        return ViewHolder(view)
    }

    public override fun onBindViewHolder(holder: ViewHolder, item: OwnCarVo) {
        holder.setDatas(item)
        // Only the last row makes view_z invisible, which keeps its space; every other row removes
        // it with gone. With 5 items, position 4 is invisible and positions 0 to 3 are gone.
        if (holder.bindingAdapterPosition == this.adapter.items.size - 1){
            invisible(holder.view_z)
        } else{
            gone(holder.view_z)
        }
    }

    /**
     * Inner class so that setDatas can reach the binder's activity and caltime.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val  carName_tv: TextView = itemView.findViewById(R.id.carName_tv);
        val  car_plate: TextView = itemView.findViewById(R.id.car_plate);
        val  seating_tv: TextView = itemView.findViewById(R.id.seating_tv);
        val  modeTypes1_tv: TextView = itemView.findViewById(R.id.modeTypes1_tv);
        val  modeTypes2_tv: TextView = itemView.findViewById(R.id.modeTypes2_tv);

        val  qmuiFloatLayout: MyListView = itemView.findViewById(R.id.qmuiFloatLayout);
        val  qmuiFloatLayout2: MyListView = itemView.findViewById(R.id.qmuiFloatLayout2);
        /**
         * These list instances are the ones given to the adapters in init, so they must be cleared
         * and refilled, never replaced, or the adapters would keep showing the old lists.
         */
        val freeBusyAvailResults: MutableList<OwnCarVo.BusyAvailResultsBean> = ArrayList()
        val busyAvailResults: MutableList<OwnCarVo.BusyAvailResultsBean> = ArrayList()
        val empty_view: ImageView = itemView.findViewById(R.id.empty_view)
        val empty_view2: ImageView = itemView.findViewById(R.id.empty_view2)

        val view_z: View = itemView.findViewById(R.id.view_z)

        var adapter: MyAdapter? = null
        var adapter2: MyAdapter2? = null

        @SuppressLint("SetTextI18n")
        fun setDatas(dto: OwnCarVo) {
            carName_tv.setText(dto.seriesName);
            car_plate.setText(dto.carLicense);

            // Both tags are hidden first and each is shown only if its code appears, so codes
            // other than 1 and 2 show nothing. For modeTypes [2], only modeTypes2_tv becomes
            // visible, with the text 套单车.
            if(dto.modeTypes==null||dto.modeTypes.isEmpty()){
                gone( modeTypes1_tv);
                gone( modeTypes2_tv);
            }else{
                gone( modeTypes1_tv);
                gone( modeTypes2_tv);
                for (integer in dto.modeTypes) {
                    if (integer==1 ) {
                        visible( modeTypes1_tv);
                        modeTypes1_tv.setText("顺风车");
                    }
                    if (integer==2) {
                        visible( modeTypes2_tv);
                        modeTypes2_tv.setText("套单车");
                    }
                }
            }

            // The seat label is looked up by the seatId text in the "car_num_list" map. Any
            // exception, including a missing map or a different map type, clears seating_tv.
            try {
                // The !! throws when the map has no "car_num_list" entry, and the catch below then
                // blanks the seat text.
                val carNumListMap =  CommonRequest.getMap().get("car_num_list")!! as HashMap<String, CharSequence>;
                seating_tv.setText( carNumListMap
                .get(dto.seatId.toString() + "")
            );
            }catch ( e:Exception){
                seating_tv.text = ""

            }


            // Holders are recycled, so the slots of the item this holder showed before must be
            // removed before the new item's slots are added.
            freeBusyAvailResults.clear();
            busyAvailResults.clear();
            if (dto.busyAvailResults != null && dto.busyAvailResults.isNotEmpty()) {
                for (bean in dto.busyAvailResults) {
                    // timeType 1 goes to the free list, everything else to the busy list
                    if (bean.timeType === 1) {
                        freeBusyAvailResults.add(bean)
                    }else{
                        busyAvailResults.add(bean)
                    }
                }
            }
            // The adapters already hold these lists, so a notify is all that is needed to redraw
            // them with the new contents.
            adapter?.notifyDataSetChanged()
            adapter2?.notifyDataSetChanged()
            // Each inner list has its own placeholder image, which shows whenever that list has no
            // slots for this car.
            if (freeBusyAvailResults==null||freeBusyAvailResults.isEmpty()){
                visible(empty_view)
            }else{
                gone(empty_view)
            }
            if (busyAvailResults==null||busyAvailResults.isEmpty()){
                visible(empty_view2)
            }else{
                gone(empty_view2)
            }
            // Only one kind of listener is set per bind: the whole-row click when a car is already
            // present, or the per-slot clicks when it is not.
            if(CardispatchActivity.car!=null){
                itemView.setOnClickListener {
                    val intent =  Intent( activity, PlushTaskActivity::class.java);
                    intent.putExtra("driver",dto.driver );
                    intent.putExtra("driverId",dto.driverId );
                    intent.putExtra("brandYear",dto. brandYear );
                    intent.putExtra("seriesName",dto. getSeriesName() );
                    intent.putExtra("carId", ""+dto. carId );
                    intent.putExtra("isOwn", "1" );
                    // The caller gets result code 99 with driver, driverId, brandYear, seriesName,
                    // carId as a string and isOwn "1"; finish then closes this screen and returns
                    // to it.
                    activity.setResult(99,intent)
                    activity.finish()

                }

            }else {
                // The popup map holds this row's car fields plus the current caltime; carId is
                // turned into a string, so carId 12 becomes "12".
                qmuiFloatLayout.setOnItemClickListener { parent, view, position, id ->
                    val hashMap: HashMap<String, Any?> = HashMap()
                    hashMap["driverId"] = dto.driverId
                    hashMap["driver"] = dto.driver
                    hashMap["seriesName"] = dto.seriesName
                    hashMap["carId"] = dto.carId.toString() + ""
                    hashMap["caltime"] = caltime
                    XPopup.Builder(qmuiFloatLayout.context)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .asCustom(
                            CarDispathcCenterPopup(
                                qmuiFloatLayout.context,
                                hashMap
                            )
                        )
                        .show()

                }
                // The busy list opens the same popup with the same keys as the free list, built
                // from qmuiFloatLayout's context.
                qmuiFloatLayout2.setOnItemClickListener { parent, view, position, id ->
                    val hashMap: HashMap<String, Any?> = HashMap()
                    hashMap["driverId"] = dto.driverId
                    hashMap["driver"] = dto.driver
                    hashMap["carId"] = dto.carId.toString() + ""
                    hashMap["caltime"] = caltime
                    hashMap["seriesName"] = dto.seriesName
                    XPopup.Builder(qmuiFloatLayout.context)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .asCustom(
                            CarDispathcCenterPopup(
                                qmuiFloatLayout.context,
                                hashMap
                            )
                        )
                        .show()
                }
            }
        }

        /**
         * This init is declared after every property, so the views and both slot lists already
         * exist when the adapters are built around them.
         */
        init {
            adapter = MyAdapter(itemView.context, this.freeBusyAvailResults)
            qmuiFloatLayout.setAdapter(adapter)
            adapter2 = MyAdapter2(itemView.context, this.busyAvailResults)
            qmuiFloatLayout2.setAdapter(adapter2)
        }
    }
}
