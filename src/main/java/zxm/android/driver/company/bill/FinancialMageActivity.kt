/*
 * Works as a finance menu: initConfig sets up the status bar, then gives each of three rows a
 * click handler that opens one screen, the bill list, the out-settlement screen or the spending
 * list.
 */
package zxm.android.driver.company.bill

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.spending.SpendingListActivity

class FinancialMageActivity : SyBaseActivity() {
    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()

        // Each row starts its target with an Intent that carries no extras, and this activity is
        // not finished, so pressing back returns here.
        findViewById<RelativeLayout>(R.id.revenue_rl)
            .setOnClickListener {
                startActivity(
                    Intent(
                        this@FinancialMageActivity,
                        BillListActivity::class.java
                    )
                )
            }
        findViewById<RelativeLayout>(R.id.outSettlement_rl)
            .setOnClickListener {
                startActivity(
                    Intent(
                        this@FinancialMageActivity,
                        OutSettlementActivity::class.java
                    )
                )
            }
        findViewById<RelativeLayout>(R.id.spending_rl)
            .setOnClickListener {
                startActivity(
                    Intent(
                        this@FinancialMageActivity,
                        SpendingListActivity::class.java
                    )
                )
            }
    }

    override fun getLayout(): Int {
        return R.layout.activity_mage_finacial
    }
}
