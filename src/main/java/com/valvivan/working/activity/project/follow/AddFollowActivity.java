/*
 * Lets the user create a follow-up record for a contract, or edit an existing one, by choosing a
 * category, writing a remark and attaching up to nine photos. In update mode it first loads the
 * record and fills the form, marking the existing photos as already uploaded. Each photo that is
 * picked or taken is uploaded right away, one request at a time, and the server id it returns is
 * stored on the item. Deleting a photo asks the server first and then removes it from the grid. On
 * confirm, the ids of uploaded photos are joined and sent with the category and remark; the
 * dashboard is then told to refresh and the screen closes.
 */
package com.valvivan.working.activity.project.follow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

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
import com.valvivan.working.entity.follow.CreateFollowImageResponse;
import com.valvivan.working.entity.follow.FollowCateListResponse;
import com.valvivan.working.entity.follow.FollowDetailResponse;
import com.valvivan.working.event.RefreshDashBoardEvent;
import com.valvivan.working.widget.SelectDialog;
import com.valvivan.working.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddFollowActivity extends BaseActivity {


    /**
     * With isUpdateMode true, followId names the record to load and update. Otherwise a new record
     * is created under contractId.
     */
    public static void startAddFollowActivity(
            Context context,
            String contractId,
            String followId,
            boolean isUpdateMode) {
        Intent starter = new Intent(context, AddFollowActivity.class);
        starter.putExtra(ARG_IS_UPDATEMODE, isUpdateMode);
        starter.putExtra(ARG_CONTRACTID, contractId);
        starter.putExtra(ARG_FOLLOWID, followId);
        context.startActivity(starter);
    }

    /**
     * Decides the title, whether the detail is loaded, and which API call confirm makes.
     */
    public boolean isUpdateMode = false;
    String contract_id = "";
    String followId = "";
    public static final String ARG_IS_UPDATEMODE = "ARG_IS_UPDATEMODE";
    public static final String ARG_CONTRACTID = "ARG_CONTRACTID";
    public static final String ARG_FOLLOWID = "ARG_FOLLOWID";

    @BindView(R.id.choosedDate)
    TextView choosedDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.confirm)
    Button confirm;

    /**
     * Stays null until the first successful category fetch. showCategoryWheelPicker treats null as
     * the signal to fetch.
     */
    List<FollowCateListResponse.FollowCateEntity> followCateList;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * The category sent on confirm. It is set by the picker or by bindInitInfo, and while it is
     * null submission is refused.
     */
    FollowCateListResponse.FollowCateEntity currentFollowCate;

    //跟进类型
    @BindView(R.id.choosedType)
    TextView choosedType;
    ProgressDialog mProgressDialog;


    /**
     * The position the adapter passes to the click listener for the add tile. Every other position
     * is treated as an image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    //RecyclerView 适配器
    private ImagePickerAdapter adapter;
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * The backing list handed to the adapter. Photos are appended in pick order, and an empty
     * remoteId on an item means it has not reached the server.
     */
    ArrayList<LocalImageItem> images = new ArrayList<>();

    @BindView(R.id.content)
    EditText content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow);
        ButterKnife.bind(this);
        contract_id = getIntent().getStringExtra(ARG_CONTRACTID);
        isUpdateMode = getIntent().getBooleanExtra(ARG_IS_UPDATEMODE, false);
        followId = getIntent().getStringExtra(ARG_FOLLOWID);
        // The detail request starts before the form is set up. Its result goes through
        // bindInitInfo, which also writes into adapter, created further down in this method.
        if (isUpdateMode) {
            getContractFollowDetail();
        }
        //初始化标题栏
        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        if (isUpdateMode) {
            titleBar.setTitle("更新跟进项目");
        } else {
            titleBar.setTitle("新建跟进项目");
        }
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        //日期
        choosedDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        //初始化加载 dialog
        mProgressDialog = new ProgressDialog(this);


        //recyclerView 初始化
        adapter = new ImagePickerAdapter(this, new ArrayList<>(), maxImgCount);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // IMAGE_ITEM_ADD opens a camera or album chooser. Any other position previews the
                // images starting at that index.
                switch (position) {
                    case IMAGE_ITEM_ADD:
                        List<String> cameraList = new ArrayList<>();
                        cameraList.add("拍照");
                        cameraList.add("相册");
                        showDialog(new SelectDialog.SelectDialogListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The indices follow cameraList order: 0 is the camera entry and 1
                                // is the album entry.
                                switch (position) {
                                    case 0: // 直接调起相机
                                        takePhotoAction();
                                        break;
                                    case 1:
                                        //打开相册选择
                                        pickPhotoAction();
                                        break;
                                }
                            }
                        }, cameraList);
                        break;
                    default:
                        previewPhotoAction(position);
                        break;
                }
            }
        });
        adapter.setOnItemDeleteClickListener(new ImagePickerAdapter.OnRecyclerViewItemDeleteClickListener() {

            @Override
            public void onItemDeleteClick(View view, int position) {
                deleteImage(position);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is not shown while the activity is finishing, but it is returned either way.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 拍照
     */
    public void takePhotoAction() {
        // The captured photo comes back through onActivityResult with CHOOSE_REQUEST, the same
        // path as album picks.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .cropCompressQuality(70)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相册图片选择
     */
    public void pickPhotoAction() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .maxSelectNum(maxImgCount - adapter.getImages().size())// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true) //是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩
                .previewEggs(true) // 预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(70)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调code为188

    }

    public void previewPhotoAction(int index) {
        // LocalImageItem values go straight into a LocalMedia list, so the preview shows the same
        // items in grid order, opened at index.
        List<LocalImageItem> localMedias = adapter.getImages();
        List<LocalMedia> selectImages = new ArrayList<>();
        for (int j = 0; j < localMedias.size(); j++) {
            selectImages.add(localMedias.get(j));
        }
        // 打开自定义外部预览界面
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(index, selectImages);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker request are handled; cancelled picks change
        // nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> tmpSelectImages = PictureSelector.obtainMultipleResult(data);
            // 压缩过的图片优先使用压缩后的地址
            List<LocalImageItem> newSelectImages = new ArrayList<>();
            for (int i = 0; i < tmpSelectImages.size(); i++) {
                LocalImageItem item = new LocalImageItem();
                // Uses the compressed file when the picker produced one, otherwise the original
                // path.
                String path = tmpSelectImages.get(i).isCompressed() ? tmpSelectImages.get(i).getCompressPath() : tmpSelectImages.get(i).getPath();
                item.setPath(
                        path);
                newSelectImages.add(item);
            }
            // New items go after the existing ones, and the upload restarts from index 0. For
            // example, with 2 uploaded photos and 3 new ones, positions 0 and 1 are skipped and 2
            // to 4 are uploaded in turn.
            images.addAll(newSelectImages);
            if (images != null) {
                adapter.setImages(images);
            }
            uploadImage(0, images);
        }
    }

    public void uploadImage(int curPos, ArrayList<LocalImageItem> localUrls) {
        // Ends the chain once curPos passes the last item, which also covers an empty list.
        if (curPos >= localUrls.size()) {
            mProgressDialog.dismiss();
            return;
        }
        // Items with a remoteId are already on the server, either from an earlier chain or from
        // bindInitInfo, so they are skipped without a request.
        if (!TextUtils.isEmpty(localUrls.get(curPos).remoteId)) {//如果已经上传过
            uploadImage(curPos + 1, localUrls);
            return;
        }
        // The dialog opens at the first item that needs uploading and stays up while the chain
        // moves from item to item.
        mProgressDialog.setMessage("上传中...");
        mProgressDialog.show();
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                CreateFollowImageResponse response = new Gson().fromJson(s, CreateFollowImageResponse.class);
                // If the server does not return ok 1, the item keeps an empty remoteId. The chain
                // still moves on, and confirm will leave that photo out.
                if (response != null && response.ok == 1) {//成功
                    // curPos indexes both localUrls and adapter.getImages(), so the two must hold
                    // the same items in the same order.
                    final LocalImageItem item = adapter.getImages().get(curPos);
                    item.remoteId = response.id;
                }
                // Each success starts the next upload, so only one request is in flight at a time.
                // After the last item the dialog is dismissed.
                if (curPos < localUrls.size() - 1) {//递归
                    uploadImage(curPos + 1, localUrls);
                } else {//最后一个
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the chain stops here, so the dialog closes. Later items keep no
                // remoteId until the next pick restarts the uploads from 0.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        }).createContractFollowImg(localUrls.get(curPos).getPath());
    }


    /**
     * Deletes the photo on the server by its remoteId. The grid changes only after the server
     * confirms with ok 1; on failure the photo stays.
     */
    public void deleteImage(int localPos) {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                BaseEntity response = new Gson().fromJson(s, BaseEntity.class);
                if (response != null && response.ok == 1) {//成功
                    adapter.getData().remove(localPos);
                    adapter.notifyItemRemoved(localPos);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }).deleteContractFollowImg(adapter.getImages().get(localPos).remoteId);
    }

    @OnClick({R.id.chooseTypeRoot, R.id.confirm})
    public void onViewClicked(View view) {
        // The category row opens the picker, and the confirm button validates and submits.
        switch (view.getId()) {
            case R.id.chooseTypeRoot:
                showCategoryWheelPicker();

                break;
            case R.id.confirm:

                createOrUpdateFollowAction();

                break;
        }
    }

    public void getContractFollowDetail() {
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    FollowDetailResponse response = new Gson().fromJson(s, FollowDetailResponse.class);
                    // A null parse result, such as from an empty body, is reported as a failed
                    // detail load.
                    if (response != null) {
                        bindInitInfo(response.data);
                    } else {
                        ToastUtils.showShort("获取详情失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("获取详情失败");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取分类超时，请重试");
            }
        });
        api.getContractFollowView(followId);
    }

    public void bindInitInfo(FollowDetailResponse.FollowDetailEntity entity) {
        // Builds a category entity from the record's id and name, so confirm can pass its category
        // check without opening the picker.
        FollowCateListResponse.FollowCateEntity tmpCate = new FollowCateListResponse.FollowCateEntity();
        tmpCate.id = entity.cate_id;
        tmpCate.name = entity.cateName;
        currentFollowCate = tmpCate;
        choosedType.setText(entity.cateName);
        content.setText(entity.content);
        ArrayList<LocalImageItem> localImageItems = new ArrayList<>();
        for (int i = 0; i < entity.getPics().size(); i++) {
            FollowDetailResponse.FollowDetailEntity.PicsEntity pic = entity.getPics().get(i);
            LocalImageItem localImageItem = new LocalImageItem();
            localImageItem.setPath(pic.path);
            // Giving existing photos their server id means uploadImage skips them and confirm
            // includes them in the id list.
            localImageItem.remoteId = "" + pic.id;
            localImageItem.remotePicUrl = "" + pic.path;
            localImageItems.add(localImageItem);
        }
        // Clears the list before adding, so loading the detail again does not duplicate photos.
        images.clear();
        images.addAll(localImageItems);
        adapter.setImages(images);
        adapter.notifyDataSetChanged();
    }

    public void getFollowCateList() {
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                FollowCateListResponse response = new Gson().fromJson(s, FollowCateListResponse.class);
                if (response != null && response.ok == 1) {
                    // Stores the categories and then reopens the picker, so the first tap ends
                    // with the picker shown once the fetch succeeds.
                    followCateList = response.data;
                    showCategoryWheelPicker();
                } else {
                    // On failure followCateList stays null, so the next tap fetches again.
                    ToastUtils.showShort("获取分类失败，请重试");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取分类超时，请重试");
            }
        });
        api.getContractFollowCateIndex();
    }


    SinglePicker<FollowCateListResponse.FollowCateEntity> picker;

    public void showCategoryWheelPicker() {
        // Fetches the categories first; getFollowCateList calls back into this method when they
        // arrive.
        if (followCateList == null) {
            getFollowCateList();

            return;
        }
        // The picker is built once over followCateList and reused on later taps.
        if (picker == null) {
            picker = new SinglePicker<>(this, followCateList);
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<FollowCateListResponse.FollowCateEntity>() {
                @Override
                public void onItemPicked(int index, FollowCateListResponse.FollowCateEntity item) {
                    // index points into followCateList, the same list the picker was built from.
                    currentFollowCate = followCateList.get(index);
                    choosedType.setText(currentFollowCate.name);
                }
            });
        }
        picker.show();
    }


    public void createOrUpdateFollowAction() {
        // Validation runs in order: category first, then remark. Each failure shows a toast and
        // sends nothing.
        if (currentFollowCate == null) {
            ToastUtils.showShort("请先选择分类");
            return;
        }
        String cate_id = "" + currentFollowCate.id;
        String remark = content.getText().toString();
        // A remark made only of whitespace is rejected, but an accepted remark is sent untrimmed.
        if (TextUtils.isEmpty(remark.trim())) {
            ToastUtils.showShort("请先填写备注");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the image ids with commas. For example, ids 12 and 15 give "12,15", and no images
        // give "". An image whose upload failed or is still pending has no id yet and is left out.
        for (int i = 0; i < adapter.getImages().size(); i++) {
            if (TextUtils.isEmpty(adapter.getImages().get(i).remoteId)) {
                continue;
            }
            stringBuilder.append(adapter.getImages().get(i).remoteId);
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        String pic_id_str = stringBuilder.toString();
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    BaseEntity response = new Gson().fromJson(s, BaseEntity.class);
                    // On ok 1, subscribers are told to refresh the dashboard, a success toast
                    // shows, and the screen closes after 1000 ms.
                    if (response != null && response.ok == 1) {
                        //通知首页刷新
                        EventBus.getDefault().post(new RefreshDashBoardEvent());
                        if (isUpdateMode) {
                            ToastUtils.showShort("更新成功");
                        } else {
                            ToastUtils.showShort("新建成功");
                        }
                        //延迟1秒关闭
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        // Otherwise the server's error text is shown. Parse failures fall to the
                        // catch block below.
                        ToastUtils.showShort(response.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("提交失败");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("新建超时");
            }
        });
        // Update sends followId to change the record; create sends contract_id to attach a new
        // one. Both send the same category, remark and photo id string.
        if (isUpdateMode) {
            api.updateContractFollow(followId, cate_id, remark, pic_id_str);
        } else {
            api.createContractFollow(contract_id, cate_id, remark, pic_id_str);
        }
    }


}
