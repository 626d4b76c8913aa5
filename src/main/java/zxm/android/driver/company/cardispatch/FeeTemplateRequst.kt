/*
 * Keeps three shared Int-keyed HashMaps in a companion object, readable and writable by any
 * caller.
 */
package zxm.android.driver.company.cardispatch

import zxm.android.driver.company.cardispatch.vo.FeeTemplateVo

class FeeTemplateRequst {
    /**
     * Not synchronized; entries stay until callers remove them.
     */
    companion object {
        /**
         *<Int,List<FeeTemplateVo>>
         * */
        val dataMap = HashMap<Int, List<FeeTemplateVo>>()

        /**
         *<attachId<type,typeDes>>
         * */
        val allSelectMap = HashMap<Int, HashMap<String, String>>()

        /**
         * 记录已选中的第几个模板
         * */
        val firstMap=HashMap<Int,String>()
    }
}
