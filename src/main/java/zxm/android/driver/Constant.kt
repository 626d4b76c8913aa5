package zxm.android.driver

object Constant {
    //http相关
    const val ENCODE_KEY = "ENCODE_KEY_PLACEHOLDER"
    const val DECODE_KEY = "DECODE_KEY_PLACEHOLDER"
    const val loginVo = "loginVo" //用户名
    const val account = "account"
    const val platForm = "platForm" //平台
    const val nodeId = "nodeId" //点位id,接单需要传入
    const val startSign = "startSign" //发车签到
    const val startAddr = "startAddr" //发车地址
    const val startTime = "startTime" //发车时间
   const val startKilo = "startKilo" //发车公里
    const val startCertList = "startCertList" //发车照片
    const val endSign = "endSign" //收车签到
    const val endAddr = "endAddr" //收车地址
    const val endTime = "endTime" //收车时间
   const val endKilo = "endKilo" //收车公里
   const val endCertList = "endCertList" //收车照片
   const val parkFee = "parkFee" //停车费
   const val rentFee = "rentFee" //租费
   const val feeCertList = "feeCertList" //费用照片
   const val overTime = "overTime" //超时时长
   const val overkiloFee = "overkiloFee" //超公里费用
   const val feeType = "feeType" //费用类型,停车费,过路费....
   const val guoluFee = "guoluFee" //过路费
   const val otherFee = "otherFee" //费用其他费用
   const val totalFee = "totalFee" //费用合计
   const val remark = "remark" //费用备注
   const val orderId = "orderId" //订单id
   const val tripDate = "tripDate" //行程日期
   const val tripId = "tripId" //行车编号
   const val totalTime = "totalTime" //行车总时长
   const val totalKilo = "totalKilo" //行车总公里数
   const val orderDetail = "orderDetail" //订单信息
   const val tripDetail = "tripDetail" //行程信息
   const val tripType = "tripType" //1平台调度,2车主委托
   const val DriverloginVo = "DriverloginVo" //司机登录的用户名
   const val oilFee = "oilFee" //油费
   const val isAgree = "isAgree" //是否已签字同意
   const val overKilo = "overKilo" //超公里数
   const val tripFeeId = "tripFeeId" //费用编号,收车
   const val pageNum = "pageNum"
   const val pageSize = "pageSize"
   const val editFlag = "editFlag"
   const val repoState = "repoState" //车辆状态
   const val tpnsToken = "tpnsToken" //信鸽token

   const val mileFee= "mileFee" //里程费
   const val overtimeFee= "overtimeFee" //超时费
}
