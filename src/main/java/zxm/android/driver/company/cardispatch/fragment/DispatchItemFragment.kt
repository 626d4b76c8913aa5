/*
 * Shows the own-car list for one date, passed to install as caltime, in a pull-to-refresh
 * RecyclerView. onViewCreated connects a MultiTypeAdapter and a DispatchViewBinder to the shared
 * items list and gives the date to the binder. The first load comes from onLazyLoadData and later
 * loads come from pull-to-refresh, both through getDatas. getDatas posts the date, isQryAvail 0
 * and any requstMap filters as JSON. The callback switches between the list layouts and the empty
 * text, refills items, then ends the refresh and hides the keyboard.
 */
package zxm.android.driver.company.cardispatch.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import me.drakeet.multitype.MultiTypeAdapter
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.cardispatch.vo.OwnCarVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class DispatchItemFragment : BaseFragment() {

    /**
     * Backing list handed to the adapter by reference; getDatas clears and refills it in place, so
     * the adapter sees the new rows after notifyDataSetChanged.
     */
    private val items = mutableListOf<OwnCarVo>()
    private var adapter = MultiTypeAdapter()
    var mViewBinder: DispatchViewBinder? = null
    var mPullAction: QMUIPullLayout.PullAction? = null


    /**
     * Request body rebuilt on every getDatas call; clearing it first keeps keys from an earlier
     * call from carrying over.
     */
    val map = mutableMapOf<String, Any?>()

    /**
     * Extra filters merged after the fixed keys, so any key here, date included, replaces the
     * fixed value.
     */
    var requstMap = hashMapOf<String, Any?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinder = DispatchViewBinder(activity!!)
        adapter.register(
            OwnCarVo::class.java, mViewBinder!!
        )
        adapter.items = items
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            adapter

        // The binder gets the same date that the requests send.
        arguments?.getString("caltime")?.let {
            mViewBinder!!.caltime = it
        }
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
            .setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
                override fun onRefresh() {
                    getDatas()
                }

                override fun onMoveTarget(offset: Int) {

                }

                override fun onMoveRefreshView(offset: Int) {
                }
            })


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dispath_item
    }

    override fun onLazyLoadData() {
        getDatas()
    }

    fun getDatas() {
        // install must have been given a non-null caltime, because the assertion below throws
        // otherwise.
        val caltime = arguments!!.getString("caltime")
        map.clear()
        map["date"] = caltime!!
        map["isQryAvail"] = 0

        // Example: if requstMap holds isQryAvail 1, the posted body carries isQryAvail 1 instead
        // of 0.
        if (requstMap.isNotEmpty()) {
            map.putAll(requstMap!!)
        }
        val s = GsonUtil.toJson(map)
        OkgoNet.instance.post("http://203.0.113.1:8080/car/message/task/queryOwnCarList", s,
            object : HoCallback<List<OwnCarVo>>() {

                override fun handleSuccess(json: String, response: HoBaseResponse<List<OwnCarVo>>) {
                    val body = response.body
                    // The response can arrive after the view is destroyed, and then no view is
                    // touched.
                    val v = view ?: return
                    // A missing or empty body hides both list layouts and shows the empty text.
                    if (body == null || body.isEmpty()) {
                        v.findViewById<LinearLayout>(R.id.data_layout).gone()
                        v.findViewById<LinearLayout>(R.id.des_layout).gone()
                        v.findViewById<TextView>(R.id.entity_tv).visible()

                    } else {
                        v.findViewById<LinearLayout>(R.id.data_layout).visible()
                        v.findViewById<LinearLayout>(R.id.des_layout).visible()
                        v.findViewById<TextView>(R.id.entity_tv).gone()
                    }
                    // Rows are replaced only for a non-empty body; otherwise the earlier rows stay
                    // in items behind the hidden layouts.
                    if (body != null && body.isNotEmpty()) {
                        items!!.clear()
                        items!!.addAll(body)
                        adapter.notifyDataSetChanged()
                    }


                }


                override fun onErrorResponse(err: String) {
                    val v = view ?: return
                    v.findViewById<LinearLayout>(R.id.data_layout).gone()
                    v.findViewById<LinearLayout>(R.id.des_layout).gone()
                    v.findViewById<TextView>(R.id.entity_tv).visible()

                }

                // Once the request completes, the keyboard is hidden and the refresh indicator
                // stopped; the view may already be gone, hence the null-checked call.
                override fun onFinish() {
                    super.onFinish()
                    activity?.let {
                        KeyboardUtil.hideKeyBoard(it)
                    }

                    view?.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
                        ?.finishRefresh()

                }

            })

    }

    companion object {
        @JvmStatic
        fun install(caltime: String?): DispatchItemFragment {
            val fragment = DispatchItemFragment()
            val bundle = Bundle()
            bundle.putString("caltime", caltime)
            fragment.arguments = bundle
            return fragment
        }
    }

}
