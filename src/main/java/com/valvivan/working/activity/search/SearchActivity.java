/*
 * Collects search filters from a form and opens SearchResultActivity with them packed into one
 * SearchRequestEntity. The category, supervisor, sales and foreman pickers load their options
 * lazily: each show method fetches when its list is still null, and the fetch callback stores the
 * list and calls the show method again. The two ratio pickers build fixed local lists instead.
 * Each choice is kept in a current* field that cancelling a picker sets back to null. Keyboard
 * changes and the chosen date range reach the activity as EventBus events, so it registers with
 * the bus in onCreate and unregisters in onDestroy.
 */
package com.valvivan.working.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.DateUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.valvivan.working.R;
import com.valvivan.working.activity.common.ChooseDateRangeActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.search.SearchCategoryResponse;
import com.valvivan.working.entity.search.SearchForemanResponse;
import com.valvivan.working.entity.search.SearchPayRatio;
import com.valvivan.working.entity.search.SearchRequestEntity;
import com.valvivan.working.entity.search.SearchSalesResponse;
import com.valvivan.working.entity.search.SearchSupResponse;
import com.valvivan.working.entity.search.SearchWorkRatio;
import com.valvivan.working.event.HandleInputHintTextEvent;
import com.valvivan.working.event.RangeDateEvent;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.user_name)
    EditText mUserName;
    @BindView(R.id.systemCategory)
    TextView mSystemCategory;
    @BindView(R.id.sup)
    TextView mSup;
    @BindView(R.id.sales)
    TextView mSales;
    @BindView(R.id.payRatio)
    TextView mPayRatio;
    @BindView(R.id.workRatio)
    TextView mWorkRatio;
    @BindView(R.id.isPicSwitch)
    SwitchCompat mIsPicSwitch;
    @BindView(R.id.isDoneSwitch)
    SwitchCompat mIsDoneSwitch;
    @BindView(R.id.mobile)
    EditText mMobile;
    @BindView(R.id.address)
    EditText mAddress;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.foreman)
    TextView mForeman;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.searchET)
    AppCompatEditText searchET;
    @BindView(R.id.searchTipHolder)
    LinearLayout searchTipHolder;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.supRoot)
    LinearLayout supRoot;
    @BindView(R.id.salesRoot)
    LinearLayout salesRoot;
    @BindView(R.id.foremanRoot)
    LinearLayout foremanRoot;

    /**
     * Stays null until a category request succeeds; showCategoryWheelPicker treats null as the
     * signal to fetch instead of showing a picker.
     */
    List<SearchCategoryResponse.CategoryEntity> categoryList;
    /**
     * Null means no category filter, and navi2SearchResult then leaves category_id unset; a picker
     * cancel also resets it to null.
     */
    SearchCategoryResponse.CategoryEntity currentCategory;

    List<SearchForemanResponse.ForemanEntity> foremanList;
    SearchForemanResponse.ForemanEntity currentForeman;

    /**
     * Created eagerly and refilled on every open of the pay-ratio picker, so it is never null when
     * the picker reads it.
     */
    List<SearchPayRatio> payRatioList = new ArrayList<>();
    SearchPayRatio currentSearchPayRatio;

    List<SearchSalesResponse.SalesEntity> salesList;
    SearchSalesResponse.SalesEntity currentSales;

    /**
     * Like categoryList, null means not loaded yet, and showSupWheelPicker fetches before showing.
     */
    List<SearchSupResponse.SupEntity> supList;
    SearchSupResponse.SupEntity currentSup;

    List<SearchWorkRatio> workRatioList = new ArrayList<>();
    SearchWorkRatio currentSearchWorkRatio;

    // 时间选择
    String start_time = "";
    /**
     * Together with start_time, holds whole seconds since the epoch as text, or an empty string
     * when that bound is not set; both are copied as they are into the request.
     */
    String end_time = "";
    /**
     * Keeps the most recent selection delivered by handleRangeDateEvent; only its first and last
     * entries are turned into bounds.
     */
    List<CalendarDay> dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not be found;
        // binding must come before any titleBar call.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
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
        titleBar.setTitle("搜索项");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the soft keyboard is showing. The activity posts this to
                // itself through the bus, and handleInputTextShowEvent reacts on the main thread.
                if (height > 0) {
                    EventBus.getDefault().post(new HandleInputHintTextEvent(true));
                } else {
                    EventBus.getDefault().post(new HandleInputHintTextEvent(false));
                }
            }
        });

        // authId 为 2 时，隐藏项目经理、销售、工长选项
        if (LocalPreference.getAuthId() == 2) {
            // Hiding the rows also makes them impossible to tap, so their current* selections stay
            // null and those ids are never sent.
            supRoot.setVisibility(View.GONE);
            salesRoot.setVisibility(View.GONE);
            foremanRoot.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.supRoot, R.id.salesRoot, R.id.systemCategoryRoot, R.id.payRatioRoot, R.id.workRatioRoot, R.id.foremanRoot, R.id.confirm,R.id.timeRoot})
    public void onViewClicked(View view) {
        // Each picker row opens its own picker. Confirm builds and sends the request.
        switch (view.getId()) {
            case R.id.supRoot:
                showSupWheelPicker();
                break;
            case R.id.salesRoot:
                showSalesWheelPicker();
                break;
            case R.id.systemCategoryRoot:
                showCategoryWheelPicker();
                break;
            case R.id.payRatioRoot:
                showPayRatioWheelPicker();
                break;
            case R.id.workRatioRoot:
                showWorkRatioWheelPicker();
                break;
            case R.id.foremanRoot:
                showForemanWheelPicker();
                break;
            case R.id.confirm:
                navi2SearchResult();
                break;
            case R.id.timeRoot:
                // The chosen range does not come back as an activity result. It arrives later as a
                // RangeDateEvent, and handleRangeDateEvent only accepts one whose targetClass
                // equals the same simple name passed here as the Source extra.
                startActivity(new Intent(SearchActivity.this, ChooseDateRangeActivity.class).putExtra("Source",SearchActivity.class.getSimpleName()));
                break;
        }
    }

    /**
     * 调接口获取系统分类列表信息
     */
    public void getCategoryListInfo() {
        // The response must parse and have ok equal to 1. Only then is the list stored and the
        // picker shown on this same call. A parse to null, a non-1 ok or a failed request only
        // shows a toast, and the list stays null, so the next tap sends the request again.
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("系统分类--" + result);
                SearchCategoryResponse response = new Gson().fromJson(result, SearchCategoryResponse.class);
                if (null != response && response.ok == 1) {
                    categoryList = response.data;
                    showCategoryWheelPicker();
                } else {
                    ToastUtils.showShort("获取系统分类失败，请重试");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取系统分类超时，请重试");
            }
        }).searchCategory();
    }

    /**
     * 显示系统分类滚轮选择器
     */
    public void showCategoryWheelPicker() {
        if (categoryList == null) {
            getCategoryListInfo();
        } else {
            // onCancel is overridden so that dismissing the picker acts as "clear": the selection
            // and its label are both reset.
            SinglePicker picker = new SinglePicker(this, categoryList) {
                @Override
                protected void onCancel() {
                    super.onCancel();
                    currentCategory = null;
                    mSystemCategory.setText("");
                }
            };
            // Cyclic scrolling is turned off, so the wheel stops at the first and last items
            // instead of wrapping around.
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SearchCategoryResponse.CategoryEntity>() {
                @Override
                public void onItemPicked(int index, SearchCategoryResponse.CategoryEntity item) {
                    // The item is re-read by index from categoryList, the same list the picker was
                    // built from, so it matches the picked entry.
                    currentCategory = categoryList.get(index);
                    mSystemCategory.setText(currentCategory.name);
                }
            });
            picker.show();
        }
    }

    /**
     * 初始化收款比例
     */
    public void initPayRatioList() {
        // Clearing first stops repeated opens from piling up entries: without it, the second open
        // would offer six options with each range twice.
        payRatioList.clear();
        // Bounds are whole percentages. Choosing "20%-70%" sends pay_ratio_min "20" and
        // pay_ratio_max "70"; neighbouring ranges share their edge values, 20 and 70.
        SearchPayRatio searchPayRatio1 = new SearchPayRatio(0, 20, "0%-20%");
        SearchPayRatio searchPayRatio2 = new SearchPayRatio(20, 70, "20%-70%");
        SearchPayRatio searchPayRatio3 = new SearchPayRatio(70, 100, "70%-100%");
        payRatioList.add(searchPayRatio1);
        payRatioList.add(searchPayRatio2);
        payRatioList.add(searchPayRatio3);
    }

    /**
     * 显示收款比例滚轮选择器
     * 此滚轮没有接口，选项写死在本地
     */
    public void showPayRatioWheelPicker() {
        initPayRatioList();
        SinglePicker picker = new SinglePicker(this, payRatioList) {
            @Override
            protected void onCancel() {
                super.onCancel();
                currentSearchPayRatio = null;
                mPayRatio.setText("");
            }
        };
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SearchPayRatio>() {
            @Override
            public void onItemPicked(int index, SearchPayRatio item) {
                // The stored object carries both bounds for navi2SearchResult and the label shown
                // here.
                currentSearchPayRatio = payRatioList.get(index);
                mPayRatio.setText(currentSearchPayRatio.showText);
            }
        });
        picker.show();
    }

    /**
     * 调接口获取项目经理列表信息
     */
    public void getSupListInfo() {
        // Same load-then-show cycle as getCategoryListInfo. On success the list is stored and
        // showSupWheelPicker runs again, now taking the picker branch.
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("项目经理--" + result);
                SearchSupResponse response = new Gson().fromJson(result, SearchSupResponse.class);
                if (null != response && response.ok == 1) {
                    supList = response.data;
                    showSupWheelPicker();
                } else {
                    ToastUtils.showShort("获取项目经理失败，请重试");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取项目经理超时，请重试");
            }
        }).searchSup();
    }

    /**
     * 显示项目经理滚轮选择器
     */
    public void showSupWheelPicker() {
        if (supList == null) {
            getSupListInfo();
        } else {
            // Cancelling clears both the chosen supervisor and its label, so sup_id is left out of
            // the next request.
            SinglePicker picker = new SinglePicker(this, supList) {
                @Override
                protected void onCancel() {
                    super.onCancel();
                    currentSup = null;
                    mSup.setText("");
                }
            };
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SearchSupResponse.SupEntity>() {
                @Override
                public void onItemPicked(int index, SearchSupResponse.SupEntity item) {
                    currentSup = supList.get(index);
                    mSup.setText(currentSup.name);
                }
            });
            picker.show();
        }
    }

    /**
     * 调接口获取销售列表信息
     */
    public void getSalesListInfo() {
        // Same load-then-show cycle as the other remote pickers; only a parsed response with ok
        // equal to 1 fills salesList.
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("销售--" + result);
                SearchSalesResponse response = new Gson().fromJson(result, SearchSalesResponse.class);
                if (null != response && response.ok == 1) {
                    salesList = response.data;
                    showSalesWheelPicker();
                } else {
                    ToastUtils.showShort("获取销售失败，请重试");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取销售超时，请重试");
            }
        }).searchSales();
    }

    /**
     * 显示销售滚轮选择器
     */
    public void showSalesWheelPicker() {
        if (salesList == null) {
            getSalesListInfo();
        } else {
            // Cancelling resets currentSales and its label, so sales_id will not be set.
            SinglePicker picker = new SinglePicker(this, salesList) {
                @Override
                protected void onCancel() {
                    super.onCancel();
                    currentSales = null;
                    mSales.setText("");
                }
            };
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SearchSalesResponse.SalesEntity>() {
                @Override
                public void onItemPicked(int index, SearchSalesResponse.SalesEntity item) {
                    currentSales = salesList.get(index);
                    mSales.setText(currentSales.name);
                }
            });
            picker.show();
        }
    }

    /**
     * 调接口获取工长列表信息
     */
    public void getForemanListInfo() {
        // Same load-then-show cycle; salesList, supList, categoryList and foremanList are each
        // loaded once per activity and then reused.
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("工长--" + result);
                SearchForemanResponse response = new Gson().fromJson(result, SearchForemanResponse.class);
                if (null != response && response.ok == 1) {
                    foremanList = response.data;
                    showForemanWheelPicker();
                } else {
                    ToastUtils.showShort("获取工长失败，请重试");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取工长超时，请重试");
            }
        }).searchForeman();
    }

    /**
     * 显示工长滚轮选择器
     */
    public void showForemanWheelPicker() {
        if (foremanList == null) {
            getForemanListInfo();
        } else {
            // Cancelling resets currentForeman and its label, so foreman_id will not be set.
            SinglePicker picker = new SinglePicker(this, foremanList) {
                @Override
                protected void onCancel() {
                    super.onCancel();
                    currentForeman = null;
                    mForeman.setText("");
                }
            };
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SearchForemanResponse.ForemanEntity>() {
                @Override
                public void onItemPicked(int index, SearchForemanResponse.ForemanEntity item) {
                    currentForeman = foremanList.get(index);
                    mForeman.setText(currentForeman.name);
                }
            });
            picker.show();
        }
    }

    /**
     * 初始化完工比例
     */
    public void initWorkRatioList() {
        // Refilled on each open for the same reason as payRatioList: it avoids duplicate entries.
        workRatioList.clear();
        // Same three percentage ranges as the pay ratio. For example, "70%-100%" sends
        // work_ratio_min "70" and work_ratio_max "100".
        SearchWorkRatio searchWorkRatio1 = new SearchWorkRatio(0, 20, "0%-20%");
        SearchWorkRatio searchWorkRatio2 = new SearchWorkRatio(20, 70, "20%-70%");
        SearchWorkRatio searchWorkRatio3 = new SearchWorkRatio(70, 100, "70%-100%");
        workRatioList.add(searchWorkRatio1);
        workRatioList.add(searchWorkRatio2);
        workRatioList.add(searchWorkRatio3);
    }

    /**
     * 显示完工比例滚轮选择器
     */
    public void showWorkRatioWheelPicker() {
        initWorkRatioList();
        SinglePicker picker = new SinglePicker(this, workRatioList) {
            @Override
            protected void onCancel() {
                super.onCancel();
                currentSearchWorkRatio = null;
                mWorkRatio.setText("");
            }
        };
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SearchWorkRatio>() {
            @Override
            public void onItemPicked(int index, SearchWorkRatio item) {
                currentSearchWorkRatio = workRatioList.get(index);
                mWorkRatio.setText(currentSearchWorkRatio.showText);
            }
        });
        picker.show();
    }

    /**
     * 跳转搜索结果列表
     */
    public void navi2SearchResult() {
        // A fresh entity is built on every confirm, so earlier searches leave nothing behind.
        // Picker filters are written only when something is selected. The text fields, switches
        // and time bounds are always copied, even when empty or false.
        SearchRequestEntity requestEntity = new SearchRequestEntity();
        requestEntity.search_str = searchET.getText().toString();
        if (null != currentCategory) {
            // The id is turned into text by string concatenation; an id of 5 is sent as "5".
            requestEntity.category_id = currentCategory.id + "";
        }
        if (null != currentSearchPayRatio) {
            // Both bounds are sent as text. Choosing "0%-20%" gives pay_ratio_min "0" and
            // pay_ratio_max "20".
            String ratioStart = currentSearchPayRatio.min + "";
            String ratioEnd = currentSearchPayRatio.max + "";
            requestEntity.pay_ratio_min = ratioStart;
            requestEntity.pay_ratio_max = ratioEnd;
        }
        if (null != currentSup) {
            requestEntity.sup_id = currentSup.id + "";
        }
        if (null != currentSales) {
            requestEntity.sales_id = currentSales.id + "";
        }
        if (null != currentForeman) {
            requestEntity.foreman_id = currentForeman.id + "";
        }
        if (null != currentSearchWorkRatio) {
            String ratioStart = currentSearchWorkRatio.min + "";
            String ratioEnd = currentSearchWorkRatio.max + "";
            requestEntity.work_ratio_min = ratioStart;
            requestEntity.work_ratio_max = ratioEnd;
        }
        // The switches are always sent as booleans, so an unchecked switch sends false rather than
        // leaving the field out.
        requestEntity.is_pic = mIsPicSwitch.isChecked();
        requestEntity.is_done = mIsDoneSwitch.isChecked();
        // These hold whatever handleRangeDateEvent last set. With no date chosen, both are empty
        // strings.
        requestEntity.start_time = start_time;
        requestEntity.end_time = end_time;
        requestEntity.user_name = mUserName.getText().toString();
        requestEntity.mobile = mMobile.getText().toString();
        requestEntity.address = mAddress.getText().toString();
        requestEntity.code = mCode.getText().toString();
        // The entity is attached as an extra keyed by its own simple class name.
        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra(SearchRequestEntity.class.getSimpleName(), requestEntity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInputTextShowEvent(HandleInputHintTextEvent event) {
        if (event.flag) {
            searchTipHolder.setVisibility(View.GONE);
        } else {
            if (null != searchET && searchET.getText().length() > 0) {
                searchTipHolder.setVisibility(View.GONE);
            } else {
                searchTipHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRangeDateEvent(RangeDateEvent event) {
        // Range events meant for other screens are ignored; only one whose targetClass names this
        // activity changes the time filter.
        if (SearchActivity.class.getSimpleName().equals(event.targetClass)) {
            // 开始+结束日期
            dates = event.dates;
            // An empty selection clears both bounds and the label.
            if (dates.size() == 0) {
                start_time = "";
                end_time = "";
                mTime.setText("");
            } else if (dates.size() == 1) {
                // Milliseconds are divided into whole seconds and the remainder is dropped. For
                // example, 1500000000999 ms becomes "1500000000". One day sets no upper bound, so
                // an earlier range's end is dropped.
                start_time = dates.get(0).getDate().getTime() / 1000 + "";
                end_time = "";
                mTime.setText(DateUtils.formatDate(dates.get(0).getDate(), "yyyy-MM-dd"));
            } else {
                // The first and last entries become the bounds, whatever lies between. A three-day
                // selection uses only its first and third dates.
                Date startDate = dates.get(0).getDate();
                Date endDate = dates.get(dates.size() - 1).getDate();
                // Each bound uses the same whole-second division as the single-day case, so both
                // strings are in seconds, not milliseconds.
                start_time = startDate.getTime() / 1000 + "";
                end_time = endDate.getTime() / 1000 + "";
                // The label joins the two formatted dates with a hyphen, giving the form
                // yyyy-MM-dd-yyyy-MM-dd.
                mTime.setText(DateUtils.formatDate(startDate, "yyyy-MM-dd") + "-" + DateUtils.formatDate(endDate, "yyyy-MM-dd"));
            }

            // Logs the two bounds that will go into the next request; either may be empty.
            LogUtils.i(start_time + "  " + end_time);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; otherwise the bus would keep this finished
        // activity and keep delivering events to its views.
        EventBus.getDefault().unregister(this);
    }
}
