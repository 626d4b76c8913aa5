package zxm.android.driver.driver.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * One selected trip day of a new report: its trips still to report and the fee items added to it.
 */
public class CostConfigBean {
    public String date;
    public String travelRecordId;
    public List<SubCostReporVo.WaitReportItemListBean> waitReportItemList;
    public List<DynamicBean> dynamicBeanList = new ArrayList<>();
    private String signFileUrl;

    public String getSignFileUrl() {
        return signFileUrl;
    }

    public void setSignFileUrl(String signFileUrl) {
        this.signFileUrl = signFileUrl;
    }
}
