/*
 * Holds a list of client-way entries and derives sort keys from each entry's name.
 * getSortedNameInitial gives one uppercase letter or '#'. getSortedNamePinyin gives the full
 * uppercased pinyin, with a '#' in front when the initial is '#'.
 */
package zxm.android.driver.model.resp.client;

import java.io.Serializable;
import java.util.List;

import zxm.android.driver.model.resp.RespModel;
import zxm.util.StringUtil;

public class RespQueryClientList extends RespModel {

    private List<BodyBean> body;

    /**
     * The only declared constructor. An instance built here carries code "-1", an error message
     * and a null body.
     */
    public RespQueryClientList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {

        private String clientWayId;
        private String clientWayName;
        private String clientWayType;

        /**
         * 获取首字母
         *
         * @return char
         */
        public char getSortedNameInitial() {
            // Needs a non-null, non-empty name, because substring(0, 1) throws otherwise. Only the
            // first character is converted; for example, a result of "b" becomes 'B'.
            char first = StringUtil.getPinYinFirstLetter(this.getClientWayName().substring(0, 1)).toUpperCase().toCharArray()[0];

            // A character outside A–Z, such as '1', maps to '#'.
            if (first < 'A' || first > 'Z') {
                return '#';
            }

            return first;
        }

        /**
         * Calls getSortedNameInitial, so it has the same non-empty-name requirement.
         */
        public String getSortedNamePinyin() {
            String name = StringUtil.getPinYin(this.getClientWayName()).toUpperCase();

            // The prefix keeps these names apart from lettered ones: '#' is char 35 and sorts
            // before 'A' (65) in a plain string comparison.
            if ('#' == this.getSortedNameInitial()) {
                return "#" + name;
            }

            return name;
        }

        public String getClientWayId() {
            return clientWayId;
        }

        public void setClientWayId(String clientWayId) {
            this.clientWayId = clientWayId;
        }

        public String getClientWayName() {
            return clientWayName;
        }

        public void setClientWayName(String clientWayName) {
            this.clientWayName = clientWayName;
        }

        public String getClientWayType() {
            return clientWayType;
        }

        public void setClientWayType(String clientWayType) {
            this.clientWayType = clientWayType;
        }

    }
}
