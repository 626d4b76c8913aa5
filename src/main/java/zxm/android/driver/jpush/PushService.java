/*
 * Subclasses the JPush JCommonService without adding any behavior, giving the app its own service
 * type.
 */
package zxm.android.driver.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
