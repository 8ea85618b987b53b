/*
 * Lists one kind of file (images, videos, audio, office documents, GIF, text, PDF, the app's zip
 * archives or its extracted files), chosen by the static resourceType, and lets the user open,
 * select and act on those files. initData picks a loader for the type. The media-store and
 * document loaders build MediaBean rows inside an RxUtil callback and pass them to accept, which
 * shows either the list or the empty text, while the two app-folder loaders read their directory
 * directly. The flag field switches between browse mode (1), where a tap opens the item, and edit
 * mode (2), where a tap toggles selection; currentCount, hasSelectAll and tmpPos carry that
 * selection into move, delete, compress, extract, rename, copy and create-PDF. Move and copy
 * return through onActivityResult with request code 200, which reloads the list and clears the
 * selection.
 */
package flc.ast.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.docviewer.lib.DocViewUtil;
import com.stark.novelreader.read.ReadActivity;
import com.stark.novelreader.read.bean.CollBookBean;
import com.stark.picselect.entity.SelectMediaEntity;

import flc.ast.BaseAc;
import flc.ast.adapter.ResourceAdapter;
import flc.ast.bean.MediaBean;
import flc.ast.databinding.ActivityResourceBinding;
import flc.ast.dialog.CompressResultDialog;
import flc.ast.dialog.MoreDialog;
import flc.ast.dialog.RenameDialog;

import guanli.ury.pot.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.media.bean.ImgBean;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MD5Utils;
import stark.common.basic.utils.MimeUtils;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

/**
 * resourceType has to be set before the activity starts, because initView passes it to the adapter
 * and initData, getFileTypeData and onItemClickCallback all switch on it; only the values 1 to 11
 * lead to any loading or opening.
 */
public class ResourceActivity extends BaseAc<ActivityResourceBinding> {
    /**
     * 1 means browse mode, where onItemClickCallback opens the tapped item; any other value (2
     * here) means edit mode, where a tap toggles selection. The adapter gets the same value
     * through setOperateFlag, so both must be changed together.
     */
    private int flag;
    /**
     * True while edit mode is on; the edit button flips it along with its icon and the visibility
     * of the action bar llResourceEdit.
     */
    private boolean hasEdit;
    /**
     * Count of selected rows. Row taps and select-all keep it up to date, and it returns to 0 on
     * leaving edit mode, after delete and after a code-200 result. Every action button refuses to
     * run at 0, and compress and extract judge success by comparing their processed count with it.
     */
    public int currentCount;
    /**
     * True when every row is selected. Select-all flips it, and each row tap in edit mode
     * recomputes it from currentCount.
     */
    private boolean hasSelectAll;
    /**
     * Row index used by rename, copy and create-PDF. Every row tap sets it, and showMoreDialog
     * moves it to the last selected row.
     */
    private int tmpPos;
    private ResourceAdapter mResourceAdapter;
    public static int resourceType;
    /**
     * Reused holder for the archive and extraction folder lists; it is cleared before each refill
     * so that a reload replaces the rows instead of appending to them.
     */
    private List<MediaBean> mMediaBeanList;
    /**
     * New base name, without extension, read by the rename dialog's confirm and by startRename.
     * initView resets it to empty, and confirm rejects a blank value with a tip.
     */
    public String mRenameContent;

    @Override
    public int onCreate() {
        // Layout resource that BaseAc inflates for ActivityResourceBinding.
        return R.layout.activity_resource;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.flResourceAd);
        mMediaBeanList = new ArrayList<>();
        flag = 1;
        hasEdit = false;
        currentCount = 0;
        hasSelectAll = false;
        tmpPos = 0;
        mRenameContent = "";
        // onClick handles back, edit, select-all, delete and more in its own cases. Move and
        // compress have no case there, so they reach super.onClick; onClickCallback below handles
        // those two buttons.
        mDataBinding.ivResourceBack.setOnClickListener(this);
        mDataBinding.ivResourceEdit.setOnClickListener(this);
        mDataBinding.ivResourceCompress.setOnClickListener(this);
        mDataBinding.ivResourceSelectAll.setOnClickListener(this);
        mDataBinding.ivResourceMove.setOnClickListener(this);
        mDataBinding.ivResourceDelete.setOnClickListener(this);
        mDataBinding.ivResourceMore.setOnClickListener(this);
        mDataBinding.rvResource.setLayoutManager(new LinearLayoutManager(mContext));
        mResourceAdapter = new ResourceAdapter();
        mDataBinding.rvResource.setAdapter(mResourceAdapter);
        // The adapter receives the type and the browse flag before any data arrives, so the first
        // rows are already drawn for the right kind and mode.
        mResourceAdapter.setResourceType(resourceType);
        mResourceAdapter.setOperateFlag(flag);
        mResourceAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Types 4 to 9 all go to getFileTypeData, which switches on resourceType again to choose
        // MIME types. Types 10 and 11 list app folders instead of querying media. Any other value
        // leaves the title and the list as they are.
        switch (resourceType) {
            case 1:
                mDataBinding.tvResourceTitle.setText(R.string.pic_title);
                getPicData();
                break;
            case 2:
                mDataBinding.tvResourceTitle.setText(R.string.video_title);
                getVideoData();
                break;
            case 3:
                mDataBinding.tvResourceTitle.setText(R.string.audio_title);
                getAudioData();
                break;
            case 4:
                mDataBinding.tvResourceTitle.setText(R.string.word_title);
                getFileTypeData();
                break;
            case 5:
                mDataBinding.tvResourceTitle.setText(R.string.excel_title);
                getFileTypeData();
                break;
            case 6:
                mDataBinding.tvResourceTitle.setText(R.string.ppt_title);
                getFileTypeData();
                break;
            case 7:
                mDataBinding.tvResourceTitle.setText(R.string.gif_title);
                getFileTypeData();
                break;
            case 8:
                mDataBinding.tvResourceTitle.setText(R.string.txt_title);
                getFileTypeData();
                break;
            case 9:
                mDataBinding.tvResourceTitle.setText(R.string.pdf_title);
                getFileTypeData();
                break;
            case 10:
                mDataBinding.tvResourceTitle.setText(R.string.compress_title);
                // In the archive list the compress button gets a different icon, and
                // onClickCallback treats a press on it as extract.
                mDataBinding.ivResourceCompress.setImageResource(R.drawable.aajieya);
                getCompressData();
                break;
            case 11:
                mDataBinding.tvResourceTitle.setText(R.string.decompress_title);
                getDecompressData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds image rows from the SelectMediaEntity list obtained with argument 1, keeps only the
     * entries whose file still exists, and shows the result or the empty text.
     */
    private void getPicData() {
        RxUtil.create(new RxUtil.Callback<List<MediaBean>>() {
            @Override
            public void accept(List<MediaBean> mediaBeans) {
                // A null or empty result shows the empty text, hides the RecyclerView and clears
                // the adapter; otherwise the new list replaces the adapter data. The other loaders
                // repeat this same switch.
                if (mediaBeans != null && mediaBeans.size() != 0) {
                    mDataBinding.tvResourceEmpty.setVisibility(View.GONE);
                    mDataBinding.rvResource.setVisibility(View.VISIBLE);
                    mResourceAdapter.setList(mediaBeans);
                } else {
                    mDataBinding.tvResourceEmpty.setVisibility(View.VISIBLE);
                    mDataBinding.rvResource.setVisibility(View.GONE);
                    mResourceAdapter.setList(null);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<MediaBean>> emitter) {
                ArrayList<SelectMediaEntity> selectMediaEntities = o4.a_2.a(mContext, 1);
                for (int i = 0; i < selectMediaEntities.size(); i++) {
                    // Entries whose path fails FileUtils.isFileExists are dropped in place, and i is stepped back
                    // after each removal so the element that slides into slot i is still checked;
                    // without the decrement, two rejects in a row would leave the second one in
                    // the list.
                    if (!FileUtils.isFileExists(selectMediaEntities.get(i).getPath())) {
                        selectMediaEntities.remove(i);
                        i--;
                    }
                }
                List<MediaBean> mediaBeanList = new ArrayList<>();
                for (SelectMediaEntity selectMediaEntity : selectMediaEntities) {
                    // The date is multiplied by 1000 because TimeUtils.millis2String takes
                    // milliseconds, and the 1000L literal makes the product a long. For example,
                    // 1,700,000,000 times 1000 gives 1,700,000,000,000, which is far above the int
                    // limit of 2,147,483,647.
                    mediaBeanList.add(new MediaBean(selectMediaEntity.getMediaName(), selectMediaEntity.getPath(), TimeUtils.millis2String(selectMediaEntity.getDateAdded() * 1000L, getString(R.string.time_name)), selectMediaEntity.getSize(), selectMediaEntity.getUri()));
                }
                emitter.onNext(mediaBeanList);
            }
        });
    }

    /**
     * Same flow as getPicData, but the rows come from MediaLoader.loadAudio and the shown time is
     * the modified date rather than the added date.
     */
    private void getAudioData() {
        RxUtil.create(new RxUtil.Callback<List<MediaBean>>() {
            @Override
            public void accept(List<MediaBean> mediaBeans) {
                if (mediaBeans != null && mediaBeans.size() != 0) {
                    mDataBinding.tvResourceEmpty.setVisibility(View.GONE);
                    mDataBinding.rvResource.setVisibility(View.VISIBLE);
                    mResourceAdapter.setList(mediaBeans);
                } else {
                    mDataBinding.tvResourceEmpty.setVisibility(View.VISIBLE);
                    mDataBinding.rvResource.setVisibility(View.GONE);
                    mResourceAdapter.setList(null);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<MediaBean>> emitter) {
                List<AudioBean> audioBeanList = MediaLoader.loadAudio();
                // Works backwards by one after each removal so that the entry shifted into slot i
                // is still checked, the same scheme as in getPicData.
                for (int i = 0; i < audioBeanList.size(); i++) {
                    if (!FileUtils.isFileExists(audioBeanList.get(i).getPath())) {
                        audioBeanList.remove(i);
                        i--;
                    }
                }
                List<MediaBean> mediaBeanList = new ArrayList<>();
                for (AudioBean audioBean : audioBeanList) {
                    mediaBeanList.add(new MediaBean(audioBean.getName(), audioBean.getPath(), TimeUtils.millis2String(audioBean.getDateModified() * 1000L, getString(R.string.time_name)), audioBean.getSize(), audioBean.getUri()));
                }
                emitter.onNext(mediaBeanList);
            }
        });
    }

    /**
     * Same flow as getPicData with argument 2 passed to the loader, which fills the list shown
     * under the video title.
     */
    private void getVideoData() {
        RxUtil.create(new RxUtil.Callback<List<MediaBean>>() {
            @Override
            public void accept(List<MediaBean> mediaBeans) {
                if (mediaBeans != null && mediaBeans.size() != 0) {
                    mDataBinding.tvResourceEmpty.setVisibility(View.GONE);
                    mDataBinding.rvResource.setVisibility(View.VISIBLE);
                    mResourceAdapter.setList(mediaBeans);
                } else {
                    mDataBinding.tvResourceEmpty.setVisibility(View.VISIBLE);
                    mDataBinding.rvResource.setVisibility(View.GONE);
                    mResourceAdapter.setList(null);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<MediaBean>> emitter) {
                ArrayList<SelectMediaEntity> selectMediaEntities = o4.a_2.a(mContext, 2);
                for (int i = 0; i < selectMediaEntities.size(); i++) {
                    if (!FileUtils.isFileExists(selectMediaEntities.get(i).getPath())) {
                        selectMediaEntities.remove(i);
                        i--;
                    }
                }
                List<MediaBean> mediaBeanList = new ArrayList<>();
                for (SelectMediaEntity selectMediaEntity : selectMediaEntities) {
                    mediaBeanList.add(new MediaBean(selectMediaEntity.getMediaName(), selectMediaEntity.getPath(), TimeUtils.millis2String(selectMediaEntity.getDateAdded() * 1000L, getString(R.string.time_name)), selectMediaEntity.getSize(), selectMediaEntity.getUri()));
                }
                emitter.onNext(mediaBeanList);
            }
        });
    }

    /**
     * Loads all images through MediaLoader.loadImage, drops missing files, and keeps only the
     * paths ending in the exact spellings gif or GIF.
     */
    private void getGifData() {
        RxUtil.create(new RxUtil.Callback<List<MediaBean>>() {
            @Override
            public void accept(List<MediaBean> mediaBeans) {
                if (mediaBeans != null && mediaBeans.size() != 0) {
                    mDataBinding.tvResourceEmpty.setVisibility(View.GONE);
                    mDataBinding.rvResource.setVisibility(View.VISIBLE);
                    mResourceAdapter.setList(mediaBeans);
                } else {
                    mDataBinding.tvResourceEmpty.setVisibility(View.VISIBLE);
                    mDataBinding.rvResource.setVisibility(View.GONE);
                    mResourceAdapter.setList(null);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<MediaBean>> emitter) {
                List<ImgBean> mediaInfoList = MediaLoader.loadImage();
                for (int i = 0; i < mediaInfoList.size(); i++) {
                    if (!FileUtils.isFileExists(mediaInfoList.get(i).getPath())) {
                        mediaInfoList.remove(i);
                        i--;
                    }
                }
                List<MediaBean> mediaBeanList = new ArrayList<>();
                for (MediaInfo imgBean : mediaInfoList) {
                    // The test is case-sensitive on two spellings only, so a path such as
                    // photo.Gif is left out.
                    if (imgBean.getPath().endsWith("gif") || imgBean.getPath().endsWith("GIF")) {
                        mediaBeanList.add(new MediaBean(imgBean.getName(), imgBean.getPath(), TimeUtils.millis2String(imgBean.getDateModified() * 1000L, getString(R.string.time_name)), imgBean.getSize(), imgBean.getUri()));
                    }
                }
                emitter.onNext(mediaBeanList);
            }
        });
    }

    private void getCompressData() {
        // Runs on the calling thread, with no RxUtil callback, and lists the archive folder under
        // the external-first files path, where startCompress writes its zips.
        List<File> appDirFiles = FileUtils.listFilesInDir(PathUtils.getFilesPathExternalFirst() + "/appCompress");
        // An empty folder gives the empty view and a cleared adapter. mMediaBeanList keeps its old
        // contents until a non-empty listing clears it.
        if (appDirFiles.size() == 0) {
            mDataBinding.tvResourceEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvResource.setVisibility(View.GONE);
            mResourceAdapter.setList(null);
        } else {
            mDataBinding.tvResourceEmpty.setVisibility(View.GONE);
            mDataBinding.rvResource.setVisibility(View.VISIBLE);
            mMediaBeanList.clear();
            for (File source : appDirFiles) {
                // Unlike the media loaders, the time from FileUtils.getFileLastModified is passed without the 1000 factor,
                // and the URI comes from the File itself rather than from a media store entry.
                mMediaBeanList.add(new MediaBean(source.getName(), source.getPath(), TimeUtils.millis2String(FileUtils.getFileLastModified(source), getString(R.string.time_name)), source.length(), source.toURI().toString()));
            }
            mResourceAdapter.setList(mMediaBeanList);
        }
    }

    /**
     * Same as getCompressData, but for the extraction folder that startDecompress unzips into.
     */
    private void getDecompressData() {
        List<File> appDirFiles = FileUtils.listFilesInDir(PathUtils.getFilesPathExternalFirst() + "/appDecompression");
        if (appDirFiles.size() == 0) {
            mDataBinding.tvResourceEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvResource.setVisibility(View.GONE);
            mResourceAdapter.setList(null);
        } else {
            mDataBinding.tvResourceEmpty.setVisibility(View.GONE);
            mDataBinding.rvResource.setVisibility(View.VISIBLE);
            mMediaBeanList.clear();
            for (File source : appDirFiles) {
                mMediaBeanList.add(new MediaBean(source.getName(), source.getPath(), TimeUtils.millis2String(FileUtils.getFileLastModified(source), getString(R.string.time_name)), source.length(), source.toURI().toString()));
            }
            mResourceAdapter.setList(mMediaBeanList);
        }
    }

    /**
     * Maps resourceType to MIME types. Word, Excel and PowerPoint each get the legacy type and the
     * OOXML type, while GIF, text and PDF get one type each. Any other type leaves the list empty,
     * and the empty list is still passed to MediaLoader.loadDoc.
     */
    private void getFileTypeData() {
        List<String> mimeTypeList = new ArrayList<>();
        switch (resourceType) {
            case 4:
                mimeTypeList.add("application/msword");
                mimeTypeList.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                break;
            case 5:
                mimeTypeList.add("application/vnd.ms-excel");
                mimeTypeList.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                break;
            case 6:
                mimeTypeList.add("application/vnd.ms-powerpoint");
                mimeTypeList.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
                break;
            case 7:
                mimeTypeList.add("image/gif");
                break;
            case 8:
                mimeTypeList.add("text/plain");
                break;
            case 9:
                mimeTypeList.add("application/pdf");
                break;
            default:
                break;
        }
        // The MIME list is built before the callback and captured by it, so the background query
        // always uses the types chosen for this call.
        RxUtil.create(new RxUtil.Callback<List<MediaBean>>() {
            @Override
            public void accept(List<MediaBean> mediaBeans) {
                if (mediaBeans != null && mediaBeans.size() != 0) {
                    mDataBinding.tvResourceEmpty.setVisibility(View.GONE);
                    mDataBinding.rvResource.setVisibility(View.VISIBLE);
                    mResourceAdapter.setList(mediaBeans);
                } else {
                    mDataBinding.tvResourceEmpty.setVisibility(View.VISIBLE);
                    mDataBinding.rvResource.setVisibility(View.GONE);
                    mResourceAdapter.setList(null);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<MediaBean>> emitter) {
                List<MediaInfo> mediaInfoList = MediaLoader.loadDoc(mimeTypeList);
                for (int i = 0; i < mediaInfoList.size(); i++) {
                    if (!FileUtils.isFileExists(mediaInfoList.get(i).getPath())) {
                        mediaInfoList.remove(i);
                        i--;
                    }
                }
                List<MediaBean> mediaBeanList = new ArrayList<>();
                for (MediaInfo mediaInfo : mediaInfoList) {
                    // Document dates are multiplied by 1000 as in the media loaders, unlike the
                    // folder loaders, which use getFileLastModified directly.
                    mediaBeanList.add(new MediaBean(mediaInfo.getName(), mediaInfo.getPath(), TimeUtils.millis2String(mediaInfo.getDateModified() * 1000L, getString(R.string.time_name)), mediaInfo.getSize(), mediaInfo.getUri()));
                }
                emitter.onNext(mediaBeanList);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickCallback(View v) {
        // Both buttons need at least one selected row; at 0 they only show a tip.
        switch (v.getId()) {
            case R.id.ivResourceMove:
                if (currentCount == 0) {
                    ToastUtils.showShort(R.string.move_tips);
                } else {
                    startMove();
                }
                break;
            case R.id.ivResourceCompress:
                // in the compressed-files list this button extracts instead
                if (resourceType == 10) {
                    if (currentCount == 0) {
                        ToastUtils.showShort(R.string.decompress_tips);
                    } else {
                        startDecompress();
                    }
                } else {
                    if (currentCount == 0) {
                        ToastUtils.showShort(R.string.compress_tips);
                    } else {
                        startCompress();
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivResourceBack:
                finish();
                break;
            // Leaving edit mode goes back to browse mode, resets the count and select-all, and
            // clears the selected flag on every MediaBean. Those flags live on the row objects, so
            // without this the old selection would show again on the next edit.
            case R.id.ivResourceEdit:
                if (hasEdit) {
                    hasEdit = false;
                    mDataBinding.ivResourceEdit.setImageResource(R.drawable.aabianji);
                    flag = 1;
                    mResourceAdapter.setOperateFlag(flag);
                    currentCount = 0;
                    hasSelectAll = false;
                    mDataBinding.ivResourceSelectAll.setSelected(false);
                    for (MediaBean mediaBean : mResourceAdapter.getData()) {
                        mediaBean.setSelected(false);
                    }
                    mResourceAdapter.notifyDataSetChanged();
                    mDataBinding.llResourceEdit.setVisibility(View.GONE);
                } else {
                    // Edit mode is refused when the list is empty, so the action bar never appears
                    // with nothing to act on.
                    if (mResourceAdapter.getData().size() == 0) {
                        ToastUtils.showShort(R.string.no_edit_tips);
                    } else {
                        // Entering edit mode only resets the count and swaps the icon and action
                        // bar; the adapter is redrawn so that rows show their edit-mode look for
                        // flag 2.
                        currentCount = 0;
                        hasEdit = true;
                        mDataBinding.ivResourceEdit.setImageResource(R.drawable.aaquxiao);
                        flag = 2;
                        mResourceAdapter.setOperateFlag(flag);
                        mResourceAdapter.notifyDataSetChanged();
                        mDataBinding.llResourceEdit.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ivResourceSelectAll:
                // Select-all toggles. With 5 rows the first press sets currentCount to 5 and marks
                // every row, and the second press sets it to 0 and clears them all.
                hasSelectAll = !hasSelectAll;
                currentCount = hasSelectAll ? mResourceAdapter.getData().size() : 0;
                mDataBinding.ivResourceSelectAll.setSelected(hasSelectAll);
                for (MediaBean mediaBean : mResourceAdapter.getData()) {
                    mediaBean.setSelected(hasSelectAll);
                }
                mResourceAdapter.notifyDataSetChanged();
                break;
            case R.id.ivResourceDelete:
                if (currentCount == 0) {
                    ToastUtils.showShort(R.string.delete_tips);
                } else {
                    // Deletion waits for the all-files storage permission, and the request shows
                    // the permission-tip string. Only onGranted goes on to startDelete.
                    StkPermissionHelper.reqManageExternalStoragePermission().reqPermissionDesc(getString(R.string.get_permission_tips3)).callback(new StkPermissionHelper.ACallback() {

                        @Override
                        public void onGranted() {
                            s4.a_2.c(true);
                            startDelete();
                        }
                    }).request();
                }
                break;
            case R.id.ivResourceMore:
                if (currentCount == 0) {
                    ToastUtils.showShort(R.string.more_tips);
                } else {
                    showMoreDialog();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // tmpPos is recorded on every tap in either mode, so a later single-item action can read
        // it.
        MediaBean mediaBean = mResourceAdapter.getItem(position);
        tmpPos = position;
        // Viewer activities read their input from static fields, so those fields are set before
        // startActivity. cls stays null for the branches that open something themselves
        // (documents, text) and for unknown types, and in those cases nothing is started at the
        // end.
        if (flag == 1) {
            Class<?> cls = null;
            switch (resourceType) {
                case 1:
                case 7:
                    // Types 1 and 7 share the image viewer, and types 2 and 3 both use
                    // SeeVideoActivity, for audio as well as video.
                    SeePicActivity.seePicUrl = mediaBean.getPath();
                    SeePicActivity.seePicTitle = mediaBean.getName();
                    cls = SeePicActivity.class;
                    break;
                case 2:
                case 3:
                    SeeVideoActivity.seeVideoPath = mediaBean.getPath();
                    SeeVideoActivity.seeVideoTitle = mediaBean.getName();
                    cls = SeeVideoActivity.class;
                    break;
                case 4:
                case 5:
                case 6:
                case 9:
                    // Document types fill WordDetailsActivity's statics but open through
                    // DocViewUtil with the row's URI. cls stays null, so WordDetailsActivity is
                    // not started from this branch.
                    WordDetailsActivity.wordDetailsName = mediaBean.getName();
                    WordDetailsActivity.wordDetailsPath = mediaBean.getPath();
                    DocViewUtil.showWithFileUri(this, mediaBean.getUri());
                    break;
                case 8: {
                    // build a local book entry for the novel reader
                    File file = new File(mediaBean.getPath());
                    CollBookBean item;
                    if (!file.exists()) {
                        Log.e("ResourceActivity", "convert : the file is null or the fiel is not exist.");
                        item = null;
                    } else {
                        Resources resources = Utils.getApp().getResources();
                        String postfix = FileUtils.getFileExtension(file.getPath());
                        item = new CollBookBean();
                        // The id comes from MD5Utils.strToMd5By16 applied to the absolute path, so
                        // opening the same file again yields the same id.
                        item.set_id(MD5Utils.strToMd5By16(file.getAbsolutePath()));
                        // Strips every occurrence of a dot followed by the extension. For example,
                        // notes.txt becomes notes, and a.txt.txt becomes a, because String.replace
                        // replaces all matches.
                        item.setTitle(file.getName().replace("." + postfix, ""));
                        item.setAuthor("");
                        item.setShortIntro(resources.getString(R.string.none));
                        item.setCover(file.getAbsolutePath());
                        item.setLocal(true);
                        item.setLastChapter(resources.getString(R.string.start_read));
                        item.setUpdated(TimeUtils.millis2String(file.lastModified()));
                        item.setLastRead(TimeUtils.millis2String(System.currentTimeMillis()));
                    }
                    // If the file is missing, an error is logged and the method returns before the
                    // reader is started.
                    if (item == null) return;
                    ReadActivity.start(mContext, item, true);
                    break;
                }
                // Extracted files can be of any type, so the path's MIME type picks the viewer:
                // images first, then video or audio, and anything else goes to
                // WordDetailsActivity.
                case 11:
                    if (MimeUtils.isImgMimeType(mediaBean.getPath())) {
                        SeePicActivity.seePicUrl = mediaBean.getPath();
                        SeePicActivity.seePicTitle = mediaBean.getName();
                        cls = SeePicActivity.class;
                    } else if (MimeUtils.isVideoMimeType(mediaBean.getPath()) || MimeUtils.isAudioMimeType(mediaBean.getPath())) {
                        SeeVideoActivity.seeVideoPath = mediaBean.getPath();
                        SeeVideoActivity.seeVideoTitle = mediaBean.getName();
                        cls = SeeVideoActivity.class;
                    } else {
                        WordDetailsActivity.wordDetailsName = mediaBean.getName();
                        WordDetailsActivity.wordDetailsPath = mediaBean.getPath();
                        cls = WordDetailsActivity.class;
                    }
                    break;
                default:
                    break;
            }
            if (cls != null) {
                startActivity(cls);
            }
        } else {
            // In edit mode a tap toggles the row and adjusts currentCount by one; only that row is
            // redrawn.
            if (mediaBean.isSelected()) {
                mediaBean.setSelected(false);
                currentCount--;
            } else {
                mediaBean.setSelected(true);
                currentCount++;
            }
            mResourceAdapter.notifyItemChanged(position);
            // select-all follows the count. With 3 rows, selecting the third turns the select-all
            // icon on, and clearing any row turns it off again.
            hasSelectAll = currentCount == mResourceAdapter.getData().size();
            mDataBinding.ivResourceSelectAll.setSelected(hasSelectAll);
        }
    }

    private void showMoreDialog() {
        // The single-item actions run only with one row selected; tmpPos is pointed at that row.
        for (int i = 0; i < mResourceAdapter.getData().size(); i++) {
            if (mResourceAdapter.getItem(i).isSelected()) {
                tmpPos = i;
            }
        }
        MoreDialog moreDialog = new MoreDialog(mContext);
        moreDialog.setListener(new MoreDialog.Listener() {

            @Override
            public void ivCreatePdf() {
                // tmpPos is the selected row when currentCount is 1.
                if (currentCount != 1) {
                    ToastUtils.showShort(R.string.create_tips1);
                    return;
                }
                MediaBean mediaBean = mResourceAdapter.getItem(tmpPos);
                // Only a path that MimeUtils.isDocMimeType accepts goes to PdfPreviewActivity,
                // which receives the path and a from-resource marker through statics; any other
                // file gets a tip.
                if (MimeUtils.isDocMimeType(mediaBean.getPath())) {
                    PdfPreviewActivity.pdfPreviewPath = mediaBean.getPath();
                    PdfPreviewActivity.isFromResource = true;
                    startActivity(PdfPreviewActivity.class);
                } else {
                    ToastUtils.showShort(R.string.create_tips2);
                }
            }

            @Override
            public void ivRename() {
                // Renaming works on one row only; with 0 or several rows selected it shows a tip.
                if (currentCount == 1) {
                    showRenameDialog();
                } else {
                    ToastUtils.showShort(R.string.rename_tips1);
                }
            }

            @Override
            public void ivCopy() {
                if (currentCount == 1) {
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(mResourceAdapter.getItem(tmpPos).getPath());
                    CopyActivity.copyPathList = pathList;
                    // Copy uses request code 200, the same code as move, so onActivityResult
                    // reloads the list after either one.
                    startActivityForResult(new Intent(mContext, CopyActivity.class), 200);
                } else {
                    ToastUtils.showShort(R.string.copy_tips1);
                }
            }
        });
        moreDialog.show();
    }

    /**
     * Only confirm does anything; the parent-page and cancel callbacks are empty. Confirm starts
     * the rename only when mRenameContent is not empty or whitespace.
     */
    final void showRenameDialog() {
        RenameDialog renameDialog = new RenameDialog(mContext);
        renameDialog.setListener(new RenameDialog.Listener() {

            @Override
            public void ivParentPage() {
            }

            @Override
            public void tvCancel() {
            }

            @Override
            public void tvConfirm() {
                if (!StringUtils.isSpace(mRenameContent)) {
                    startRename();
                } else {
                    ToastUtils.showShort(R.string.rename_tips);
                }
            }
        });
        renameDialog.show();
    }

    /**
     * The file is renamed in doBackground, and the row is updated in accept only on success. Both
     * steps read tmpPos and mRenameContent again, so these must not change between the two steps.
     */
    public final void startRename() {
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void accept(Boolean result) {
                if (!result) {
                    ToastUtils.showShort(R.string.rename_failed);
                    return;
                }
                // The item's name and path are updated from mRenameContent plus the old extension
                // once renameTo succeeded. For example "a/b/photo.jpg" with "trip" becomes "a/b/trip.jpg",
                // as FileUtils.getDirName returns the parent directory with its trailing separator.
                String postfix = FileUtils.getFileExtension(mResourceAdapter.getItem(tmpPos).getPath());
                String path = FileUtils.getDirName(mResourceAdapter.getItem(tmpPos).getPath()) + mRenameContent + "." + postfix;
                mResourceAdapter.getItem(tmpPos).setName(mRenameContent + "." + postfix);
                mResourceAdapter.getItem(tmpPos).setPath(path);
                mResourceAdapter.notifyItemChanged(tmpPos);
                ToastUtils.showShort(R.string.rename_success);
                // For images, a rename sends the same broadcast intent that delete and
                // onActivityResult send.
                if (resourceType == 1) {
                    sendBroadcast(new Intent("jason.broadcast.deleteSuccess"));
                }
            }

            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                String postfix = FileUtils.getFileExtension(mResourceAdapter.getItem(tmpPos).getPath());
                String oldPath = mResourceAdapter.getItem(tmpPos).getPath();
                String newName = mRenameContent + "." + postfix;
                File oldFile = FileUtils.getFileByPath(oldPath);
                boolean success = false;
                // The rename goes ahead only when the old file exists and the new name is not
                // blank by StringUtils.isSpace. An existing target is never overwritten: if a file with the new
                // name is present, success stays false.
                if (oldFile != null && oldFile.exists() && !StringUtils.isSpace(newName)) {
                    // Keeping the same name counts as success without touching the file. For
                    // example, photo.jpg renamed to photo becomes photo.jpg again.
                    if (!newName.equals(oldFile.getName())) {
                        File newFile = new File(oldFile.getParent() + File.separator + newName);
                        success = !newFile.exists() && oldFile.renameTo(newFile);
                    } else {
                        success = true;
                    }
                }
                emitter.onNext(success);
            }
        });
    }

    /**
     * Collects the selected paths in adapter order and passes them to MoveActivity through a
     * static. The result comes back to onActivityResult with request code 200.
     */
    private void startMove() {
        ArrayList<String> pathList = new ArrayList<>();
        for (MediaBean mediaBean : mResourceAdapter.getData()) {
            if (mediaBean.isSelected()) {
                pathList.add(mediaBean.getPath());
            }
        }
        MoveActivity.movePathList = pathList;
        startActivityForResult(new Intent(mContext, MoveActivity.class), 200);
    }

    private void startCompress() {
        // A loading dialog covers the work, and accept dismisses it before showing either the
        // failure tip or CompressResultDialog.
        showDialog(getString(R.string.compress_loading));
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                dismissDialog();
                if (!aBoolean) {
                    ToastUtils.showShort(R.string.compress_failed);
                    return;
                }
                CompressResultDialog compressResultDialog = new CompressResultDialog(mContext);
                compressResultDialog.show();
            }

            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                int index = 0;
                try {
                    // Each selected item goes into its own zip. With three rows selected, three
                    // archives are written, each at a path returned by a separate
                    // FileUtil.generateFilePath call for /appCompress with the .zip extension.
                    for (MediaBean mediaBean : mResourceAdapter.getData()) {
                        if (mediaBean.isSelected()) {
                            String compressFilePath = FileUtil.generateFilePath("/appCompress", ".zip");
                            File sourceFile = FileUtils.getFileByPath(mediaBean.getPath());
                            File zip = FileUtils.getFileByPath(compressFilePath);
                            if (sourceFile != null && zip != null) {
                                // ZipUtils.zipFile opens and closes the zip stream itself; an
                                // IOException reaches the outer catch.
                                ZipUtils.zipFile(sourceFile, zip);
                            }
                            index++;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Success means every selected item was reached. index counts selected items even
                // when FileUtils.getFileByPath returns null for the source or the zip, so a skipped item still
                // counts; an IOException stops the loop early and makes index smaller than
                // currentCount, and accept then shows the failure instead of the result dialog.
                emitter.onNext(index == currentCount);
            }
        });
    }

    private void startDecompress() {
        // A loading dialog stays up until accept dismisses it and toasts the outcome.
        showDialog(getString(R.string.decompress_loading));
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                dismissDialog();
                ToastUtils.showShort(aBoolean ? R.string.decompress_success : R.string.decompress_failed);
            }

            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                int index = 0;
                try {
                    for (MediaBean mediaBean : mResourceAdapter.getData()) {
                        if (mediaBean.isSelected()) {
                            // Every archive extracts into the same folder, the one
                            // getDecompressData lists, so the contents of several archives end up
                            // side by side.
                            String decompressDirPath = PathUtils.getFilesPathExternalFirst() + "/appDecompression";
                            ZipUtils.unzipFile(mediaBean.getPath(), decompressDirPath);
                            index++;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException from any extraction ends the loop, so the flag is true only if
                // every selected archive was handed to ZipUtils.unzipFile; accept toasts success or failure
                // from it.
                emitter.onNext(index == currentCount);
            }
        });
    }

    /**
     * Bookkeeping after deletion. The count is reset in every case, and only when no rows remain
     * does the screen drop back to browse mode with the empty view; with rows left, edit mode
     * stays on.
     */
    private void delete() {
        if (resourceType == 1) {
            sendBroadcast(new Intent("jason.broadcast.deleteSuccess"));
        }
        currentCount = 0;
        if (mResourceAdapter.getData().size() == 0) {
            mDataBinding.tvResourceEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvResource.setVisibility(View.GONE);
            hasEdit = false;
            mDataBinding.ivResourceEdit.setImageResource(R.drawable.aabianji);
            flag = 1;
            mResourceAdapter.setOperateFlag(flag);
            hasSelectAll = false;
            mDataBinding.ivResourceSelectAll.setSelected(false);
            for (MediaBean mediaBean : mResourceAdapter.getData()) {
                mediaBean.setSelected(false);
            }
            mResourceAdapter.notifyDataSetChanged();
            mDataBinding.llResourceEdit.setVisibility(View.GONE);
        }

        // Handler() binds to the current thread's looper, so the success toast is queued to run
        // after this call returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(R.string.delete_success);
            }
        });
    }

    /**
     * Deletes the files and their rows in one pass on the calling thread. A row is removed
     * whatever FileUtils.delete returns. removeAt shifts later rows left, so i steps back: with A
     * and B selected followed by C, removing A at 0 moves B to 0, i goes to -1 and then back to 0,
     * and B is removed too.
     */
    private void startDelete() {
        List<MediaBean> deleteList = mResourceAdapter.getData();
        for (int i = 0; i < deleteList.size(); i++) {
            if (deleteList.get(i).isSelected()) {
                FileUtils.delete(FileUtils.getFileByPath(deleteList.get(i).getPath()));
                mResourceAdapter.removeAt(i);
                i--;
            }
        }
        // delete() runs only after the loop, so it checks the size of the list that remains.
        delete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with RESULT_OK acts. It reloads through initData, clears the selection,
        // and then stays in edit mode if rows exist or falls back to browse mode if none do.
        if (resultCode == RESULT_OK && requestCode == 200) {
            initData();
            currentCount = 0;
            hasSelectAll = false;
            mDataBinding.ivResourceSelectAll.setSelected(false);
            // The selected flags are cleared on the rows the adapter holds at this moment, and the
            // redraw below shows the result.
            for (MediaBean mediaBean : mResourceAdapter.getData()) {
                mediaBean.setSelected(false);
            }
            if (mResourceAdapter.getData().size() == 0) {
                flag = 1;
                hasEdit = false;
                mDataBinding.ivResourceEdit.setImageResource(R.drawable.aabianji);
                mDataBinding.llResourceEdit.setVisibility(View.GONE);
            } else {
                flag = 2;
                hasEdit = true;
                mDataBinding.ivResourceEdit.setImageResource(R.drawable.aaquxiao);
                mDataBinding.llResourceEdit.setVisibility(View.VISIBLE);
            }
            mResourceAdapter.setOperateFlag(flag);
            mResourceAdapter.notifyDataSetChanged();
            // Images send the broadcast after a move or copy, just as delete and rename do.
            if (resourceType == 1) {
                sendBroadcast(new Intent("jason.broadcast.deleteSuccess"));
            }
        }
    }
}
