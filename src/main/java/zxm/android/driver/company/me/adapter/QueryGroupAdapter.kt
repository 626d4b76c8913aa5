/*
 * Binds car groups into swipeable rows: the name and an optional remark are shown, and tapping the
 * main block opens that group's member list. The swipe menu has an edit button, which opens the
 * create screen with the whole item, and a delete button, which posts the groupId to the server.
 * On a successful delete, the adapter closes the menu, shows a toast and asks the host
 * CarGroupListActivity to reload. The loading dialog is tied to the request's start and finish
 * callbacks.
 */
package zxm.android.driver.company.me.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.driver.R
import zxm.android.driver.company.me.bean.QueryGroupVo
import zxm.android.driver.company.me.tab.CarGroupListActivity
import zxm.android.driver.company.me.tab.CreateCarGroupActivity
import zxm.android.driver.company.me.tab.MemberListActivity
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.view.SwipeMenuLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class QueryGroupAdapter(data: List<QueryGroupVo>) : BaseQuickAdapter<QueryGroupVo, BaseViewHolder>(
    R.layout.item_car_group,
    data
) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: QueryGroupVo) {
        holder.setText(R.id.groupName_tv, bean.groupName)
            .setText(R.id.remk_tv, bean.remark);

        // Hide the remark row when there is no remark
        if (bean.remark.isNullOrEmpty()) {
            // In this adapter library, setGone(id, false) sets the view to GONE, and true makes it
            // visible again. A null or "" remark hides the row; "A" shows it.
            holder.setGone(R.id.remk_ll, false)
        } else {
            holder.setGone(R.id.remk_ll, true)
        }

        holder.getView<LinearLayout>(R.id.block_country).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, MemberListActivity::class.java)
                // Both extras are sent as strings, so MemberListActivity must read them with
                // getStringExtra.
                intent.putExtra("groupId", bean.groupId.toString())
                intent.putExtra("groupName", bean.groupName.toString())
                mContext.startActivity(intent)
            }

        })

        // The swipe layout is looked up once per bind, so both buttons below close the same row's
        // menu.
        val itemSwipeView =
            holder.getView<SwipeMenuLayout>(R.id.item_swipe_view)

        holder.getView<TextView>(R.id.btn_edit_sample)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent2 = Intent(mContext, CreateCarGroupActivity::class.java)
                    // The whole item goes in as an extra, which this putExtra overload allows only
                    // because QueryGroupVo is Serializable or Parcelable.
                    intent2.putExtra("mQueryGroupVo", bean)
                    mContext.startActivity(intent2)
                    itemSwipeView.quickClose()
                }
            })

        holder.getView<TextView>(R.id.btn_delete_sample)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The request body holds just the groupId; for a groupId of 5, Gson yields
                    // {"groupId":5}.
                    val map: MutableMap<String, Any> = HashMap()
                    map["groupId"] = bean.groupId
                    val json = GsonUtil.toJson(map)
                    // The cast requires the adapter's context to be a FragmentActivity, or the
                    // click throws ClassCastException.
                    val loadingDialog = DialogUtil.createAVLoadingDialog(
                        mContext as FragmentActivity,
                        "提交中...",
                        "请稍后"
                    )
                    OkgoNet.getInstance().post(
                        "http://203.0.113.1:8080/car/message/group/delGroup",
                        json,
                        object : HoCallback<Any>() {
                            override fun handleSuccess(
                                json: String,
                                response: HoBaseResponse<Any>
                            ) {
                                // The menu is closed only on success, so after a failed delete it
                                // stays open.
                                itemSwipeView.quickClose()
                                ToastUtils.show("删除成功")
                                // The cast requires the host to be a CarGroupListActivity. Its
                                // getData reload is what removes the deleted row, because the
                                // adapter's own list is left unchanged.
                                val activity = mContext as CarGroupListActivity
                                activity.getData()
                            }

                            // onFinish dismisses the dialog after both success and error, so it
                            // cannot stay on screen after the request ends.
                            override fun onFinish() {
                                super.onFinish()
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss()
                                }
                            }

                            override fun onStart() {
                                super.onStart()
                                if (loadingDialog != null) {
                                    loadingDialog.show()
                                }
                            }

                            override fun onErrorResponse(err: String) {

                            }
                        })
                }

            })
    }
}
