/*
 * Lets the user pick pictures, videos or audio from local storage and hands the chosen items back
 * to the calling page. init reads the PickerMediaParameter from the intent, derives the title word
 * from its type, builds the adapter (seeding it with any passed-in list), and requests storage
 * permission. On success, loadMedia sends the request to a MediaLoader call whose callback fills
 * the adapter and updates the empty view. The confirm button runs validateAndSubmit before setting
 * the result. title is assigned in init and must be set before any tip or empty-state text reads
 * it.
 */
package com.ixtalio.traight.scale.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ViewIds
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.adapter.MediaAdapter
import com.ixtalio.traight.scale.util.MediaLoader
import com.ixtalio.traight.scale.entity.MediaModel
import com.ixtalio.traight.scale.entity.PickerMediaParameter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * desc   : 选择媒体资源
 */
class PickerMediaActivity : BaseActivity() {
    private lateinit var adapter: MediaAdapter
    private lateinit var pickerMediaParameter: PickerMediaParameter
    private lateinit var title: String

    /**
     * Views looked up by id, with the map created on first use. Later casts of the same id reuse
     * the stored view instead of calling findViewById again.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun getLayoutId(): Int = R.layout.activity_picker_media

    /**
     * getOrPut calls findViewById only when the id is not yet in the map.
     */
    fun getViewById(id: Int) = (viewCache ?: hashMapOf<Int, View>().also { viewCache = it })
        .getOrPut(id) { findViewById(id) }

    override fun init() {
        (getViewById(ViewIds.topBar) as QMUITopBarLayout).addLeftBackImageButton().setOnClickListener { finish() }
        (getViewById(ViewIds.topBar) as QMUITopBarLayout).addRightTextButton("确定", R.id.top_bar_right_text)
            .setOnClickListener { validateAndSubmit() }
        //获取上一个页面传过来的参数对象
        pickerMediaParameter =
            intent.getParcelableExtra<PickerMediaParameter>(PickerMediaParameter.PICKER_MEDIA) ?: PickerMediaParameter()
        // Any type other than picture or video falls through to the audio word, so an unrecognised
        // type still gets a title.
        title = when (pickerMediaParameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> "图片"
            PickerMediaParameter.TYPE_VIDEO -> "视频"
            else -> "音频"
        }
        (getViewById(ViewIds.topBar) as QMUITopBarLayout).setTitle("选择${title}")
        val list: ArrayList<MediaModel>? = intent.getParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA)
        // A null list and an empty list both use the two-argument constructor. Only a non-empty
        // list is passed on as the third argument.
        adapter = if (list.isNullOrEmpty())
            MediaAdapter(arrayListOf(), pickerMediaParameter.max)
        else
            MediaAdapter(arrayListOf(), pickerMediaParameter.max, list)
        // Whenever the adapter reports a selection change, the tip states the maximum, using 张 for
        // pictures and 个 otherwise. For example, with max 9 and pictures the tip reads 最多9张图片.
        adapter.setOnSelectionChangedListener(object : MediaAdapter.OnSelectionChangedListener {
            override fun onSelectionChanged() {
                val msg = if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
                showErrorTip(
                    getViewById(ViewIds.topBar) as QMUITopBarLayout,
                    "最多${pickerMediaParameter.max}$msg$title"
                )
            }
        })

        (getViewById(ViewIds.recycler_picker_media) as RecyclerView).layoutManager = GridLayoutManager(this, 4)
        (getViewById(ViewIds.recycler_picker_media) as RecyclerView).adapter = adapter
        ((getViewById(ViewIds.recycler_picker_media) as RecyclerView).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        // loadMedia runs only when every requested permission is granted. A partial grant or a
        // denial, permanent or not, shows the hint with its authorise button.
        with(XXPermissions.with(this)) {
            permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        loadMedia()
                    } else {
                        showStoragePermissionHint()
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    showStoragePermissionHint()
                }
            })
        }
    }

    /**
     * After the base check, the loading state is shown and media is reloaded, but only if the
     * storage permission is already held.
     */
    override fun onPermissionCheck() {
        super.onPermissionCheck()
        //如果已经有权限，显示正在加载提示并加载媒体资源
        if (XXPermissions.isGranted(
                this,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            (getViewById(ViewIds.emptyView) as QMUIEmptyView).show(true, "正在加载...", null, null, null)
            loadMedia()
        }
    }


    //根据类型加载媒体资源
    private fun loadMedia() {
        // Uses the same type mapping as the title in init, so the loaded media kind always matches
        // the title word.
        when (pickerMediaParameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> loadImages()
            PickerMediaParameter.TYPE_VIDEO -> loadVideos()
            else -> loadAudio()
        }
    }

    //加载图片
    private fun loadImages() {
        MediaLoader.loadImages(this, object : MediaLoader.Callback {
            override fun onMediaLoaded(result: ArrayList<MediaModel>) {
                // The list is replaced before updateContentState runs, because that method decides
                // what to show from adapter.itemCount.
                adapter.setList(result)
                updateContentState()
            }
        })
    }

    //加载视频
    private fun loadVideos() {
        MediaLoader.loadVideos(this, object : MediaLoader.Callback {
            override fun onMediaLoaded(result: ArrayList<MediaModel>) {
                // Same flow as loadImages, but with video results.
                adapter.setList(result)
                updateContentState()
            }
        })
    }

    //加载音频
    private fun loadAudio() {
        MediaLoader.loadAudio(this, object : MediaLoader.Callback {
            override fun onMediaLoaded(result: ArrayList<MediaModel>) {
                // Same flow as loadImages, but with audio results.
                adapter.setList(result)
                updateContentState()
            }
        })
    }

    //根据加载的数据设置相应的提示状态
    private fun updateContentState() {
        // With zero items, the empty view shows 暂无 plus the title and has no button. Otherwise the
        // empty view is hidden and the grid is made visible.
        if (adapter.itemCount > 0) {
            (getViewById(ViewIds.emptyView) as QMUIEmptyView).hide()
            (getViewById(ViewIds.recycler_picker_media) as RecyclerView).visibility = View.VISIBLE
        } else {
            (getViewById(ViewIds.emptyView) as QMUIEmptyView)
                .show(
                    false, "暂无$title", null,
                    null, null
                )
        }
    }

    //校验数据是否符合规范，不符合给出提示，符合则返回到上个页面
    private fun validateAndSubmit() {
        // The empty check comes first, so zero selections get the 请选择 tip even when min is 0.
        if (adapter.getSelectedModels().isEmpty()) {
            showErrorTip(getViewById(ViewIds.topBar) as QMUITopBarLayout, "请选择$title")
            return
        }
        // With min 3 and two pictures selected, the tip reads 最少3张图片 and the page stays open.
        if (adapter.getSelectedModels().size < pickerMediaParameter.min) {
            val msg = if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
            showErrorTip(
                getViewById(ViewIds.topBar) as QMUITopBarLayout,
                "最少${pickerMediaParameter.min}$msg$title"
            )
            return
        }
        // The selection is returned under the same PICKER_MEDIA key that was used to receive the
        // parameter.
        setResult(PickerMediaParameter.RESULT_OK, Intent().apply {
            putExtra(PickerMediaParameter.PICKER_MEDIA, adapter.getSelectedModels())
        })
        finish()
    }

    //展示提示如果用户拒绝和永久拒绝都需要显示
    private fun showStoragePermissionHint() {
        (getViewById(ViewIds.emptyView) as QMUIEmptyView)
            .show(
                false,
                "未授予访问存储权限，无法访问本地${title}！", "",
                "去授权"
            ) { //前往授权
                // Opens the permission settings page for the storage permission from the empty
                // view's button.
                XXPermissions.startPermissionActivity(
                    this@PickerMediaActivity,
                    android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }
    }

}
