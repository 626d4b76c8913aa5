/*
 * A custom vertical layout that inflates a fixed table and fills it with one column per settlement
 * state. setData clears the title row and the three value rows, then appends one cell to each row
 * per list item. Cells at the same index across rows therefore describe the same item.
 */
package zxm.android.driver.company.bill.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import zxm.android.driver.R
import zxm.android.driver.company.bill.bean.QuerySettleSumsVo

class TabView : LinearLayout {

    /**
     * All three constructors inflate the same layout, so the rows exist before setData runs.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    private var settleSumDetailList: List<QuerySettleSumsVo.SettleSumItemListBean.SettleSumDetailListBean>? =
        null

    @SuppressLint("SetTextI18n")
    fun setData(settleSumDetailList: List<QuerySettleSumsVo.SettleSumItemListBean.SettleSumDetailListBean>?) {
        this.settleSumDetailList = settleSumDetailList
        // A null list leaves whatever cells were shown before, while an empty list clears all
        // rows.
        if (settleSumDetailList != null) {
            findViewById<LinearLayout>(R.id.title_layout).removeAllViews()
            findViewById<LinearLayout>(R.id.tab1).removeAllViews()
            findViewById<LinearLayout>(R.id.tab2).removeAllViews()
            findViewById<LinearLayout>(R.id.tab3).removeAllViews()
            for (bean in settleSumDetailList) {
                val title = LayoutInflater.from(context).inflate(R.layout.tab_title_layout, null)
                val t1 = title.findViewById<TextView>(R.id.t1)
                // Only states 1 to 3 have their own label; every other value, including 0 or a
                // negative number, falls to the last label.
                when (bean.state) {
                    1 -> t1.text = "未对账"
                    2 -> t1.text = "对账中"
                    3 -> t1.text = "未结算"
                    else -> t1.text = "已结算"
                }

                findViewById<LinearLayout>(R.id.title_layout).addView(title)
                val sp1 = LayoutInflater.from(context).inflate(R.layout.tab_title_layout, null)
                val s1 = sp1.findViewById<TextView>(R.id.t1)
                // Amount and count share one cell on two lines; for example, amount 120.5 and sum
                // 3 give ￥120.5, a newline, then 3单.
                s1.text = "￥" + bean.callTotalAmount + "\n" + bean.callTotalSum + "单"

                findViewById<LinearLayout>(R.id.tab1).addView(sp1)

                val sp2 = LayoutInflater.from(context).inflate(R.layout.tab_title_layout, null)
                val s2 = sp2.findViewById<TextView>(R.id.t1)
                s2.text = "￥" + bean.borrowedTotalAmount + "\n" + bean.borrowedTotalSum + "单"
                findViewById<LinearLayout>(R.id.tab2).addView(sp2)
                val sp3 = LayoutInflater.from(context).inflate(R.layout.tab_title_layout, null)
                val s3 = sp3.findViewById<TextView>(R.id.t1)
                // This row shows the amount only, with no count line.
                s3.text = "￥" + bean.hedgeAmount
                findViewById<LinearLayout>(R.id.tab3).addView(sp3)

            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun initView(context: Context) {
        orientation = VERTICAL
        // Clears any children before adding the inflated layout as the single child.
        removeAllViews()
        addView(LayoutInflater.from(context).inflate(R.layout.tabview_layout, null))
    }

}
