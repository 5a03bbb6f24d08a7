/*
 * Shows a local PDF file under a blue title bar whose back action finishes the activity. In
 * onCreate, the file path is taken from the "path" intent extra and handed to PDFView once the
 * views are bound.
 */
package com.valvivan.working.activity.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.valvivan.working.R;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.widget.TitleBar;

import java.io.File;

public class PdfPreviewActivity extends BaseActivity
{

    @BindView(R.id.pdfView)
    PDFView mPdfView;

    public String path;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);
        ButterKnife.bind(this);
        // The caller must supply this extra: if it is missing, path is null and new File(null)
        // below throws NullPointerException.
        path = getIntent().getStringExtra("path");
        //设置titleBar的返回键

        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        titleBar.setTitle("Pdf预览");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        // Runs after ButterKnife.bind, because mPdfView is null until binding assigns it.
        mPdfView.fromFile(new File(path)).
                load();
    }
}
