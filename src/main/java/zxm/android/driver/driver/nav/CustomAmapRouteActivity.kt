package zxm.android.driver.driver.nav

import com.amap.api.navi.AmapRouteActivity

/**
 * Hosts AMap's route and navigation page for the driver's task navigation.
 */
class CustomAmapRouteActivity : AmapRouteActivity()
