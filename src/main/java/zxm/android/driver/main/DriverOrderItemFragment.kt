/*
 * Shows one paged, pull-to-refresh list of driver tasks for the state passed in the "state"
 * argument. Every load goes through getData: onRefreshData sets mPage to 1 and replaces the list,
 * while onLoadMore advances mPage and appends to it. Each request ends by stopping both the
 * refresh and the load-more spinners. A page-1 reload is started by onResume, by the page becoming
 * visible, by pull-down, and by an event on a LiveEventBus key.
 */
package zxm.android.driver.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import zxm.android.driver.R
import zxm.android.driver.adapter.DriverOrderAdapter
import zxm.android.driver.base.BaseVisibilityFragment
import zxm.android.driver.base.OnFragmentVisibilityChangedListener
import zxm.android.driver.bean.DriverOrderVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils

class DriverOrderItemFragment : BaseVisibilityFragment() {

    /**
     * Read from the arguments in onViewCreated and sent as "state" with every request.
     */
    var state = 0

    /**
     * The 1-based number of the page last requested.
     */
    private var mPage = 1
    private var mAdapter: DriverOrderAdapter? = null
    var mkeyworkd = ""
    var mMonth = ""
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The container is used only for layout params, and the view is not attached to it
        // (false).
        return LayoutInflater.from(context)
                .inflate(R.layout.fragment_diver_item2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        state = requireArguments().getInt("state", 0)
        mAdapter = DriverOrderAdapter(
                mutableListOf(),
                this
        ).also { requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = it }
        // Reloads page 1 every time this page becomes visible, for example on a tab switch.
        addOnVisibilityChangedListener(object : OnFragmentVisibilityChangedListener {
            override fun onFragmentVisibilityChanged(visible: Boolean) {
                if (visible) {
                    onRefreshData()
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            mkeyworkd = ""
            mMonth = ""
            onRefreshData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener {
            onLoadMore()
        }

        // An event on this key reloads the list from page 1, replacing it.
        LiveEventBus.get(
                "https://api.ediaodu.top:8080/car/message/sched/queryTaskList",
                String::class.java
        )
                .observe(
                        this
                ) {
                    if (mAdapter != null) {
                        onRefreshData()
                    }
                }
    }

    private fun onLoadMore() {
        // mPage advances before the request is sent, and a failed request moves it back. The next
        // refresh sets it back to 1.
        mPage++
        getData()
    }

    fun onRefreshData() {
        mPage = 1
        getData()
    }

    override fun onResume() {
        super.onResume()
        Logger.e(">>>>>>>>>>>>>>>>>>> 走了生命周期")
        onRefreshData()
    }


    /**
     * The request body is JSON such as {"state":1,"pageNum":2,"pageSize":20}, with a fixed page
     * size of 20. The response is handled according to the value of mPage when it arrives, not
     * when the request was sent.
     */
    private fun getData() {
        val map = HashMap<String, Any>()
        map["state"] = state
        map["pageNum"] = mPage
        map["pageSize"] = 20
        val paramJson = GsonUtils.toJson(map)
        OkgoNet.instance.post(
                "https://api.driver-app.example:8080/driver/task/queryTaskList",
                paramJson,
                object : HoCallback() {
                    override fun handleSuccess(json: String, response: HoBaseResponse) {
                        Logger.json(json)
                        val listData = response.body as List<DriverOrderVo>
                        // On page 1, the list is replaced when CollectionUtils.checkNull passes.
                        // Otherwise a no-data view is inflated, set as the adapter's empty view,
                        // and the list is cleared.
                        if (mPage == 1) {
                            if (CollectionUtils.checkNull(listData)) {
                                mAdapter?.setList(listData)
                            } else {
                                // If the fragment's view is already gone, the response is dropped.
                                val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return
                                val noDataView = LayoutInflater.from(recyclerView.context)
                                        .inflate(
                                                R.layout.block_no_data,
                                                recyclerView,
                                                false
                                        )
                                if (mAdapter != null) {
                                    mAdapter?.setEmptyView(noDataView)
                                }
                                mAdapter?.setList(mutableListOf())
                            }
                        } else {
                            // Results for later pages are appended after the rows already shown.
                            mAdapter?.addData(listData)
                        }
                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(err)
                        // Undoes the increment made by onLoadMore. For example, a failed page 3
                        // leaves mPage at 2, so the next load-more asks for page 3 again; a failed
                        // page-1 request leaves it at 1.
                        if (mPage > 1) mPage--
                    }

                    override fun onFinish() {
                        super.onFinish()
                        try {
                            // Both finish calls run whatever kind of request this was. The try
                            // catches requireView throwing once the view has been destroyed.
                            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        )
    }

    companion object {
        @JvmStatic
        fun install(state: Int): DriverOrderItemFragment {
            val fragment = DriverOrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }
}
