/*
 * Shows the files of the item whose id arrives in the ID string extra, in a refreshable list, and
 * opens a tapped file after downloading it. The list is loaded by getWorkFileList through
 * api.getWorkFile. The first load in onCreate, pull-to-refresh and a tap on the error view all go
 * through that one method. A row tap passes the item's path to downloadFile. downloadFile saves
 * the file into a folder on external storage and, once the download finishes, starts
 * PdfPreviewActivity with the saved path.
 */
package com.valvivan.working.activity.workOrder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.activity.common.PdfPreviewActivity;
import com.valvivan.working.adapter.WorkFileRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.WorkFileResponse;
import com.valvivan.working.utils.DownloadUtils;
import com.valvivan.working.widget.TitleBar;

import java.io.File;

public class WorkFileListActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    WorkFileRecyclerAdapter mAdapter;

    /**
     * Intent extra key for the id that is passed to getWorkFile.
     */
    public static String ID = "ID";
    public String id;
    /**
     * Created in onCreate after the first list request has started. Only the download listener
     * uses it, and downloads start only from a row tap.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_file_list);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra(ID);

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
        titleBar.setTitle("方案设计文件");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new WorkFileRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The error layout is attached here so that showError has a view to display and the click
        // listener below has a view to bind to.
        mAdapter.setError(R.layout.view_error);


        // Tapping the error view reloads the whole list.
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i("触发错误view的点击");
                getWorkFileList(true);
            }
        });


        // Each row tap downloads the file at that row's path.
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.i("触发行点击--->" + position + "  " + mAdapter.getItem(position).path);
                downloadFile(mAdapter.getItem(position).path);
            }
        });


        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWorkFileList(true);
            }
        });

        getWorkFileList(true);

        progressDialog = new ProgressDialog(this);
    }


    /**
     * Every call in this class passes true, so each successful reply replaces the rows instead of
     * appending to them. The loading view appears only while the adapter is empty, so a refresh
     * over existing rows keeps them visible.
     */
    public void getWorkFileList(final boolean isRefresh) {
        if (mRecyclerView != null) {
            if (mAdapter.getCount() == 0) {
                mRecyclerView.showProgress();
            }
        }
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                if (mRecyclerView != null) {
                    // The refresh spinner stops on every reply, before the reply is checked.
                    mRecyclerView.setRefreshing(false);
                }

                WorkFileResponse response = new Gson().fromJson(result, WorkFileResponse.class);
                if (response != null && response.ok == 1) {

                    if (isRefresh) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();

                    // An empty data list stops the adapter's load-more.
                    if (response.getData().size() == 0) {
                        mAdapter.stopMore();
                    }

                } else {
                    ToastUtils.showShort("获取文件列表失败");
                    if (mRecyclerView != null) {
                        mRecyclerView.showError();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // On a request failure the spinner stops and the error view is shown, the same as
                // for a bad reply.
                ToastUtils.showShort("获取文件列表超时");
                if (mRecyclerView != null) {
                    mRecyclerView.setRefreshing(false);
                    mRecyclerView.showError();
                }
            }
        });
        api.getWorkFile(id);
    }


    /**
     * Creates the target folder if it is missing, then downloads the url into it. Each progress
     * callback updates and shows the dialog. Success hides the dialog and opens the saved file in
     * PdfPreviewActivity. Failure hides the dialog and shows a message.
     */
    public void downloadFile(String url) {
        // Files are saved under a ValvivanWorking folder at the root of external storage.
        final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ValvivanWorking";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        DownloadUtils.OnDownloadListener onDownloadListener = new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                progressDialog.hide();
                Intent intent = new Intent(WorkFileListActivity.this, PdfPreviewActivity.class);
                // PdfPreviewActivity receives the saved file under the "path" extra key.
                intent.putExtra("path", path);
                startActivity(intent);
            }

            @Override
            public void onDownloading(int progress) {
                progressDialog.setProgress(progress);
                progressDialog.setMessage("下载中...");
                progressDialog.show();
            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showShort("下载pdf失败");
                progressDialog.hide();
            }
        };


        DownloadUtils.getInstance().download(url, dir, onDownloadListener);
    }
}
