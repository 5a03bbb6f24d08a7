/*
 * Collects images from the camera or gallery into a four-column grid for the node whose id arrives
 * in the NODE_ID extra, then uploads them and attaches them to that node. selImageList is the
 * shared state: the grid adapter, the picker result handler, deletion and upload all read and
 * write it. Both pickers return through onActivityResult under PictureConfig.CHOOSE_REQUEST, and
 * their results are appended to that list. The upload button calls uploadImage at index 0.
 * uploadImage calls itself for each next index, and after the last image it calls
 * uploadNodeImages, which submits the comma-joined server ids and closes the screen when the
 * server accepts them.
 */
package com.valvivan.working.activity.workOrder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valvivan.working.R;
import com.valvivan.working.adapter.ImagePickerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.BaseEntity;
import com.valvivan.working.entity.LocalImageItem;
import com.valvivan.working.entity.UploadNodeImageResponse;
import com.valvivan.working.widget.SelectDialog;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class UploadImageActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Passed to the adapter and used to limit the gallery to the free slots. For example, with 3
     * images already chosen the gallery allows 9 - 3 = 6 more.
     */
    private int maxImgCount = 9;               //允许选择图片最大数

    /**
     * onItemClick compares the clicked position with this value: a match opens the camera-or-album
     * dialog, and any other position opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;



    /**
     * Intent extra key for the node id; onCreate falls back to 0 when the extra is missing.
     */
    public static String NODE_ID = "NODE_ID";

    @BindView(R.id.uploadBtn)
    Button mUploadBtn;

    private ImagePickerAdapter adapter;
    /**
     * Holds the most recently converted picker result before it is appended to selImageList.
     */
    ArrayList<LocalImageItem> images = null;
    /**
     * Created once in initWidget and handed to the adapter, so every later add or remove goes
     * through this same list. Each item's remoteId stays null until its upload succeeds.
     */
    private ArrayList<LocalImageItem> selImageList; //当前选择的所有图片


    /**
     * Shown at the start of every uploadImage call and dismissed by an upload failure or by either
     * outcome of uploadNodeImages.
     */
    ProgressDialog mProgressDialog;

    /**
     * Sent as a string both to uploadPic for each image and to createNodeImg when the ids are
     * submitted.
     */
    int nodeId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        ButterKnife.bind(this);

        nodeId = getIntent().getIntExtra(NODE_ID, 0);

        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        titleBar.setTitle("上传图片");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        // Created before initWidget so it exists before the upload button can be pressed.
        mProgressDialog = new ProgressDialog(this);

        initWidget();
    }


    /**
     * Builds the empty selection list and the adapter capped at maxImgCount. This activity handles
     * item taps, and delete taps are routed to deleteImage.
     */
    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(UploadImageActivity.this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(UploadImageActivity.this);
        adapter.setOnItemDeleteClickListener(new ImagePickerAdapter.OnRecyclerViewItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, final int position) {
                deleteImage(position);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 显示一个选择框
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> items) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, items);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Uses the same request code as the gallery, so onActivityResult handles a camera shot and a
     * gallery pick in one branch.
     */
    public void takePhotoAction() {
        PictureSelector.create(UploadImageActivity.this)
                .openCamera(PictureMimeType.ofImage()) // 只拍图片
                .enableCrop(true)// 裁剪
                .compress(true)// 压缩
                .showCropFrame(true)
                .cropCompressQuality(70)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void pickPhotoAction() {
        PictureSelector.create(UploadImageActivity.this)
                .openGallery(PictureMimeType.ofImage()) // 只选图片
                .maxSelectNum(maxImgCount - selImageList.size())// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .cropCompressQuality(70)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * Copies the adapter's items into a LocalMedia list, which compiles only because
     * LocalImageItem is a LocalMedia subtype. The preview then opens at the tapped position.
     */
    public void previewPhotoAction(int pos) {
        List<LocalImageItem> localImageItems = adapter.getImages();

        List<LocalMedia> selectList = new ArrayList<>();
        for (int m = 0; m < localImageItems.size(); m++) {
            LocalMedia localMedia = localImageItems.get(m);
            selectList.add(localMedia);
        }
        // 图片预览
        PictureSelector.create(UploadImageActivity.this)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .openExternalPreview(pos, selectList);
    }

    @Override
    public void onItemClick(View view, int position) {  //点击 item

        if (position == IMAGE_ITEM_ADD) {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cases follow the order of the names list: index 0 is the camera and
                    // index 1 is the album. Reordering one without the other swaps the actions.
                    switch (position) {
                        case 0: // 直接调起相机
                            takePhotoAction();
                            break;
                        case 1: // 打开相册
                            pickPhotoAction();
                            break;
                        default:
                            break;
                    }
                }
            }, names);

        } else {
            previewPhotoAction(position);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored and leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    ArrayList<LocalImageItem> localImageItems = new ArrayList<>();
                    for (int m = 0; m < selectList.size(); m++) {
                        LocalImageItem localImageItem = new LocalImageItem();
                        LocalMedia localMedia = selectList.get(m);
                        //压缩过的取压缩后的path，否则取原图path
                        String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                        localImageItem.setPath(path);
                        localImageItems.add(localImageItem);
                    }

                    // The new selection is appended to selImageList: the album was asked for no more
                    // than the slots left.
                    images = localImageItems;

                    if (images != null) {
                        selImageList.addAll(images);
                        // Hands the grown list back to the adapter so the new cells are drawn.
                        adapter.setImages(selImageList);
                    }

                    break;
            }
        }
    }


    /**
     * Uploads only the image at curPos. Each success records that image's server id and url, then
     * either moves on to curPos + 1 or, at the last index, submits all ids. With three images the
     * calls run 0, 1, 2, and at curPos 2 (= size - 1) uploadNodeImages runs. onUploadClicked
     * passes selImageList itself as localUrls, so curPos indexes both lists.
     */
    public void uploadImage(final int curPos, final ArrayList<LocalImageItem> localUrls) {
        mProgressDialog.setMessage("上传中...");
        mProgressDialog.show();

        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                UploadNodeImageResponse uploadNodeImageResponse = new Gson().fromJson(result, UploadNodeImageResponse.class);
                // remoteId and remotePicUrl are set only when ok == 1; otherwise the chain stops
                // here as on a failure, so no missing id is submitted.
                if (uploadNodeImageResponse != null && uploadNodeImageResponse.ok == 1) {
                    selImageList.get(curPos).remoteId = uploadNodeImageResponse.id;
                    selImageList.get(curPos).remotePicUrl = uploadNodeImageResponse.picUrl;
                } else {
                    onFailure(result);
                    return;
                }

                // 逐张上传，全部上传完后提交图片ids
                if (curPos < localUrls.size() - 1) {
                    uploadImage(curPos + 1, localUrls);
                } else {
                    uploadNodeImages();
                }
            }

            @Override
            public void onFailure(String result) {
                if (mProgressDialog != null) {
                    // A failure stops the chain at curPos, whichever image it is on.
                    mProgressDialog.dismiss();
                }
                ToastUtils.showShort("上传图片失败");

            }
        });

        // The node id is sent as a string along with the local file path of the current image.
        api.uploadPic("" + nodeId, localUrls.get(curPos).getPath());
    }


    /**
     * Asks the server to delete the image by its remoteId and removes it from the grid only after
     * a reply with ok == 1; the position is the one captured when delete was tapped. An image not
     * uploaded yet has no remoteId and is only removed from the grid.
     */
    public void deleteImage(final int localPos) {
        // An image without a remoteId never reached the server, so no request is made for it.
        if (selImageList.get(localPos).remoteId == null) {
            selImageList.remove(localPos);
            adapter.notifyDataSetChanged();
            return;
        }
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                if (baseEntity != null && baseEntity.ok == 1) {
                    selImageList.remove(localPos);
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed delete request leaves the image in the grid and shows no message.
            @Override
            public void onFailure(String result) {

            }
        });


        api.deleteNodeImg(selImageList.get(localPos).remoteId);
    }


    /**
     * Joins every image's remoteId with commas and sends that string to createNodeImg for this
     * node. For example, ids 11, 12 and 15 become "11,12,15".
     */
    public void uploadNodeImages() {

        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < selImageList.size(); i++) {
            sb.append(selImageList.get(i).remoteId);
            sb.append(",");
        }
        // Drops the trailing comma. This check guards against an empty list, where nothing was
        // appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("onSuccess---" + result);
                // The dialog closes before the reply is parsed, so it goes away whatever the
                // result. The screen finishes only when ok == 1.
                mProgressDialog.dismiss();
                BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                if (baseEntity != null && baseEntity.ok == 1) {
                    ToastUtils.showShort("上传成功( 图片ids:" + sb.toString() + ")");
                    finish();
                }
            }

            @Override
            public void onFailure(String result) {
                LogUtils.i("onFailure---" + result);
                mProgressDialog.dismiss();
            }
        });


        api.createNodeImg("" + nodeId, sb.toString());

    }


    @OnClick(R.id.uploadBtn)
    public void onUploadClicked() {

        // Uploading starts only with at least one image; otherwise the user gets a hint.
        if (selImageList.size() > 0) {
            uploadImage(0, selImageList);
        } else {
            ToastUtils.showShort("您还未选择图片");
        }
    }
}
