/*
 * Fetches the product list from the web API and shows it as two linked lists over the same
 * ProductList items: a horizontal strip of category titles and a vertical list of product rows.
 * callProductListAPI runs on the IO scheduler and delivers on the main thread. On status 0 with
 * non-empty data it hands the list to addCategories, which wires both adapters. Vertical scrolling
 * then moves the title strip, while a title tap rebuilds the vertical adapter and jumps to that
 * row. The single Disposable is replaced on each request and released in onDestroyView.
 */
package com.dordetro.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.CategoryTabAdapter
import com.dordetro.adapters.ProductCategoryAdapter
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ProductList
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.RequestParamsUtil
import com.dordetro.utils.showAlert
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.zoominphotoprints.databinding.NewProductListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class NewProductListFragment : BaseMainFragment(), View.OnClickListener,
   CategoryTabAdapter.OnTitleClickListener {

  private lateinit var binding: NewProductListBinding
  /**
   * Set in addCategories before the scroll listener that dereferences it with !! is attached.
   */
  private var adapter: CategoryTabAdapter? = null
  private var disposable: Disposable? = null
  private var newListItemProductionAdapter: ProductCategoryAdapter? = null
  var linearLayoutManager: LinearLayoutManager? = null
  var linearLayoutManagerHorizontal: LinearLayoutManager? = null
  /**
   * Builds new layout managers and adapters on every call, so a later response replaces the lists
   * rather than appending. The horizontal manager is created first because CategoryTabAdapter
   * takes it as an argument.
   */
  private fun addCategories(imageModelArrayList: ArrayList<ProductList>) {
    linearLayoutManagerHorizontal =
      LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
    linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
    adapter =
      CategoryTabAdapter(
        mActivity,
        imageModelArrayList,
        "",
        binding.recyclerTitle,
        linearLayoutManagerHorizontal!!,

        this
      )
    newListItemProductionAdapter =
      ProductCategoryAdapter(mActivity, imageModelArrayList)
    binding.recyclerTitle.adapter = adapter
    binding.recyclerVertical.adapter = newListItemProductionAdapter
    binding.recyclerTitle.layoutManager = linearLayoutManagerHorizontal
    binding.recyclerVertical.layoutManager = linearLayoutManager
    binding.recyclerVertical.addOnScrollListener(object : RecyclerView.OnScrollListener(),
      CategoryTabAdapter.OnTitleClickListener {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        try {
          // Keep the title strip centred on the category of the first visible product row
          val firstVisibleItem = linearLayoutManager!!.findFirstVisibleItemPosition()
          if (linearLayoutManagerHorizontal != null) {
            // The vertical row index is looked up in the title strip, so row n maps to title n. If
            // that title is off-screen, findViewByPosition returns null and neither the selection
            // nor the strip moves.
            val firstVisibleChild = (linearLayoutManagerHorizontal as LinearLayoutManager).findViewByPosition(firstVisibleItem)
            if (firstVisibleChild != null) {
              adapter!!.setSelectedIndex(firstVisibleItem)
              val itemWidth = firstVisibleChild.width
              val width: Int = binding.recyclerTitle.width
              // Offset that brings the title's centre to the strip's centre. For a strip 1080 wide
              // and a title at left 900 that is 200 wide, 900 - 540 + 100 = 460, so the strip
              // scrolls 460 px and the title centre moves from 1000 to 540.
              val position = firstVisibleChild.left - width / 2 + itemWidth / 2
              binding.recyclerTitle.smoothScrollBy(position, 0)
              adapter!!.notifyDataSetChanged()
            }
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }

      override fun onTitleClick(
        position: Int,
        title: String?,
        imageModelArrayList: ArrayList<ProductList>?
      ) {
        newListItemProductionAdapter =
          ProductCategoryAdapter(mActivity, imageModelArrayList ?: ArrayList())
        binding.recyclerVertical.adapter = newListItemProductionAdapter
        binding.recyclerVertical.scrollToPosition(position)
      }
    })
  }

  /**
   * Called by CategoryTabAdapter on a title tap. It replaces the vertical adapter with one over
   * the list passed in, using an empty list when that is null, and jumps without animation to the
   * tapped index.
   */
  override fun onTitleClick(
    position: Int,
    title: String?,
    imageModelArrayList: ArrayList<ProductList>?
  ) {
    newListItemProductionAdapter =
      ProductCategoryAdapter(mActivity, imageModelArrayList ?: ArrayList())
    binding.recyclerVertical.adapter = newListItemProductionAdapter
    binding.recyclerVertical.scrollToPosition(position)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The request is also started from onViewCreated. Each call disposes the earlier subscription,
    // so a response still pending from the first call is dropped.
    callProductListAPI()
  }

  override fun onClick(v: View?) {
    super.onClick(v)
    when (v?.id) {
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = NewProductListBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDestroyView() {
    // Disposing here stops a late response from reaching binding after the view is gone.
    disposable?.dispose()
    super.onDestroyView()
  }

  fun onImageClick(product: String?) {
  }

  companion object {
    fun newInstance(): NewProductListFragment {
        val fragment = NewProductListFragment()
        val bundle = Bundle()
        return fragment
      }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mActivity.binding.appBarLayout.root.visibility = View.VISIBLE
    callProductListAPI()
  }

  private fun callProductListAPI() {
    // Without a connection only a toast is shown and the lists stay empty.
    if (!NetworkUtil.isConnected()) {
      showToast("No internet connection.")
      return
    }
    val param = RequestParamsUtil.getRequestParams()
    param["category_id"] = "0"
    val post = WebApiClient.webApi("https://api.example")
    val observable = post.productListAPI(param).subscribeOn(Schedulers.io())
    disposable?.dispose()
    disposable =
      observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
        if (NewProductListFragment@ disposable != null) {
          if (response.isSuccessful && response.body() != null) {
            val responseModel = response.body()
            // Status 0 takes the success path; any other status shows the server message in an
            // alert. Null or empty data on success leaves the screen unchanged.
            if (responseModel!!.status == 0) {
              if (responseModel.data != null && !responseModel.data.isEmpty()) {

                addCategories(responseModel.data)
              }
            } else {
              mActivity.showAlert(responseModel.message)
            }
          } else {
            // A failed HTTP response or an empty body is passed as a whole to ErrorUtil.showError.
            ErrorUtil.showError(response, mActivity)
          }
        }
      },
        { e -> if (NewProductListFragment@ disposable == null) return@subscribe

          // Stream errors go to ErrorUtil.setExceptionMessage; nothing is shown from here.
          ErrorUtil.setExceptionMessage(e)
        })
  }
}
