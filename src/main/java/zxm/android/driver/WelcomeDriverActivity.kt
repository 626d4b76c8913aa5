/*
 * Serves as the launch screen: 1.5 seconds after the layout is set, it reads the stored "isAgree"
 * flag from Hawk and reports it to the map SDK's privacy calls. If the flag is false, a consent
 * popup that cannot be dismissed blocks the flow until the user answers. Both agreement and an
 * already stored agreement lead to initSdk, which starts location and push registration, and then
 * to checkUser. checkUser opens either login or the main screen and closes this one.
 */
package zxm.android.driver

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.maps.MapsInitializer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import zxm.android.driver.login.DriverLoginActivity
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.main.DriverMainActivity
import zxm.android.driver.popup.WelcomePopup
import zxm.android.driver.company.order.LocationUtils

class WelcomeDriverActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcomedriver)
        // The delayed runnable still runs if the user leaves during the 1500 ms wait, so the next
        // line stops it from acting on a closing activity.
        findViewById<ImageView>(R.id.iv).postDelayed({
            if (isFinishing || isDestroyed) return@postDelayed
            var isAgree = Hawk.get<Boolean>("isAgree", false)
            // The map SDK is told the privacy text is shown and given the stored consent before
            // any SDK setup below runs.
            MapsInitializer.updatePrivacyShow(this, true, isAgree)
            MapsInitializer.updatePrivacyAgree(this, isAgree)
            if (!isAgree) {
                // Outside touches, back presses and dragging are all disabled, so the only ways
                // out are the popup's own agree and decline callbacks.
                XPopup.Builder(this)
                    .hasStatusBarShadow(true)
                    .enableDrag(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(
                        WelcomePopup(
                            this,
                            object : WelcomePopup.Call {
                                // Declining closes the screen without starting any SDK or routing
                                // anywhere.
                                override fun onNoAgree() {
                                    finish()
                                }

                                override fun onAgree() {
                                    // The map SDK is switched to agreed here because isAgree above
                                    // still holds the old false value.
                                    MapsInitializer.updatePrivacyShow(this@WelcomeDriverActivity, true, true)
                                    MapsInitializer.updatePrivacyAgree(this@WelcomeDriverActivity, true)
                                    initSdk()
                                    checkUser()
                                }
                            })
                    )
                    .show()
            } else {
                // Consent was already given, so setup and routing run at once in the same order as
                // after agreeing.
                initSdk()
                checkUser()
            }
        }, 1500)

    }

    /**
     * Location starts first; the vendor push ids and keys must be set before enableOtherPush and
     * registerPush read them.
     */
    private fun initSdk() {
        //位置服务
        LocationUtils.getInstance().initLocation(this)
        //推送sdk
        XGPushConfig.setMiPushAppId(applicationContext, "YOUR_MI_PUSH_APP_ID")
        XGPushConfig.setMiPushAppKey(applicationContext, "YOUR_MI_PUSH_APP_KEY")
        XGPushConfig.setOppoPushAppId(
            applicationContext,
            "YOUR_OPPO_PUSH_APP_ID"
        )
        XGPushConfig.setOppoPushAppKey(
            applicationContext,
            "YOUR_OPPO_PUSH_APP_KEY"
        )
        XGPushConfig.enableOtherPush(applicationContext, true)
        XGPushConfig.enablePullUpOtherApp(this, true)
        XGPushConfig.enableDebug(this, false)
        // Registration completes asynchronously, so routing in checkUser does not wait for the
        // token.
        XGPushManager.registerPush(this, object : XGIOperateCallback {
            //成功
            override fun onSuccess(data: Any?, flag: Int) {
                Logger.e("注册成功，设备token为：" + data)
                // The token is kept under "tpnsToken"; a null data is stored as the text "null".
                Hawk.put("tpnsToken", data.toString())
            }

            //失败
            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                Logger.e("注册失败，错误码：" + errCode + ",错误信息：" + msg)
            }
        })
    }

    /**
     * Routing depends only on whether a LoginVo is stored under "DriverloginVo". Both targets
     * start with NEW_TASK and CLEAR_TOP, and this screen finishes, so Back never returns to it.
     */
    private fun checkUser() {
        val vo: LoginVo? = Hawk.get("DriverloginVo")
        if (vo == null) {
            val intent = Intent(this, DriverLoginActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, DriverMainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }
}
