/*
 * Plain holder for three levels of nested JSON. Each level keeps a string, and every level except
 * the innermost also keeps a list of the next level's beans. There are no setters or constructors,
 * so the fields are filled only by reflection-based parsing. A list stays null when its key is
 * missing from the JSON.
 */
package zxm.model;

import java.util.List;

/**
 * 省市区数据(res/raw/city.json)：p 省，c 市列表；市的 n 名称，a 区列表；区的 s 名称。
 */
public class RegionModel {
    private String p;
    private List<CBean> c;

    public String getP() {
        return p;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String n;
        private List<ABean> a;

        public String getN() {
            return n;
        }

        public List<ABean> getA() {
            return a;
        }

        public static class ABean {
            private String s;

            public String getS() {
                return s;
            }
        }
    }
}
