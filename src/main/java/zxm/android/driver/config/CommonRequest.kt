/*
 * Fetches dictionary groups, role names and region data from the server, keeps the dictionary
 * groups and the region data in the Hawk store, and turns stored dictionary lists into id-to-label
 * maps. Each dictionary fetch method first reads its stored list to learn the version the client
 * holds, sends a DictGroupParame as JSON, and replaces the stored list when the reply is
 * non-empty. getMap rebuilds label maps for five stored groups into the shared allLabMap. The
 * callbacks of get_client_identity and getRoleDatas also write into that map directly, so a label
 * shows up only after a fetch has succeeded and either getMap or one of those callbacks has run.
 */
package zxm.android.driver.config

import com.orhanobut.hawk.Hawk
import zxm.android.driver.company.car.DictGroupParame
import zxm.android.driver.company.car.DictGroupVo
import zxm.android.driver.company.cardispatch.bean.ProvinceVo
import zxm.android.driver.company.staff.stafflist.QueryRoleVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil

/**
 * Every member sits in the companion object, so callers use CommonRequest.getMap() and the fetch
 * methods without an instance, and the class itself holds no state.
 */
class CommonRequest {

    companion object {

        // Builds the label maps from the dictionaries cached locally
        fun getMap(): HashMap<String, HashMap<String, String>> {
            //1.客户身份
            var list1 = Hawk.get<List<DictGroupVo>>(clientIdentity)
            // Hawk.get returns null for a key that was never stored, so isNullOrEmpty skips both a
            // missing list and an empty one. In that case allLabMap keeps whatever map it held
            // before, because entries are only replaced, never removed. Each block maps dictId to
            // dictValue, so stored entries (1,"A") and (2,"B") give {"1":"A","2":"B"}.
            if (!list1.isNullOrEmpty()) {
                var map = HashMap<String, String>()
                for (s in list1) {
                    // With a repeated dictId the later entry overwrites the earlier one, so
                    // [(1,"A"),(1,"B")] leaves "1" mapped to "B".
                    map[s.dictId] = s.dictValue
                }
                allLabMap[clientIdentity] = map
            }
            //2.牌照类型

            var list3 = Hawk.get<List<DictGroupVo>>(carNumList)
            if (!list3.isNullOrEmpty()) {
                var map = HashMap<String, String>()
                for (s in list3) {
                    map[s.dictId] = s.dictValue
                }
                allLabMap[carNumList] = map
            }
            //颜色
            var list5 = Hawk.get<List<DictGroupVo>>(carColor)
            if (!list5.isNullOrEmpty()) {
                var map = HashMap<String, String>()
                for (s in list5) {
                    map[s.dictId] = s.dictValue
                }
                allLabMap[carColor] = map
            }
            // Only five groups are rebuilt by this method: client identity, plate type, colour,
            // car level and rent type. The lists stored under carNumInterval, use_car_type,
            // own_car_type and equipment_data never become label maps here.
            var list7 = Hawk.get<List<DictGroupVo>>(car_level)
            if (!list7.isNullOrEmpty()) {
                var map = HashMap<String, String>()
                for (s in list7) {
                    map[s.dictId] = s.dictValue
                }
                allLabMap[car_level] = map
            }
            var list9 = Hawk.get<List<DictGroupVo>>(car_rent_type)
            if (!list9.isNullOrEmpty()) {
                var map = HashMap<String, String>()
                for (s in list9) {
                    map[s.dictId] = s.dictValue
                }
                allLabMap[car_rent_type] = map
            }


            // The shared allLabMap itself is returned, not a copy, so a caller that changes it
            // changes what every later reader sees. It also holds the role_type map if
            // getRoleDatas has already succeeded.
            return allLabMap
        }

        /**
         * The same string serves as the Hawk storage key and as the key in allLabMap.
         */
        const val clientIdentity = "client_identity" //客户身份
        public fun get_client_identity() {

            var dictGroupParame = DictGroupParame()
            // Every dictionary fetch in this class sets dataFlag to 1. Only the groupId differs
            // between the requests.
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(clientIdentity)
            // Only the version of the first stored entry is read, so all entries of one group are
            // treated as sharing one version. When nothing is stored, version 0 is sent instead.
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(4) //客户身份


            // GsonUtil turns the parameter object into the JSON text that becomes the request
            // body.
            var json = GsonUtil.toJson(dictGroupParame)

            // The reply is parsed as a list of DictGroupVo and passed to handleSuccess. All
            // dictionary groups are fetched from the same endpoint and are told apart only by the
            // groupId in the body.
            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        // The body is checked for null and for emptiness before use. A null or
                        // empty reply leaves both the stored list and the label map unchanged.
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // Unlike the other dictionary fetches, this callback refreshes
                            // allLabMap[clientIdentity] as well as the Hawk store. Client identity
                            // labels are therefore usable right after the reply, without another
                            // getMap call.
                            var map = HashMap<String, String>()
                            Hawk.put(clientIdentity, data)
                            for (s in data) {
                                map[s.dictId] = s.dictValue
                            }
                            allLabMap[clientIdentity] = map
                        }

                    }

                    // A failure is silently ignored: nothing is stored and the map is untouched. A
                    // later call therefore sends the same version again.
                    override fun onErrorResponse(err: String) {
                    }

                })
        }

        const val carNumList = "car_num_list"    //车牌类型
        public fun get_car_num_list() {

            // The steps match get_client_identity: build the parameter, read the stored version,
            // post, and store a non-empty reply. Only the key and the group id differ.
            var dictGroupParame = DictGroupParame()
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(carNumList)
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(2) //车牌类型

            var json = GsonUtil.toJson(dictGroupParame)

            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // Only the Hawk store is written here. allLabMap[carNumList] changes
                            // only when getMap runs after this reply has arrived.
                            Hawk.put(carNumList, data)
                        }

                    }

                    // Errors are dropped, so the previously stored plate-type list stays in use.
                    override fun onErrorResponse(err: String) {

                    }

                })
        }

        const val carColor = "car_color"    //车辆颜色
        public fun get_car_color() {

            // The same request pattern is used here, with the group id taken from the line that
            // sets it.
            var dictGroupParame = DictGroupParame()
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(carColor)
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(3) //车辆颜色

            var json = GsonUtil.toJson(dictGroupParame)

            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // The colour list is only stored. getMap must run afterwards before
                            // allLabMap[carColor] reflects it.
                            Hawk.put(carColor, data)
                        }

                    }

                    override fun onErrorResponse(err: String) {


                    }

                })
        }

        const val carNumInterval = "car_num_interval"       //牌照区间
        public fun get_car_num_interval() {

            // The same pattern again, but getMap never reads this key. The stored list is
            // therefore the only result of this method.
            var dictGroupParame = DictGroupParame()
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(carNumInterval)
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(1) //牌照区间

            var json = GsonUtil.toJson(dictGroupParame)

            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // A non-empty reply replaces the whole stored list, and its first
                            // entry's version is what the next call sends.
                            Hawk.put(carNumInterval, data)
                        }

                    }

                    override fun onErrorResponse(err: String) {


                    }

                })
        }

        const val car_level = "car_level"        //车辆级别
        public fun get_car_level() {

            // The same request pattern, for the key that getMap turns into the car_level label
            // map.
            var dictGroupParame = DictGroupParame()
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(car_level)
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(5) //车辆级别

            var json = GsonUtil.toJson(dictGroupParame)

            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // The stored list replaces the old one. allLabMap[car_level] is
                            // updated only by a later getMap call.
                            Hawk.put(car_level, data)
                        }

                    }

                    override fun onErrorResponse(err: String) {

                    }

                })
        }

        const val car_rent_type = "car_rent_type"    //出租方式
        public fun get_car_rent_type() {

            // The same request pattern, for the rent type group that getMap also reads.
            var dictGroupParame = DictGroupParame()
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(car_rent_type)
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(6) //出租方式

            var json = GsonUtil.toJson(dictGroupParame)

            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // Only the Hawk store is updated. The rent type labels follow on the
                            // next getMap call.
                            Hawk.put(car_rent_type, data)
                        }

                    }

                    override fun onErrorResponse(err: String) {


                    }

                })
        }

        const val use_car_type = "use_car_type"      //使用性质
        public fun getUseCarType() {

            // The same request pattern, even though the method name follows a different style. The
            // stored result is never read by getMap.
            var dictGroupParame = DictGroupParame()
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(use_car_type)
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(7) //使用性质

            var json = GsonUtil.toJson(dictGroupParame)

            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // A non-empty reply replaces the stored use-type list. An empty or
                            // null body keeps the old one.
                            Hawk.put(use_car_type, data)
                        }

                    }

                    override fun onErrorResponse(err: String) {


                    }

                })
        }

        const val own_car_type = "own_car_type"       //自有车辆类型
        public fun getOwnCarType() {

            // The same request pattern. Its result is only stored under own_car_type and never
            // turned into a label map here.
            var dictGroupParame = DictGroupParame()
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(own_car_type)
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(8) //自有车辆类型
            var json = GsonUtil.toJson(dictGroupParame)

            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // The stored list is replaced wholesale, and its first entry sets the
                            // version for the next request.
                            Hawk.put(own_car_type, data)
                        }

                    }

                    override fun onErrorResponse(err: String) {


                    }

                })
        }

        /**
         * Roles are never stored in Hawk, and no version is sent. Every call therefore asks for
         * the full role list, and the result lives only in memory.
         */
        const val role_type = "role_type"     //角色类别
        public fun getRoleDatas() {
            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/auth/queryRoleList", "{}",
                object : HoCallback<List<QueryRoleVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<QueryRoleVo>>
                    ) {

                        // The map is built only when CollectionUtils.checkNull accepts the body.
                        // Otherwise allLabMap[role_type] keeps its previous value.
                        if (CollectionUtils.checkNull(response.body)) {
                            var map = HashMap<String, String>()
                            for (s in response.body!!) {
                                // roleId is turned into a string so that this map has the same
                                // String-to-String shape as the dictionary maps. For example,
                                // roleId 3 becomes the key "3".
                                map[s.roleId.toString()] = s.roleName
                            }
                            // This is the only place that fills allLabMap[role_type]. getMap never
                            // rebuilds it, so the entry stays absent until this callback succeeds
                            // in the running process.
                            allLabMap[role_type] = map
                        }

                    }

                    override fun onErrorResponse(err: String) {

                    }
                })
        }

        const val equipment_data = "equipment_data"           //GPS设备类型
        public fun getEquipmentDatas() {

            // The same dictionary request pattern, for the GPS device group.
            var dictGroupParame = DictGroupParame()
            dictGroupParame.dataFlag = 1 //数据类型  1,下拉 2，多选 3 关联
            var list = Hawk.get<List<DictGroupVo>>(equipment_data)
            if (list.isNullOrEmpty()) {
                dictGroupParame.version = 0 // 本地没有
            } else {
                dictGroupParame.version = list.get(0).version //版本
            }
            dictGroupParame.setGroupId(9) //GPS设备类型
            var json = GsonUtil.toJson(dictGroupParame)

            OkgoNet.getInstance().post(
                "http://203.0.113.10:8080/car/message/data/queryDictGroup", json,
                object : HoCallback<List<DictGroupVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<DictGroupVo>>
                    ) {
                        var data = response.body

                        //存本地
                        if (!data.isNullOrEmpty()) {
                            // The device list is only stored. No label map is built from it in
                            // this class.
                            Hawk.put(equipment_data, data)
                        }

                    }

                    override fun onErrorResponse(err: String) {


                    }

                })
        }

        const val provinces_data = "provinces_data"           //省，市信息

        public fun queryRegionInfo() {

            // Gson writes an empty HashMap as "{}", so the body matches the literal one that
            // getRoleDatas sends.
            var json = GsonUtil.toJson(HashMap<String,Any>())
            OkgoNet.getInstance().post(
                    "http://203.0.113.10:8080/car/message/data/queryRegionInfo", json,
                    object : HoCallback<List<ProvinceVo>>() {
                        override fun handleSuccess(
                                json: String,
                                response: HoBaseResponse<List<ProvinceVo>>
                        ) {

                            // The whole province list is stored when CollectionUtils.checkNull
                            // accepts the body. There is no version check, so each call downloads
                            // and overwrites everything.
                            if (CollectionUtils.checkNull(response.body))
                                Hawk.put(provinces_data, response.body)

                        }

                        // A failed request leaves any previously stored province data in place.
                        override fun onErrorResponse(err: String) {

                        }
                    })
        }

        @JvmField
        internal val allLabMap = HashMap<String, HashMap<String, String>>()

    }
}
