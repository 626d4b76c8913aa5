/*
 * Routes the user at launch: a LoginVo stored in Hawk under "loginVo" sends them to
 * SyMainActivity, and its absence sends them to SyLoginActivity. The activity then finishes, so
 * back does not return to it.
 */
package zxm.android.driver.company

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.orhanobut.hawk.Hawk
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.company.login.SyLoginActivity
import zxm.android.driver.config.MyApplication
import zxm.android.driver.util.RegexUtils

class SyWelcomeActivity : SyBaseActivity() {

    @SuppressLint("SimpleDateFormat")
    fun getCurrentTime(): String {
        val date = Date()

        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(date)
    }

    override fun initConfig() {
        // Sets the same appVersion value that SyMainActivity sets again on each resume.
        MyApplication.appVersion = 1

        println("--------"+ RegexUtils.isGDCarnumberNO("津A45646")+RegexUtils.isGDCarnumberNO("粤Z52132"))
        if(Hawk.get<LoginVo>("loginVo")!=null) {
            startActivity(Intent(this,SyMainActivity::class.java))
        } else {

            startActivity(Intent(this,SyLoginActivity::class.java))
        }
        finish()
    }

    /**
     * old_btn and login_btn take a View so that layout XML can bind them as onClick handlers.
     */
    fun old_btn(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun login_btn(view: View) {
        startActivity(Intent(this, SyLoginActivity::class.java))
    }

    override fun getLayout(): Int {
        return R.layout.activity_welcome
    }
}
