/*
 * Holds the staff list reply and gives each staff row two sort keys built from its name: an
 * upper-case initial and a full upper-case pinyin string. Names whose initial is not a letter from
 * A to Z are filed under '#'.
 */
package zxm.android.driver.model.resp.user;

import java.util.List;

import zxm.android.driver.model.resp.RespModel;
import zxm.util.StringUtil;

/**
 * Staff list reply; body stays null when the response is built from a throwable.
 */
public class RespQueryUserList extends RespModel {

    private List<BodyBean> body;

    public RespQueryUserList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String userId;
        private String userName;
        private String phoneNumber;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * Upper-cases what StringUtil.getPinYinFirstLetter returns for the name's first character
         * and takes its first char. Anything outside 'A'..'Z' becomes '#'. The name must be
         * non-null and non-empty, because substring(0, 1) needs at least one character.
         */
        public char getSortedNameInitial() {
            char first = StringUtil.getPinYinFirstLetter(this.getUserName().substring(0, 1)).toUpperCase().toCharArray()[0];
            if (first < 'A' || first > 'Z') {
                return '#';
            }
            return first;
        }

        /**
         * Names filed under '#' get a "#" prefix. Since '#' sorts before 'A' in plain string
         * order, "#…" keys come ahead of all lettered keys, in line with the initial.
         */
        public String getSortedNamePinyin() {
            String name = StringUtil.getPinYin(this.getUserName()).toUpperCase();
            if ('#' == this.getSortedNameInitial()) {
                return "#" + name;
            }
            return name;
        }

    }
}
