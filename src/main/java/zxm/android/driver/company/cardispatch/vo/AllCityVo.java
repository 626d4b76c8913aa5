package zxm.android.driver.company.cardispatch.vo;

import java.util.List;

/**
 * The cities a cross-city ride can go to (/data/queryAllCity).
 */
public class AllCityVo {
    private List<AllCityListBean> allCityList;

    public List<AllCityListBean> getAllCityList() { return allCityList; }
    public void setAllCityList(List<AllCityListBean> allCityList) { this.allCityList = allCityList; }

    /** A city; pinyin is lower case, for the search box. */
    public static class AllCityListBean {
        private String name;
        private String adCode;
        private String pinyin;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAdCode() { return adCode; }
        public void setAdCode(String adCode) { this.adCode = adCode; }
        public String getPinyin() { return pinyin; }
        public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    }
}
