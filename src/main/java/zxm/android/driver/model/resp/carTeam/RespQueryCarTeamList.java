/*
 * Reply to a fleet list query whose rows can also produce sort keys from the pinyin of the fleet
 * name, through StringUtil, for an alphabetical index. body stays null on the throwable path.
 */
package zxm.android.driver.model.resp.carTeam;

import java.util.List;

import zxm.android.driver.model.resp.RespModel;
import zxm.util.StringUtil;

/**
 * Fleet list reply; body stays null when the response is built from a throwable.
 */
public class RespQueryCarTeamList extends RespModel {

    private List<BodyBean> body;

    public RespQueryCarTeamList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String fleetId;
        private String fleetName;
        private String contactNumber;

        public String getFleetId() {
            return fleetId;
        }

        public String getFleetName() {
            return fleetName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        /**
         * Takes the pinyin first letter of the first character of fleetName and upper-cases it;
         * any result outside A to Z becomes '#'. An empty or null fleetName throws here.
         */
        public char getSortedNameInitial() {
            char first = StringUtil.getPinYinFirstLetter(this.getFleetName().substring(0, 1)).toUpperCase().toCharArray()[0];
            if (first < 'A' || first > 'Z') {
                return '#';
            }
            return first;
        }

        /**
         * Upper-cased full pinyin, with a '#' prefix when the initial is '#'. In a plain string
         * comparison '#' (35) is below 'A' (65), so such names sort before every lettered name.
         */
        public String getSortedNamePinyin() {
            String name = StringUtil.getPinYin(this.getFleetName()).toUpperCase();
            if ('#' == this.getSortedNameInitial()) {
                return "#" + name;
            }
            return name;
        }

    }
}
