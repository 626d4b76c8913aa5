/*
 * Lets a driver edit an existing trip record: it loads the trip by the "tripId" extra, fills the
 * form, accepts changes to addresses, times, kilometres, two signatures and two grids of
 * certificate photos, and posts the whole form back. getReportData fills the views and the shared
 * state: mData, the signature paths mStartFile and mEndFile, and the path lists behind both grids.
 * User edits trigger server queries that write total time, over time and over kilometres back into
 * the form. Signature and photo uploads store the returned server paths in that state. modifyTrip
 * reads all of it and does nothing until getReportData has set mData.
 */
package zxm.android.driver.trip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drake.statusbar.immersive
import com.hjq.bar.OnTitleBarListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.util.XPermission
import com.lxj.xpopup.util.XPopupUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.edit_trip_activity.*

import rx_activity_result2.RxActivityResult

import zxm.android.driver.R
import zxm.android.driver.adapter.NineGridAdapter
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.BatchFileBean
import zxm.android.driver.bean.FileVo
import zxm.android.driver.bean.OverKiloBean
import zxm.android.driver.bean.OverTimeBean
import zxm.android.driver.bean.QueryTripDetailBean
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.LogPopup
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.visible
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.order.dialog.CalendarBottomPopup
import zxm.android.driver.popup.SignatureBottomPopup
import zxm.android.driver.util.BigDecimalUtil
import zxm.android.driver.util.GlideImageEngine
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.gone

class EditTripActivity : SyBaseActivity() {

  override fun getLayout(): Int = R.layout.edit_trip_activity

  /**
   * Order matters here: the detail request is sent first, and the two grid adapters it fills are
   * created later in this same call. Every other listener only reads or writes the views and
   * fields shared with modifyTrip.
   */
  override fun initConfig() {
    immersive(tripReportBar)
    tripReportBar.setOnTitleBarListener(object : OnTitleBarListener {
      override fun onLeftClick(v: View?) {
        // Going back closes the screen without sending anything, so unsaved edits are dropped.
        finish()
      }

      override fun onTitleClick(v: View?) {
      }

      override fun onRightClick(v: View?) {
      }
    })

    getReportData()

    initStartRv()
    initEndRv()
    tripReportBtn.setOnClickListener {
      modifyTrip()
    }

    startAddressLl.setOnClickListener {
      // The search screen gets type 1 here and type 2 below for the end address. Its result extra
      // "address" replaces the label. A result with no data returns early and leaves the label
      // unchanged.
      val toIntent = Intent(this, PoiKeywordSearchActivity::class.java)
      toIntent.putExtra("type", 1)
      RxActivityResult.on(this).startIntent(toIntent)
          .subscribe { result ->
            val toData = result.data() ?: return@subscribe
            startAddressTv.text = toData.getStringExtra("address").toString()
          }
    }
    endAddressLl.setOnClickListener {
      val toIntent = Intent(this, PoiKeywordSearchActivity::class.java)
      toIntent.putExtra("type", 2)
      RxActivityResult.on(this).startIntent(toIntent)
          .subscribe { result ->
            val toData = result.data() ?: return@subscribe
            endAddressTv.text = toData.getStringExtra("address").toString()
          }
    }
    startTimeLl.setOnClickListener {
      // Each pick asks for both over time and total time. Both methods return early until the
      // start and end labels are filled, so the first of the two picks sends no query.
      val timePopup = CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
        override fun timeCall(str: String) {
          startTimeTv.text = str
          countOverTime()
          countTotalTime()
        }
      }, this)
      XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
          .hasStatusBarShadow(true)
          .enableDrag(true)
          .dismissOnBackPressed(true)
          .asCustom(timePopup)
          .show()
    }
    endTimeLl.setOnClickListener {
      val timePopup = CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
        override fun timeCall(str: String) {
          endTimeTv.text = str
          countOverTime()
          countTotalTime()
        }
      }, this)
      XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
          .hasStatusBarShadow(true)
          .enableDrag(true)
          .dismissOnBackPressed(true)
          .asCustom(timePopup)
          .show()
    }

    // Clearing mStartFile makes the next tap on startSignLl open the signature pad again, and
    // makes modifyTrip send an empty startSign.
    startDelIv.setOnClickListener {
      Glide.with(this).clear(startSignIv)
      visible(addStartSignTv)
      gone(startDelIv)
      mStartFile = ""
    }
    // Built once and reused for every open. The drawn file is shown at once with caching off, so a
    // redrawn signature at the same path is not served stale, and then it is uploaded with type 1.
    mStartSignPopup = SignatureBottomPopup(object : SignatureBottomPopup.Call {
      override fun call(file: File) {
        // 加载签名
        Glide.with(this@EditTripActivity).load(file)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(startSignIv)
        postFile(file, 1)
      }
    }, this)
    startSignLl?.setOnClickListener {
      // An empty mStartFile means no uploaded signature, so the pad opens. Otherwise the uploaded
      // image is viewed from IMG_URL plus the stored path, and the viewer's callback asks for
      // storage permission and saves that image to the album.
      if (StringUtils.isEmpty(mStartFile)) {
        XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(mStartSignPopup)
            .show()
      } else {
        XPopup.Builder(this)
            .asImageViewer(startSignIv, IMG_URL + mStartFile, false, -1, -1, -1, true, Color.BLACK, SmartGlideImageLoader()) { _, _ ->
              XPermission.create(this, "STORAGE").callback(object : XPermission.SimpleCallback {
                override fun onGranted() {
                  // The permission helper's context is released in both outcomes, before the image
                  // is saved or the toast is shown.
                  XPermission.getInstance().releaseContext()
                  XPopupUtils.saveBmpToAlbum(this@EditTripActivity, SmartGlideImageLoader(), IMG_URL + mStartFile)
                }

                override fun onDenied() {
                  XPermission.getInstance().releaseContext()
                  ToastUtils.show("没有保存权限，保存功能无法使用！")
                }
              }).request()
            }.show()
      }
    }

    endDelIv.setOnClickListener {
      Glide.with(this).clear(endSignIv)
      visible(addEndSignTv)
      gone(endDelIv)
      mEndFile = ""
    }
    mEndSignPopup = SignatureBottomPopup(object : SignatureBottomPopup.Call {
      override fun call(file: File) {
        // 加载签名
        Glide.with(this@EditTripActivity).load(file)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(endSignIv)
        postFile(file, 2)
      }
    }, this)
    // Mirrors the start signature, using mEndFile, mEndSignPopup and endSignIv.
    endSignLl.setOnClickListener {
      if (StringUtils.isEmpty(mEndFile)) {
        XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(mEndSignPopup)
            .show()
      } else {
        XPopup.Builder(this)
            .asImageViewer(endSignIv, IMG_URL + mEndFile, false, -1, -1, -1, true, Color.BLACK, SmartGlideImageLoader()) { _, _ ->
              XPermission.create(this, "STORAGE").callback(object : XPermission.SimpleCallback {
                override fun onGranted() {
                  XPermission.getInstance().releaseContext()
                  XPopupUtils.saveBmpToAlbum(this@EditTripActivity, SmartGlideImageLoader(), IMG_URL + mEndFile)
                }

                override fun onDenied() {
                  XPermission.getInstance().releaseContext()
                  ToastUtils.show("没有保存权限，保存功能无法使用！")
                }
              }).request()
            }.show()
      }
    }

    // 出车公里数输入监听
    RxTextView.textChanges(startKmEt)
        .debounce(500, TimeUnit.MILLISECONDS)//设置500ms响应监听。
        .skip(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<CharSequence> {
          override fun onSubscribe(d: Disposable) {
            // The subscription is kept so onDestroy can end it. Without that, the text listener
            // would outlive the activity.
            startKmDisposable = d
          }

          override fun onError(e: Throwable) {
          }

          override fun onComplete() {
          }

          override fun onNext(charSequence: CharSequence) {
            try {
              // When BigDecimalUtil.compareNo rejects the pair, a toast is shown, the total is
              // reset to "0", and no over-kilometre query is sent. Empty fields count as "0"
              // through getNum.
              if (BigDecimalUtil.compareNo(getNum(startKmEt), getNum(endKmEt))) {
                ToastUtils.show("出车公里数不能大于收车公里数")
                totalKmTv.text = "0"
                return
              }
              // The total is BigDecimalUtil.sub(end, start), for example 150 and 120 give 30. Only
              // after that does the server get asked for the over kilometres.
              totalKmTv.text = BigDecimalUtil.sub(getNum(endKmEt), getNum(startKmEt)).toString()
              countOverKm()
            } catch (e: Exception) {
              // Any exception from the conversion is only printed, and the total keeps its last
              // text.
              e.printStackTrace()
            }
          }
        })
    // 收车公里数输入监听
    RxTextView.textChanges(endKmEt)
        .debounce(500, TimeUnit.MILLISECONDS)//设置500ms响应监听。
        .skip(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<CharSequence> {
          // Same pairing as the start listener. Text set by getReportData also passes through both
          // listeners after the debounce.
          override fun onSubscribe(d: Disposable) {
            endKmDisposable = d
          }

          override fun onError(e: Throwable) {
          }

          override fun onComplete() {
          }

          override fun onNext(charSequence: CharSequence) {
            try {
              if (BigDecimalUtil.compareNo(getNum(startKmEt), getNum(endKmEt))) {
                ToastUtils.show("收车公里数不能小于等于出车公里数")
                totalKmTv.text = "0"
                return
              }
              totalKmTv.text = BigDecimalUtil.sub(getNum(endKmEt), getNum(startKmEt)).toString()
              countOverKm()
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        })
  }

  override fun onDestroy() {
    // Both text listeners are ended before the base teardown. Either may still be null if it never
    // subscribed.
    startKmDisposable?.dispose()
    endKmDisposable?.dispose()
    super.onDestroy()
  }

  /**
   * 获取 EditText 中的数字
   */
  private fun getNum(et: EditText): String {
    // An empty field reads as "0", so the comparison and the difference always get a number
    // string. Any other text is passed through as it is.
    if (et.text == null || et.text.isEmpty()) {
      return "0"
    }
    return et.text.toString()
  }

  /**
   * 上传签名图
   */
  private fun postFile(file: File, type: Int) {
    // Sends one multipart request with the file and a fixed folder. type 1 stores the result as
    // the start signature, any other value as the end signature.
    val params = HttpParams()
    params.put("file", file)
    params.put("folder", "hrong-driver/rental")
    OkgoNet.getInstance().post(API_URL + "/driver/file/upload", params, object : HoCallback<FileVo>() {

      override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
        // The returned filePath becomes the signature that modifyTrip sends, and the delete icon
        // replaces the add hint. With a null body the local preview stays on screen, but the
        // stored path keeps its previous value.
        val bean = response.body
        if (bean != null) {
          ToastUtils.show("上传成功")
          if (type == 1) {
            mStartFile = bean.filePath
            visible(startDelIv)
            gone(addStartSignTv)
          } else {
            mEndFile = bean.filePath
            visible(endDelIv)
            gone(addEndSignTv)
          }
        } else {
          ToastUtils.show("上传图片失败")
        }
      }

      // The rejected signature leaves the screen; HoCallback has shown the server's message.
      override fun onErrorResponse(err: String) {
        Glide.with(this@EditTripActivity).clear(if (type == 1) startSignIv else endSignIv)
      }

      override fun onError(response: Response<String>?) {
        // The base handling runs first, then HoCallback.errtisp is shown.
        super.onError(response)
        ToastUtils.show(HoCallback.errtisp)
      }
    })
  }

  /**
   * 修改行程单
   */
  private fun modifyTrip() {
    // Without a loaded record the tap does nothing, because editFlag, repoState and tripDate can
    // only come from mData.
    mData ?: return
    val map = HashMap<String, Any>()
    // Most values are sent as the text the views show now. editFlag, repoState and tripDate are
    // copied unchanged from the loaded record. The certificate fields carry the stored server
    // paths, not the grid items, so pictures whose upload has not stored paths yet are left out.
    map["orderId"] = mData?.orderId.toString()
    map["tripId"] = intent.getStringExtra("tripId").toString()
    map["editFlag"] = mData!!.editFlag
    map["endAddr"] = endAddressTv.text.toString()
    map["endCertList"] = mEndFilePathList
    map["endKilo"] = endKmEt.text.toString()
    map["endSign"] = mEndFile
    map["endTime"] = endTimeTv.text.toString()
    map["repoState"] = mData!!.repoState
    map["startAddr"] = startAddressTv.text.toString()
    map["startCertList"] = mStartFilePathList
    map["startKilo"] = startKmEt.text.toString()
    map["startSign"] = mStartFile
    map["startTime"] = startTimeTv.text.toString()
    map["tripDate"] = mData!!.tripDate
    map["tripDetail"] = tripDetailEt.text.toString()
    map["totalKilo"] = totalKmTv.text.toString()
    map["totalTime"] = totalTimeTv.text.toString()
    map["overKilo"] = overKmEt.text.toString()
    map["overTime"] = overTimeEt.text.toString()

    // Gson turns the map into the JSON body. The path lists become JSON arrays and the fields of
    // mData keep their types.
    val json = GsonUtils.toJson(map)
    OkgoNet.getInstance().post(API_URL + "/driver/task/updateTrip", json, object : HoCallback<Any>() {

      override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
        // The raw response is appended to LogPopup's shared buffer. The screen closes only on
        // success, and an error shows the message and keeps the form open.
        LogPopup.buffer.append(json).append("\n")
        ToastUtils.show("上报成功")
        finish()
      }

      override fun onErrorResponse(err: String) {
        ToastUtils.show(err)
      }
    })
  }


  /**
   * 多选图片
   */
  fun selectMorePicture(maxNum: Int, callListener: (List<LocalMedia>) -> Unit) {
    // The gallery opens only when every permission in PERMISSIONS.rw10Permission is granted. A
    // partial grant and a denial both do nothing, without a message.
    XXPermissions.with(this)
        .permission(PERMISSIONS.rw10Permission)
        .request(object : OnPermissionCallback {
          override fun onGranted(permissions: List<String>, all: Boolean) {
            if (all) {
              // 进入相册
              PictureSelector.create(this@EditTripActivity)
                  .openGallery(PictureMimeType.ofImage())
                  .imageEngine(GlideImageEngine())
                  .maxSelectNum(maxNum) // 最大图片选择数量
                  .isCompress(true)
                  .minimumCompressSize(200)
                  .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                      // An empty result and a cancel never reach callListener.
                      if (result.isNotEmpty()) {
                        callListener.invoke(result)
                      }
                    }

                    override fun onCancel() {}
                  })
            }
          }

          override fun onDenied(permissions: List<String>, never: Boolean) {

          }
        })
  }

  /**
   * 批量文件上传多个文件上传
   */
  fun batchUpload(fileIdList: List<File>, type: Int) {
    // Every file goes under the same "files" key, so the server gets them as one multi-valued
    // part, together with a fixed folder.
    val params = HttpParams()
    fileIdList.forEach {
      params.put("files", it)
    }
    params.put("folder", "hrong-driver/rental")

    OkgoNet.getInstance().post(API_URL + "/driver/file/batchUpload", params, object : HoCallback<BatchFileBean>() {
      // Set only when a response with a body has stored its paths. onFinish reads it once the
      // request has ended, to undo the grid if nothing was stored.
      private var stored = false

      override fun handleSuccess(json: String, response: HoBaseResponse<BatchFileBean>) {
        // A null body leaves stored false, so onFinish takes this batch's thumbnails out of the
        // grid again.
        if (response.body == null) {
          return
        }
        ToastUtils.show("上传成功")
        // The paths go where the batch's pictures stand in the grid, so a batch that finishes after
        // a later one keeps its place.
        val at = (if (type == 1) mStartNineAdapter else mEndNineAdapter)?.data.orEmpty()
            .indexOfFirst { it.compressPath != null && File(it.compressPath).path == fileIdList[0].path }
        // Example: with two loaded certificates, batch A adds grid items 2 and 3 and batch B adds
        // item 4. If B finishes first, at is 4 but the list holds 2 paths, so min gives 2 and B's
        // path goes at 2. When A finishes, at is 2, so A's paths go at 2 and 3 and push B's path
        // to 4. An at of -1, meaning no item matched, appends.
        when (type) {
          1 -> {
            // 出车中间过程
            mStartFilePathList.addAll(if (at < 0) mStartFilePathList.size else minOf(at, mStartFilePathList.size), response.body!!.filePathList)
          }
          2 -> {
            // 收车中间过程
            mEndFilePathList.addAll(if (at < 0) mEndFilePathList.size else minOf(at, mEndFilePathList.size), response.body!!.filePathList)
          }
        }
        stored = true
      }

      override fun onErrorResponse(err: String) {
        ToastUtils.show(err)
      }

      // Without stored paths the thumbnails of these files leave the grid again. Loaded
      // certificates have no compressPath and are never taken off.
      override fun onFinish() {
        super.onFinish()
        // Only items whose compressPath matches one of this batch's files are removed. Pictures
        // from other batches, including ones still uploading, stay.
        if (!stored) {
          val adapter = if (type == 1) mStartNineAdapter else mEndNineAdapter
          adapter?.data?.removeAll { media -> media.compressPath != null && fileIdList.any { it.path == File(media.compressPath).path } }
          adapter?.notifyDataSetChanged()
        }
      }
    })
  }

  /**
   * The server paths behind each grid. batchUpload inserts at grid positions, onDeletePicClick
   * removes by grid position, and modifyTrip sends the list as it is, so the list follows the
   * grid's order.
   */
  var mStartFilePathList = mutableListOf<String>()
  var mEndFilePathList = mutableListOf<String>()

  // 出车中间过程
  var mStartNineAdapter: NineGridAdapter? = null

  // 收车中间过程
  var mEndNineAdapter: NineGridAdapter? = null

  private fun initStartRv() {
    // Three columns with 8dp spacing, matching the nine-picture cap used below.
    tripStartRv.addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8f), false))
    mStartNineAdapter = NineGridAdapter(this, object : NineGridAdapter.onAddPicClickListener {
      override fun onAddPicClick() {
        // Caps the pick at what remains of nine, counting the pictures in the grid, including those
        // still uploading. With 3 shown, at most 6 more can be chosen.
        selectMorePicture(9 - (mStartNineAdapter?.data?.size ?: 0)) {
          if (it.isNotEmpty()) {
            // 批量上传
            val list = mutableListOf<File>()
            it.forEach { pic ->
              list.add(File(pic.compressPath))
            }
            // The picked images enter the grid at once. Their server paths are stored only when
            // batchUpload succeeds, at the place of the pictures in the grid.
            mStartNineAdapter?.data?.addAll(it)
            // After a pick the grid allows up to nine items in total.
            mStartNineAdapter?.selectMax = 9
            mStartNineAdapter?.notifyDataSetChanged()
            batchUpload(list, 1)
          }
        }
      }

      override fun onDeletePicClick(position: Int) {
        // A position past the stored paths, for example a picture whose upload has not stored yet,
        // leaves the list unchanged.
        if (mStartFilePathList.size > position) {
          mStartFilePathList.removeAt(position)
        }
      }
    })
    // The viewer opens at the adapter position among the grid's own pictures: picks from their
    // local file, loaded ones from their URL.
    mStartNineAdapter?.setOnItemClickListener { view, position ->
      if (mStartFilePathList.size == 0) {
        ToastUtils.show("请上传图片")
        return@setOnItemClickListener
      }
      val urlStr = mutableListOf<String>()
      mStartNineAdapter?.data?.forEach {
        // Picks keep their local compressed file. Loaded certificates have no compressPath, so
        // their URL from parseLocalMedia is used.
        urlStr.add(it.compressPath.takeUnless { p -> p.isNullOrEmpty() } ?: it.path)
      }

      // The tapped cell's image view is passed to the viewer as its source view.
      val fiv = view.findViewById<ImageView>(R.id.fiv)
      XPopup.Builder(this)
          .asImageViewer(fiv, position, urlStr, { _, _ -> },
              SmartGlideImageLoader())
          .show()
    }
    tripStartRv.adapter = mStartNineAdapter

  }

  /**
   * Mirrors initStartRv, with the end grid, mEndFilePathList and upload type 2.
   */
  private fun initEndRv() {
    tripEndRv.addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8f), false))
    mEndNineAdapter = NineGridAdapter(this, object : NineGridAdapter.onAddPicClickListener {
      override fun onAddPicClick() {
        // Same cap as the start grid: nine minus the pictures already in the end grid.
        selectMorePicture(9 - (mEndNineAdapter?.data?.size ?: 0)) {
          if (it.isNotEmpty()) {
            // 批量上传
            val list = mutableListOf<File>()
            it.forEach { pic ->
              list.add(File(pic.compressPath))
            }
            mEndNineAdapter?.data?.addAll(it)
            mEndNineAdapter?.selectMax = 9
            mEndNineAdapter?.notifyDataSetChanged()
            batchUpload(list, 2)
          }
        }
      }

      override fun onDeletePicClick(position: Int) {
        // Same guard as the start grid: positions not yet backed by a stored path are ignored.
        if (mEndFilePathList.size > position) {
          mEndFilePathList.removeAt(position)
        }
      }
    })
    // Same index rule as the start grid: the adapter position selects from the grid's pictures.
    mEndNineAdapter?.setOnItemClickListener { view, position ->

      if (mEndFilePathList.size == 0) {
        ToastUtils.show("请上传图片")
        return@setOnItemClickListener
      }
      val urlStr = mutableListOf<String>()
      mEndNineAdapter?.data?.forEach {
        urlStr.add(it.compressPath.takeUnless { p -> p.isNullOrEmpty() } ?: it.path)
      }

      val fiv = view.findViewById<ImageView>(R.id.fiv)
      XPopup.Builder(this)
          .asImageViewer(fiv, position, urlStr, { _, _ -> },
              SmartGlideImageLoader())
          .show()
    }
    tripEndRv.adapter = mEndNineAdapter
  }

  /**
   * 超公里数
   */
  private fun countOverKm() {
    // Needs both kilometre fields, and the text is sent without going through getNum. The response
    // writes overKmEt, which has no listener here, so no further query follows.
    if (StringUtils.isEmpty(startKmEt.text)) {
      Logger.d(">>>>>>>>>>>>>>>> 出车公里为空")
      return
    }
    if (StringUtils.isEmpty(endKmEt.text)) {
      Logger.d(">>>>>>>>>>>>>>>> 出车公里为空")
      return
    }

    val endKilo = endKmEt.text.toString()
    val startKilo = startKmEt.text.toString()
    val map = HashMap<String, Any>()
    map["endKilo"] = endKilo

    // nodeId 0 and tripType 1 are fixed for every query on this screen.
    map["nodeId"] = 0
    map["orderId"] = mData?.orderId.toString()
    map["startKilo"] = startKilo
    map["tripType"] = 1

    Logger.e(">>>>>>>>>>>>>>>>>>>> $map")

    val json = GsonUtils.toJson(map)
    OkgoNet.getInstance().post(API_URL + "/driver/rental/queryOverKilo", json, object : HoCallback<OverKiloBean>() {

      override fun handleSuccess(json: String, response: HoBaseResponse<OverKiloBean>) {
        LogPopup.buffer.append(json).append("\n")
        if (response.body != null) {
          val data = response.body
          // The server's overKilo is shown, and modifyTrip later sends it as overKilo.
          overKmEt.setText(data!!.overKilo.toString())
        }
      }

      override fun onErrorResponse(err: String) {
        ToastUtils.show(err)
      }

    })
  }

  /**
   * 超时常
   */
  fun countOverTime() {
    // Needs both time labels. The label text is sent as picked from the calendar popup, with no
    // local check that the end is after the start.
    if (StringUtils.isEmpty(startTimeTv.text)) {
      Logger.d(">>>>>>>>>>>>>>>> 开始时间为空")
      return
    }
    if (StringUtils.isEmpty(endTimeTv.text)) {
      Logger.d(">>>>>>>>>>>>>>>> 结束时间为空")
      return
    }

    val map = HashMap<String, Any>()
    map["endTime"] = endTimeTv.text
    map["nodeId"] = 0
    map["orderId"] = mData?.orderId.toString()
    map["startTime"] = startTimeTv.text
    map["tripType"] = 1

    val json = GsonUtils.toJson(map)
    OkgoNet.getInstance().post(API_URL + "/driver/rental/queryOverTime", json, object : HoCallback<OverTimeBean>() {

      override fun handleSuccess(json: String, response: HoBaseResponse<OverTimeBean>) {
        LogPopup.buffer.append(json).append("\n")
        if (response.body != null) {
          val data = response.body
          // The result goes into an editable field, so the user can still change it before
          // modifyTrip sends it.
          overTimeEt.setText(data!!.overTime.toString())
        }
      }

      override fun onErrorResponse(err: String) {
        ToastUtils.show(err)
      }

    })
  }


  /**
   * 总时常
   */
  fun countTotalTime() {
    // Sends the same payload as countOverTime to a different endpoint. The reply is read as
    // OverTimeBean, and only its totalTime is used.
    if (StringUtils.isEmpty(startTimeTv.text)) {
      Logger.d(">>>>>>>>>>>>>>>> 开始时间为空")
      return
    }
    if (StringUtils.isEmpty(endTimeTv.text)) {
      Logger.d(">>>>>>>>>>>>>>>> 结束时间为空")
      return
    }

    val map = HashMap<String, Any>()
    map["endTime"] = endTimeTv.text
    map["nodeId"] = 0
    map["orderId"] = mData?.orderId.toString()
    map["startTime"] = startTimeTv.text
    map["tripType"] = 1


    val json = GsonUtils.toJson(map)
    OkgoNet.getInstance().post(API_URL + "/driver/rental/queryTotalTime", json, object : HoCallback<OverTimeBean>() {

      override fun handleSuccess(json: String, response: HoBaseResponse<OverTimeBean>) {
        LogPopup.buffer.append(json).append("\n")
        if (response.body != null) {
          val data = response.body
          // Fills the label that modifyTrip sends as totalTime.
          totalTimeTv.text = data!!.totalTime.toString()
        }
      }

      override fun onErrorResponse(err: String) {
        ToastUtils.show(err)
      }

    })
  }

  /**
   * Built in initConfig. Each stays bound to its own signature view and upload type.
   */
  private var mStartSignPopup: SignatureBottomPopup? = null
  private var mEndSignPopup: SignatureBottomPopup? = null
  private var startKmDisposable: Disposable? = null
  private var endKmDisposable: Disposable? = null

  /**
   * Server path of each signature. An empty string means none, which the tap handlers and
   * modifyTrip both rely on.
   */
  private var mStartFile = ""
  private var mEndFile = ""

  /**
   * Stays null until the detail response carries driverTripVO. modifyTrip depends on it being set.
   */
  private var mData: QueryTripDetailBean.DriverTripVOBean? = null
  /**
   * 获取行程单数据
   */
  private fun getReportData() {
    val map = HashMap<String, Any>()
    // The same extra is sent again as tripId by modifyTrip.
    map["tripId"] = intent.getStringExtra("tripId").toString()

    val json = GsonUtils.toJson(map)
    OkgoNet.getInstance().post(API_URL + "/driver/task/queryTripDetail", json, object : HoCallback<QueryTripDetailBean>() {
      override fun handleSuccess(json: String, response: HoBaseResponse<QueryTripDetailBean>) {
        LogPopup.buffer.append(json).append("\n")
        if (response.body != null) {
          val data = response.body

          // Order detail and way name are filled from the outer body even when driverTripVO is
          // null.
          orderDetailTv.text = data?.orderDetail

          wayNameTv.text = data?.wayName

          // Only a response with driverTripVO sets mData. Without it, the form stays empty and
          // saving stays disabled.
          if (data?.driverTripVO != null) {
            mData = data.driverTripVO
            tripDetailEt.setText(data.driverTripVO?.tripDetail)

            startAddressTv.text = data.driverTripVO?.startAddr
            endAddressTv.text = data.driverTripVO?.endAddr

            startTimeTv.text = data.driverTripVO?.startTime
            endTimeTv.text = data.driverTripVO?.endTime

            // Kilometres are set only when present. The set text reaches the debounced listeners,
            // which can recompute the total and query the over kilometres again.
            if (!data.driverTripVO?.startKilo.isNullOrEmpty()) {
              startKmEt.setText(data.driverTripVO?.startKilo.toString())
            }
            if (!data.driverTripVO?.endKilo.isNullOrEmpty()) {
              endKmEt.setText(data.driverTripVO?.endKilo.toString())
            }
            // The server's totals are shown first and may then be replaced by the listeners'
            // results.
            totalKmTv.text = data.driverTripVO?.totalKilo

            overKmEt.setText(data.driverTripVO?.overKilo)

            totalTimeTv.text = data.driverTripVO?.totalTime

            overTimeEt.setText(data.driverTripVO?.overTime)

            // A stored signature shows its image and the delete icon, and its path goes into
            // mStartFile, so a tap views it instead of opening the pad.
            if (data.driverTripVO?.startSign.isNullOrEmpty()) {

              visible(addStartSignTv)
              gone(startDelIv)
            } else {
              gone(addStartSignTv)
              visible(startDelIv)

              Glide.with(this@EditTripActivity).load(IMG_URL + data.driverTripVO?.startSign)
                  .into(startSignIv)
              mStartFile = data.driverTripVO?.startSign.toString()
            }
            // 出车中间过程
            if (!data.driverTripVO?.startCertList.isNullOrEmpty()) {
              val picList = mutableListOf<LocalMedia>()
              // Each stored path is appended to the path list and to the grid at the same index,
              // keeping positions aligned. These items have a URL path and no compressPath.
              data.driverTripVO?.startCertList?.forEachIndexed { index, s ->
                mStartFilePathList.add(s)
                picList.add(LocalMedia.parseLocalMedia(
                    IMG_URL + data.driverTripVO?.startCertList!![index],
                    index,
                    PictureMimeType.ofImage()
                ))
              }
              // setList replaces the grid's data with the loaded certificates.
              mStartNineAdapter?.setList(picList)
              mStartNineAdapter?.notifyDataSetChanged()
            }


            // Same handling for the end signature and mEndFile.
            if (data.driverTripVO?.endSign.isNullOrEmpty()) {
              visible(addEndSignTv)
              gone(endDelIv)
            } else {
              gone(addEndSignTv)
              visible(endDelIv)

              Glide.with(this@EditTripActivity).load(IMG_URL + data.driverTripVO?.endSign)
                  .into(endSignIv)
              mEndFile = data.driverTripVO?.endSign.toString()
            }
            // 收车中间过程
            if (!data.driverTripVO?.endCertList.isNullOrEmpty()) {
              val picList = mutableListOf<LocalMedia>()
              // Same alignment as the start grid: path i and grid item i come from the same
              // certificate.
              data.driverTripVO?.endCertList?.forEachIndexed { index, s ->
                mEndFilePathList.add(s)
                picList.add(LocalMedia.parseLocalMedia(
                    IMG_URL + data.driverTripVO?.endCertList!![index],
                    index,
                    PictureMimeType.ofImage()
                ))
              }
              mEndNineAdapter?.setList(picList)
              mEndNineAdapter?.notifyDataSetChanged()
            }
          }


          // 按服务类型切换标题和显示项
          when (data?.driveServiceType) {
            1, 3, 4 -> {
              startAddressTitle.text = "出发地"
              endAddressTitle.text = "目的地"
              startTimeTitle.text = "开始时间"
              endTimeTitle.text = "结束时间"
              startKmTitle.text = "出车公里数"
              endKmTitle.text = "收车公里数"
              startSignTitle.text = "出车客户签名"
              tripStartTitle.text = "出车凭证"
              endSignTitle.text = "客户签名"
              tripEndTitle.text = "收车凭证"

              gone(startSignLl)
              visible(totalKmLl)
              visible(overKmLl)
              visible(totalTimeLl)
              visible(overTimeLl)
            }
            2 -> {
              startAddressTitle.text = "取车地点"
              endAddressTitle.text = "还车地点"
              startTimeTitle.text = "取车时间"
              endTimeTitle.text = "还车时间"
              startKmTitle.text = "取车公里数"
              endKmTitle.text = "还车公里数"
              startSignTitle.text = "取车客户签名"
              tripStartTitle.text = "取车凭证"
              endSignTitle.text = "还车客户签名"
              tripEndTitle.text = "还车凭证"
              visible(overKmLl)
              visible(totalKmLl)
              gone(totalTimeLl)
              gone(overTimeLl)
            }
          }
        }
      }

      override fun onErrorResponse(err: String) {
        ToastUtils.show(err)
      }

    })
  }

  companion object {
    /**
     * Prefix added to stored signature and certificate paths to build their image URLs.
     */
    private const val IMG_URL = "https://oss.fleet-files.example/"
    private const val API_URL = "https://api.fleet-service.example:8080"

    /**
     * 行程详情
     * @param context   上下文
     * @param tripId    行程id
     */
    fun start(context: Context, tripId: String) {
      // The "tripId" extra is read by both getReportData and modifyTrip.
      val intent = Intent(context, EditTripActivity::class.java)
      intent.putExtra("tripId", tripId)
      context.startActivity(intent)
    }
  }
}
