/*
 * Shows the user-center screen: title bar styling, profile picture and name, a role-switch action,
 * and a set of rows that open other screens. onCreateView binds the layout with ButterKnife and
 * adds the title-bar action. It then calls checkAuth(true) so the action is shown only when the
 * server returns more than one role. Tapping the action calls checkAuth(false), which opens the
 * role chooser. onResume reloads the profile each time, and onDestroyView releases the bindings
 * created in onCreateView.
 */
package com.valvivan.working.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valvivan.working.R;
import com.valvivan.working.activity.common.WebviewActivity;
import com.valvivan.working.activity.main.AuthChooseActivity;
import com.valvivan.working.activity.mine.BalanceActivity;
import com.valvivan.working.activity.mine.ExtraManageActivity;
import com.valvivan.working.activity.mine.MessageActivity;
import com.valvivan.working.activity.mine.PersonalInfoActivity;
import com.valvivan.working.activity.mine.PlanListActivity;
import com.valvivan.working.activity.mine.SettingActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.base.BaseFragment;
import com.valvivan.working.constant.Constant;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.MyProfileResponse;
import com.valvivan.working.entity.RoleResponse;
import com.valvivan.working.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding it
     * twice throws.
     */
    Unbinder unbinder;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.profileImage)
    CircleImageView mProfileImage;
    @BindView(R.id.profileName)
    TextView mProfileName;
    @BindView(R.id.contractAddManage)
    LinearLayout mContractAddManage;
    @BindView(R.id.myPlanList)
    LinearLayout mMyPlanList;
    @BindView(R.id.settingText)
    TextView settingText;
    /**
     * Attaches an empty argument Bundle; no arguments are read anywhere in this class.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned before the first checkAuth call, because the role callback changes this view's
     * visibility.
     */
    View mChangeRoleActionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Must run before any bound field is touched below, since these fields are null until
        // binding.
        unbinder = ButterKnife.bind(this, view);

        titleBar.setImmersive(BaseActivity.isImmersive);
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));

        titleBar.setTitle("个人中心");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        // When Constant.DEBUG is set, the settings row label is replaced so the environment is
        // visible on screen.
        if (Constant.DEBUG) {
            settingText.setText("设置（当前调试环境）");
        }

        mChangeRoleActionView = titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_change_role) {
            @Override
            public void performAction(View view) {
                // Passing false makes checkAuth open the chooser when several roles exist, not
                // just set visibility.
                checkAuth(false);
            }
        });
        checkAuth(true);


        // With a stored auth id of 3, the contract-add and plan-list rows are removed from layout
        // entirely, as GONE takes no space.
        if (LocalPreference.getAuthId() == 3) {
            mContractAddManage.setVisibility(View.GONE);
            mMyPlanList.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Requests the user's roles and sets the action view's visibility from how many come back. The
     * flag only decides whether a multi-role result also opens the chooser. On failure nothing
     * changes, so the action keeps its current visibility.
     */
    public void checkAuth(final boolean mIsForShowCheckFlag) {
        new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(json);
                RoleResponse roleResponse = new Gson().fromJson(json, RoleResponse.class);
                if (roleResponse != null) {
                    // For example, 0 or 1 roles hide the action, while 2 roles show it and, when
                    // the call came from a tap, start AuthChooseActivity with the list under
                    // "RoleList" and IS_CHANGE_ROLE set to true.
                    if (roleResponse.getData().size() == 0) {
                        mChangeRoleActionView.setVisibility(View.GONE);
                    } else if (roleResponse.getData().size() == 1) {
                        mChangeRoleActionView.setVisibility(View.GONE);
                    } else {
                        mChangeRoleActionView.setVisibility(View.VISIBLE);
                        if (!mIsForShowCheckFlag) {
                            Intent toChangeRole = new Intent(getActivity(), AuthChooseActivity.class);
                            toChangeRole.putExtra("RoleList", roleResponse.getData());
                            toChangeRole.putExtra(AuthChooseActivity.IS_CHANGE_ROLE, true);
                            startActivity(toChangeRole);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String faildReason) {
            }
        }).getRoles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so code running after this point must not use them.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so profile edits made in other screens show
        // when the user returns.
        getProfile();
    }

    /**
     * One handler for seven rows; each id either starts an activity through the base fragment's
     * startActivity(Class) overload or, for the manual row, builds an explicit Intent.
     */
    @OnClick({R.id.contractAddManage, R.id.myInfoLayout, R.id.messageList, R.id.setting, R.id.balanceManage, R.id.myPlanList, R.id.shouce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contractAddManage:
                startActivity(ExtraManageActivity.class);
                break;
            case R.id.myInfoLayout:
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.messageList:
                startActivity(MessageActivity.class);
                break;
            case R.id.setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.balanceManage:
                startActivity(BalanceActivity.class);
                break;
            case R.id.myPlanList:
                startActivity(PlanListActivity.class);
                break;
            case R.id.shouce:
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                // The page address is the configured website base with the manual's path appended;
                // the screen reads it from the "url" extra, and the title from "title".
                intent.putExtra("url", Constant.getWebsiteUrl() + "wechat/cms/index");
                intent.putExtra("title", "舒适手册");
                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches the user's index data and draws the picture and nickname; failures are ignored and
     * leave the previous values.
     */
    public void getProfile() {
        new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                MyProfileResponse myProfileResponse = new Gson().fromJson(json, MyProfileResponse.class);
                // A response counts only when it parses and its ok field equals 1; any other value
                // leaves the views untouched.
                if (myProfileResponse != null && myProfileResponse.ok == 1) {
                    // Drawing is skipped once the fragment has no activity, because Glide.with
                    // needs one, or no view, because onDestroyView unbound the fields.
                    if (getActivity() != null && getView() != null) {
                        Glide.with(getActivity()).load(myProfileResponse.data.picUrl).into(mProfileImage);
                        // Appending an empty string converts the nickname to a String before
                        // setText.
                        mProfileName.setText(myProfileResponse.data.nickname + "");
                    }
                }
            }

            @Override
            public void onFailure(String faildReason) {

            }
        }).getMyIndex();

    }
}
