/*
 * Draws an editable list of sign records as a vertical timeline. The first row gets a red marker,
 * and connector lines are hidden at both ends. Edits to a row's address are written back into its
 * SignRecordBean after a pause in typing. A row can be deleted only while more than one remains.
 */
package zxm.android.driver.adapter

import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import zxm.android.driver.R
import zxm.android.driver.bean.SignRecordBean

class ClockAdapter(data: MutableList<SignRecordBean>) :
    BaseQuickAdapter<SignRecordBean, BaseViewHolder>(R.layout.item_clock, data) {
    override fun convert(holder: BaseViewHolder, item: SignRecordBean) {
        // Position 0 gets the red marker and no line above it, and every other row gets a grey
        // marker with a top line.
        if (holder.layoutPosition == 0) {
            holder
                .setBackgroundResource(R.id.tipView, R.drawable.shape_cyle_red)
                .setVisible(R.id.topLine, false)
        } else {
            holder
                .setBackgroundResource(R.id.tipView, R.drawable.shape_cyle_grey)
                .setVisible(R.id.topLine, true)
        }
        // With a single row both connectors are hidden; otherwise only the last row drops its
        // bottom line.
        if (data.size == 1) {
            holder
                .setVisible(R.id.topLine, false)
                .setVisible(R.id.bottomLine, false)
        } else if (holder.layoutPosition == data.size - 1) {
            holder.setVisible(R.id.bottomLine, false)
        } else {
            holder.setVisible(R.id.bottomLine, true)
        }

        // A recycled row still carries the subscription of the record it showed before: it is
        // disposed first, so the text set below is not written into that record.
        val addressEt = holder.getView<EditText>(R.id.addressEt)
        (addressEt.tag as? Disposable)?.dispose()
        holder
            .setText(R.id.addressEt, item.address)
            .setText(R.id.createTimeTv, item.createTime)

        // RxTextView emits the current text on subscribe, so after the 500 ms debounce skip(1)
        // drops the address just set. Only real edits reach item.address.
        RxTextView.textChanges(addressEt)
            .debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is kept in the view's tag so that the next bind of this row
                    // can dispose it.
                    addressEt.tag = d
                }

                override fun onNext(t: CharSequence) {
                    item.address = t.toString()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
        holder.getView<TextView>(R.id.itemDeleteTv).setOnClickListener {
            if (data.size == 1) {
                ToastUtils.show("最少保留一个位置打卡")
            } else {
                // layoutPosition is read at click time, so the row removed is the one where it
                // currently sits, not where it was bound.
                this.removeAt(holder.layoutPosition)
            }
        }
    }
}
