/*
 * Backs a ListView or GridView with the list mList. getView inflates layoutId only when no
 * recycled view is given, stores a holder from createViewHolder in the view's tag, and passes
 * item, position and holder to convertView. Subclasses supply those two methods, and addElements
 * appends items and refreshes the list.
 */
package zxm.android.driver.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A list/grid adapter over [mList]: each row inflates [layoutId] once and keeps its views in a holder.
 */
abstract class AbsBaseAdapter<T, VH : AbsBaseAdapter.IViewHolder>(
    protected val mContext: Context,
    private val layoutId: Int
) : BaseAdapter() {

    var mList: MutableList<T> = ArrayList()

    interface IViewHolder

    abstract fun createViewHolder(view: View): VH

    abstract fun convertView(entity: T, position: Int, holder: VH)

    /**
     * Appends to the end of the list and never clears it. A null argument adds nothing but still
     * calls notifyDataSetChanged.
     */
    fun addElements(list: List<T>?) {
        if (list != null) {
            if (mList == null) mList = ArrayList()
            mList!!.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mList?.size ?: 0

    override fun getItem(position: Int): T = mList!![position]

    /**
     * The id is just the position, so ids are not stable when items are inserted or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(mContext).inflate(layoutId, parent, false)
        // A recycled view keeps its tag, so createViewHolder runs once per inflated view, and its
        // findViewById work is not repeated on scroll.
        val holder = (view.tag as? VH) ?: createViewHolder(view).also { view.tag = it }
        convertView(getItem(position), position, holder)
        return view
    }
}
