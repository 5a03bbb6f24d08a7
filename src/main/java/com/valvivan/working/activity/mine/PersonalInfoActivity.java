/*
 * Loads and edits the current profile. getProfile fetches it and fills the avatar, nickname,
 * username and city views. updateNickname and updatePic each send one change and, on success, call
 * getProfile again so the views show what the server now holds. A picture reaches updatePic
 * through onActivityResult after the camera or gallery picker opened from the avatar row; the
 * nickname goes straight from a dialog to updateNickname.
 */
package com.valvivan.working.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valvivan.working.R;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.ProfileResponse;
import com.valvivan.working.entity.UpdateNicknameResponse;
import com.valvivan.working.entity.UploadImageResponse;
import com.valvivan.working.widget.SelectDialog;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The profile of /my/index. A tap on the avatar row uploads a new picture, a tap on the nickname
 * row changes the nickname; either reloads the profile when the server answers ok 1.
 */
public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.profileImage)
    CircleImageView mProfileImage;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.city)
    TextView mCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);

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
        titleBar.setTitle("个人信息");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        getProfile();
    }

    @OnClick({R.id.avatarRoot, R.id.nicknameRoot})
    public void onViewClicked(View view) {
        // The two cases match the two ids in @OnClick, so no other view reaches this switch.
        switch (view.getId()) {
            case R.id.avatarRoot:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                new SelectDialog(this, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Item 0 is 拍照 and item 1 is 相册, in the order names was filled; any
                        // position other than 0 opens the gallery.
                        if (position == 0) {
                            // Both branches use CHOOSE_REQUEST, so onActivityResult handles camera
                            // and gallery results the same way.
                            PictureSelector.create(PersonalInfoActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .compress(true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            // maxSelectNum 1 together with single selection mode limits the result
                            // to one picture.
                            PictureSelector.create(PersonalInfoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .selectionMode(1)// 单选
                                    .compress(true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }
                }, names).show();
                break;
            case R.id.nicknameRoot:
                final EditText editText = new EditText(this);
                // Prefilled with the shown nickname, so the user edits it instead of retyping it.
                editText.setText(mNickname.getText());
                new AlertDialog.Builder(this)
                        .setTitle("修改昵称")
                        .setView(editText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Trimmed before the check, so a name made only of spaces counts
                                // as empty and is refused.
                                updateNickname(editText.getText().toString().trim());
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the avatar unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection uploads nothing.
            if (selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                // The compressed file is preferred because compress(true) was requested. For
                // example, when isCompressed is true, getCompressPath is sent; otherwise the
                // original path is sent.
                updatePic(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath());
            }
        }
    }

    public void getProfile() {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i("getProfile---" + json);
                ProfileResponse response = new Gson().fromJson(json, ProfileResponse.class);
                // isFinishing skips filling the views of a screen that is closing when the answer
                // arrives. An ok value other than 1 changes nothing and keeps the old values.
                if (response != null && response.ok == 1 && !isFinishing()) {
                    Glide.with(PersonalInfoActivity.this).load(response.data.picUrl).into(mProfileImage);
                    // + "" turns any value into a String, so a null field shows as the text
                    // "null".
                    mNickname.setText(response.data.nickname + "");
                    mUsername.setText(response.data.username + "");
                    mCity.setText(response.data.city + "");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取个人信息超时");
            }
        }).getMyIndex();
    }

    public void updateNickname(String nickname) {
        // The request is not sent when the name is empty after trimming.
        if (nickname.length() == 0) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                UpdateNicknameResponse response = new Gson().fromJson(json, UpdateNicknameResponse.class);
                if (response != null && response.ok == 1) {
                    ToastUtils.showShort("修改成功");
                    // Reloading, instead of setting mNickname directly, shows the name as the
                    // server stored it.
                    getProfile();
                } else {
                    // On failure the server's error text is shown; a null response falls back to a
                    // fixed message.
                    ToastUtils.showShort(response == null ? "修改失败" : response.error);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("修改昵称超时");
            }
        }).updateMyNickname(nickname);
    }

    /**
     * path comes from onActivityResult and is handed to updateMyPic unchanged.
     */
    public void updatePic(String path) {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                UploadImageResponse response = new Gson().fromJson(json, UploadImageResponse.class);
                if (response != null && response.ok == 1) {
                    ToastUtils.showShort("头像已更新");
                    // The reload brings the new picture URL into the avatar through getProfile's
                    // Glide load.
                    getProfile();
                } else {
                    ToastUtils.showShort(response == null ? "上传失败" : response.error);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("上传头像超时");
            }
        }).updateMyPic(path);
    }
}
