package zxm.android.driver.driver.vo;

import java.util.ArrayList;
import java.util.List;

import zxm.android.driver.view.ninegridview.NineGridBean;

/**
 * A fee item added to one trip day of a new report: its local photo and the uploaded file id.
 */
public class DynamicBean {
    public String id;
    public String itemName;
    public String itemValue;
    public List<NineGridBean> resultList = new ArrayList<>();
    public List<ServiceUrlVo> serviceResultList = new ArrayList<>();
}
